package dk.jaldevik.msiedit.core.services.mail;

import dk.jaldevik.msiedit.core.domain.Message;

import java.util.List;

/**
 * Base class for serializing a set of messages to a list 
 */
public abstract class MessageList {

    /**
     * The list is kept by reference, not copied; it is read when generateContent runs.
     */
    protected List<Message> messages;

    public MessageList(List<Message> messages) {
        this.messages = messages;

    }
    
    public abstract String generateContent();
    
    public abstract String getSubject();

    public abstract String getMailingListName();

}
