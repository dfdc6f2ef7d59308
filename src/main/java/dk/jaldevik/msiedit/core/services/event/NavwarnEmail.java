/*
 * Builds the navigational warning notification. The subject carries the Navtex number, prefixed
 * with CANCEL for delete events. The body has an English section and a Danish section, each added
 * only when its text is longer than ten characters. A message may therefore produce one section,
 * both sections, or an empty body.
 */
package dk.jaldevik.msiedit.core.services.event;

import dk.jaldevik.msiedit.core.domain.Location;
import dk.jaldevik.msiedit.core.domain.MainArea;
import dk.jaldevik.msiedit.core.domain.Message;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class to generate a navwarning Email from a Message
 * 
 * 
 */
public class NavwarnEmail extends MessageEmail {

    public NavwarnEmail(Message message, MessageEvent messageEvent) {
        super(message, messageEvent);
    }

    @Override
    protected String makeSubject() {
        String subject = "DANISH NAVIGATION WARNING " + message.getNavtexNo();
        if (messageEvent.getType() == MessageEvent.Type.DELETE) {
            subject = "CANCEL " + subject;
        }
        return subject;
    }

    @Override
    protected String makeBody() {
        SimpleDateFormat utcDate = new SimpleDateFormat("dd MMMMM yyyy HH:mm", Locale.US);
        // The English date is written in UTC with US month names, while dkDate keeps the JVM's
        // default locale and time zone.
        utcDate.setTimeZone(TimeZone.getTimeZone("GMT+0000"));
        SimpleDateFormat dkDate = new SimpleDateFormat("dd MMMMM yyyy HH:mm");

        StringBuilder buf = new StringBuilder();

        Location loc = message.getLocation();
        MainArea mainArea = null;
        if (loc != null) {
            mainArea = loc.getMainArea();
        }

        // A text of exactly ten characters is left out; eleven or more are included.
        if (message.getNavwarning() != null && message.getNavwarning().length() > 10) {
            // English navigational warning
            buf.append("Danish navigational warning no. " + message.getNavtexNo() + NEWLINE);
            if (message.getValidFrom() != null) {
                buf.append(utcDate.format(message.getValidFrom()) + " UTC" + NEWLINE);
            }
            if (loc != null) {
                if (mainArea != null && mainArea.getAreaEnglish() != null) {
                    buf.append(mainArea.getAreaEnglish() + NEWLINE);
                }
                if (loc.getSubarea() != null) {
                    buf.append(loc.getSubarea() + NEWLINE);
                }
            }
            // Two line breaks end the English section, so the Danish section follows after a blank
            // line.
            buf.append(message.getNavwarning() + NEWLINE + NEWLINE);
        }

        if (message.getLocalLanguage() != null && message.getLocalLanguage().length() > 10) {
            // Danish Navigationsadvarsel
            buf.append("Dansk navigationsadvarsel nr. " + message.getNavtexNo() + NEWLINE);
            if (message.getValidFrom() != null) {
                buf.append(dkDate.format(message.getValidFrom()) + NEWLINE);
            }
            if (loc != null) {
                // When no Danish area name is set, the Danish section falls back to the English
                // area name, and likewise to the English sub-area.
                if (mainArea != null && mainArea.getAreaDanish() != null) {
                    buf.append(mainArea.getAreaDanish() + NEWLINE);
                } else if (mainArea != null && mainArea.getAreaEnglish() != null) {
                    buf.append(mainArea.getAreaEnglish() + NEWLINE);
                }
                if (loc.getSubAreaLocalLanguage() != null) {
                    buf.append(loc.getSubAreaLocalLanguage() + NEWLINE);
                } else if (loc.getSubarea() != null) {
                    buf.append(loc.getSubarea() + NEWLINE);
                }
            }
            // The Danish text is appended without a trailing line break, so it ends the body.
            buf.append(message.getLocalLanguage());
        }

        return buf.toString();
    }

}
