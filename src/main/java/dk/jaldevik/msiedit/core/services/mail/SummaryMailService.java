/*
 * Builds per-recipient summary emails for the scheduled mail jobs.
 */
package dk.jaldevik.msiedit.core.services.mail;

import java.util.List;

import javax.ejb.Local;

@Local
public interface SummaryMailService {

    List<Email> masVoiceBroadcast();

    List<Email> NavWarning();

}
