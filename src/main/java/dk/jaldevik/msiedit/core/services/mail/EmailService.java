package dk.jaldevik.msiedit.core.services.mail;

import javax.ejb.Local;

/**
 * Local-only view; callers outside the container go through other services.
 */
@Local
public interface EmailService {

    /**
     * Sends the email
     * @param email the email to send. Must contain recipient and sender
     * @return true upon success and false upon failure.
     */
    boolean send(Email email);
    
}
