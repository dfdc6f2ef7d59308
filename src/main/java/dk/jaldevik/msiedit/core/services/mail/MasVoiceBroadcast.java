/*
 * Renders active audio-broadcast messages into a Danish plain-text body for the VOICE_BROADCAST
 * mailing list, one block per message.
 */
package dk.jaldevik.msiedit.core.services.mail;

import dk.jaldevik.msiedit.core.domain.Message;

import java.util.List;

public class MasVoiceBroadcast extends MessageList {

    public static final String MAILING_LIST = "VOICE_BROADCAST";

    public MasVoiceBroadcast(List<Message> messages) {
        super(messages);
    }

    @Override
    public String generateContent() {
        StringBuilder buf = new StringBuilder();

        // Each block has a header with id and message id joined by a dash (id 12 and message id 3
        // give 12-3), then the valid-from date in its default string form and an optional " - "
        // end date. It then gives the Danish main area, the local sub-area and the local text, and
        // closes with a blank line. An empty list yields an empty body.
        for (Message message : messages) {
            buf.append("Dansk navigationsadvarsel nr. : " + message.getId() + "-" + message.getMessageId() + "\n");
            buf.append(message.getValidFrom());
            if (message.getValidTo() != null) {
                buf.append(" - " + message.getValidTo());
            }
            buf.append("\n");
            buf.append(message.getLocation().getMainArea().getAreaDanish() + "\n");
            buf.append(message.getLocation().getSubAreaLocalLanguage() + "\n");
            buf.append(message.getLocalLanguage() + "\r\n\r\n");
        }

        return buf.toString();
    }

    @Override
    public String getSubject() {
        return "Advarsler til oplæsning";
    }

    @Override
    public String getMailingListName() {
        return MAILING_LIST;
    }
}
