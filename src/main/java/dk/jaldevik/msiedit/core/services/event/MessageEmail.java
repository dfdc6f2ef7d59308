package dk.jaldevik.msiedit.core.services.event;

import dk.jaldevik.msiedit.core.MsiEditProps;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.services.mail.Email;

import org.apache.log4j.Logger;

/**
 * Class to generate an Email from a Message
 * 
 * 
 */
public abstract class MessageEmail {

    private static Logger LOG = Logger.getLogger(MessageEmail.class);

    protected static final String NEWLINE = "\r\n";

    protected Message message;
    protected MessageEvent messageEvent;
    protected Email email;

    /**
     * Generate an email message from a Message and originating event
     * 
     * @param message
     * @param messageEvent
     */
    public MessageEmail(Message message, MessageEvent messageEvent) {
        this.message = message;
        this.messageEvent = messageEvent;
        this.email = new Email();
        String sender = MsiEditProps.get("mail_from");
        if (sender == null) {
            // Falls back to a fixed sender address so mail can still be built when the property is
            // missing.
            LOG.error("Could not get property mail_from, using sender@mail.example");
            sender = "sender@mail.example";
        }
        this.email.setSender(sender);
        this.email.setSubject(makeSubject());
        this.email.setBody(makeBody());
    }

    /**
     * Generate a subject
     * 
     * @return
     */
    protected abstract String makeSubject();

    /**
     * Generate an email body
     * 
     * @return
     */
    protected abstract String makeBody();

    public Message getMessage() {
        return message;
    }

    public MessageEvent getMessageEvent() {
        return messageEvent;
    }

    public Email getEmail() {
        return email;
    }

}
