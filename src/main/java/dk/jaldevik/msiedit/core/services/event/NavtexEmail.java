/*
 * Builds the Navtex notification. The subject carries the message's Navtex number, prefixed with
 * CANCEL for delete events, and the body is the stored Navtex text.
 */
package dk.jaldevik.msiedit.core.services.event;

import dk.jaldevik.msiedit.core.domain.Message;

/**
 * Class to generate a navtex Email from a Message
 * 
 * 
 */
public class NavtexEmail extends MessageEmail {

    public NavtexEmail(Message message, MessageEvent messageEvent) {
        super(message, messageEvent);
    }

    @Override
    protected String makeSubject() {
        String subject = "DANISH NAVIGATIONAL WARNING " + message.getNavtexNo();
        if (messageEvent.getType() == MessageEvent.Type.DELETE) {
            subject = "CANCEL " + subject;
        }
        return subject;
    }

    @Override
    protected String makeBody() {
        // A missing Navtex text gives an empty body rather than null.
        if (message.getNavtex() != null) {
            return message.getNavtex();
        }
        return "";
    }

}
