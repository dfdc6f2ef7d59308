/*
 * Builds the automatic notification e-mails for a message event from mailing lists chosen by the
 * message's class and country. Update events give null, as do messages that are missing, are
 * neither Navtex nor Navwarning, or have no organisation country. Otherwise it looks up the
 * country's NAV_UPDATE list and, for Navtex messages, the list named after the transmitter
 * station. It then makes one e-mail per address from a shared template. A missing list is logged
 * and skipped, so the result can be an empty list rather than null.
 */
package dk.jaldevik.msiedit.core.services.event;

import dk.jaldevik.msiedit.core.domain.Country;
import dk.jaldevik.msiedit.core.domain.Maillist;
import dk.jaldevik.msiedit.core.domain.MaillistEmail;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.MsgClass;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.domain.TransmitterStation;
import dk.jaldevik.msiedit.core.eao.MailListEao;
import dk.jaldevik.msiedit.core.services.mail.Email;
import dk.jaldevik.msiedit.core.services.message.MessageService;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Service to handle message updates for auto e-mail notifications
 * 
 * 
 */
@Stateless
public class MessageUpdateServiceBean implements MessageUpdateService {

    private static Logger LOG = Logger.getLogger(MessageUpdateServiceBean.class);

    @EJB
    MessageService messageService;
    @EJB
    MailListEao mailEao;

    @Override
    public List<Email> generateAutoMails(MessageEvent messageEvent) {
        if (messageEvent.getType() == MessageEvent.Type.UPDATE) {
            // No update messages
            return null;
        }

        List<Email> emails = new ArrayList<>();

        // Get message from db
        Message message = messageService.getById((int) messageEvent.getMessageId());
        if (message == null) {
            LOG.error("Failed to get message for event: " + messageEvent);
            return null;
        }

        // At this time only Navtex and Navwarnings
        MsgClass msgClass = message.getMsgClass();
        if (msgClass == null || !(msgClass.isNavtex() || msgClass.isNavwarning())) {
            LOG.info("Message not Navtex or Navwarning");
            return null;
        }
        Country country = null;

        Organisation organisation = message.getOrganisation();
        if (organisation != null) {
            country = organisation.getCountry();
        }

        if (country == null) {
            LOG.error("No country for message id " + message.getId());
            return null;
        }

        // Find mail list - Navwarnings "NAV_UPDATE"
        Maillist updateList = mailEao.getMaillist("NAV_UPDATE", country.getId());
        if (updateList == null) {
            LOG.error("Failed to get maillist NAV_UPDATE");
        }

        // Navtex
        Maillist navtexList = null;
        if (msgClass.isNavtex()) {
            TransmitterStation transmitterStation = message.getTransmitterStation();
            if (transmitterStation == null || transmitterStation.getName() == null) {
                LOG.error("Could not find transmitter station for message " + message.getId());
            } else {
                // A station named X gives the list NAVTEX_X, looked up within the same country.
                String maillistName = "NAVTEX_" + transmitterStation.getName();
                navtexList = mailEao.getMaillist(maillistName, country.getId());
                if (navtexList == null) {
                    LOG.error("Failed to get Navtex maillist " + maillistName);
                }
            }
        }

        // Add navtex emails
        if (navtexList != null) {
            // The template is built once per message, and each address then gets its own copy.
            NavtexEmail navtexEmail = new NavtexEmail(message, messageEvent);
            for (MaillistEmail maillistEmail : navtexList.getMaillistEmails()) {
                Email email = new Email(navtexEmail.getEmail());
                // The copy's To recipients are cleared first, so each e-mail goes only to its list
                // address.
                email.getToRecipients().clear();
                email.addRecipients(maillistEmail.getEmail());
                emails.add(email);
            }
        }

        // Add navwarning emails
        if (updateList != null) {
            NavwarnEmail navwarnEmail = new NavwarnEmail(message, messageEvent);
            for (MaillistEmail maillistEmail : updateList.getMaillistEmails()) {
                Email email = new Email(navwarnEmail.getEmail());
                email.getToRecipients().clear();
                email.addRecipients(maillistEmail.getEmail());
                emails.add(email);
            }
        }

        // Navtex e-mails come before Navwarning e-mails. A Navtex message with both lists found
        // produces one e-mail per address in each list.
        return emails;
    }

}
