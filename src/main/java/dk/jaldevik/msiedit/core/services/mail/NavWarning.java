/*
 * Renders active navigational warnings into a bilingual plain-text body for the NAV_UPDATE mailing
 * list. Each message gets an English block, then a Danish block with the same id-messageId number,
 * its own area names, sub-area and warning text.
 */
package dk.jaldevik.msiedit.core.services.mail;

import dk.jaldevik.msiedit.core.domain.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NavWarning extends MessageList {

    public static final String MAILING_LIST = "NAV_UPDATE";

    public NavWarning(List<Message> messages) {
        super(messages);
    }

    @Override
    public String generateContent() {
        StringBuilder buf = new StringBuilder();
        // The formatters are created on every call because SimpleDateFormat instances must not be
        // shared between threads. The English one uses UK month names; the Danish one uses Danish
        // month names and puts the literal kl. between date and time.
        DateFormat fmt_eng = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.UK);
        DateFormat fmt = new SimpleDateFormat("dd MMMM yyyy 'kl.' HH:mm", new Locale("da"));

        for (Message message : messages) {
            buf.append("Danish navigational warning no. : " + message.getId() + "-" + message.getMessageId() + "\r\n");
            buf.append(fmt_eng.format(message.getValidFrom()));
            if (message.getValidTo() != null) {
                buf.append(" - " + message.getValidTo());
            }
            buf.append("\r\n");
            buf.append(message.getLocation().getMainArea().getAreaEnglish() + "\r\n");
            buf.append(message.getLocation().getSubarea() + "\r\n");
            // Each block ends with CR LF plus an extra LF, which separates the English text from
            // the Danish text and one message from the next.
            buf.append(message.getNavwarning() + "\r\n\n");

            buf.append("Dansk navigationsadvarsel nr. : " + message.getId() + "-" + message.getMessageId() + "\r\n");
            buf.append(fmt.format(message.getValidFrom()));
            if (message.getValidTo() != null) {
                buf.append(" - " + message.getValidTo());
            }
            buf.append("\r\n");
            buf.append(message.getLocation().getMainArea().getAreaDanish() + "\r\n");
            buf.append(message.getLocation().getSubAreaLocalLanguage() + "\r\n");
            buf.append(message.getLocalLanguage() + "\r\n\n");
        }

        return buf.toString();
    }

    @Override
    public String getSubject() {
        return "Nav warning";
    }

    @Override
    public String getMailingListName() {
        return MAILING_LIST;
    }
}
