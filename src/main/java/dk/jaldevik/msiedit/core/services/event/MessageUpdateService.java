package dk.jaldevik.msiedit.core.services.event;

import dk.jaldevik.msiedit.core.services.mail.Email;

import java.util.List;

import javax.ejb.Local;

/**
 * Service to trigger automatic e-mails when a message is updated
 *
 */
@Local
public interface MessageUpdateService {
		
	/**
	 * Generates the automatic e-mails for a message event
	 * 
	 * @param messageEvent
	 * @return the e-mails to send, or null if none
	 */
	List<Email> generateAutoMails(MessageEvent messageEvent);

}
