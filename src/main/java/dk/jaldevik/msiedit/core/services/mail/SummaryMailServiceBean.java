/*
 * Turns the currently active messages of the country with abbreviation DK into one Email per
 * mailing-list subscriber. Each public method looks up that country, fetches its active messages
 * of one kind, wraps them in a MessageList subclass and passes it to getEmails. When the country,
 * the messages or the mailing list is missing, the method logs it and returns null. Sending is
 * left to the caller.
 */
package dk.jaldevik.msiedit.core.services.mail;

import dk.jaldevik.msiedit.core.MsiEditProps;
import dk.jaldevik.msiedit.core.domain.Country;
import dk.jaldevik.msiedit.core.domain.Maillist;
import dk.jaldevik.msiedit.core.domain.MaillistEmail;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.eao.MailListEao;
import dk.jaldevik.msiedit.core.eao.MailLogEao;
import dk.jaldevik.msiedit.core.services.message.MessageService;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless
public class SummaryMailServiceBean implements SummaryMailService {

    private static Logger LOG = Logger.getLogger(SummaryMailServiceBean.class);

    @EJB MessageService messageService;
    @EJB MailLogEao mailLogEao;
    @EJB MailListEao mailListEao;

    @Override
    public List<Email> masVoiceBroadcast() {
        Country country = messageService.getCountryByAbbr("DK");
        if (country == null) {
            LOG.error("Could not find country DK");
            return null;
        }

        List<Message> messages = messageService.getAudioActiveForCountry(country);

        // An empty list passes this check, so emails with an empty body are still produced.
        if (messages == null) {
            LOG.error("Failed to get audio broadcast messages");
            return null;
        }

        return getEmails(new MasVoiceBroadcast(messages), country.getId());
    }

    public List<Email> NavWarning() {
        Country country = messageService.getCountryByAbbr("DK");
        if (country == null) {
            LOG.error("Could not find country DK");
            return null;
        }

        List<Message> messages = messageService.getNavWarningActiveForCountry(country);

        if (messages == null) {
            LOG.error("Failed to get nav warning");
            return null;
        }

        return getEmails(new NavWarning(messages), country.getId());
    }

    private List<Email> getEmails(MessageList msgList, Integer countryId) {
        List<Email> emails = new ArrayList<Email>();

        // The body is generated once into a template that all copies share, so the message list is
        // rendered only once however many subscribers there are.
        Email baseEmail = new Email();
        baseEmail.setBody(msgList.generateContent());
        baseEmail.setSender(MsiEditProps.get("mail_from"));
        baseEmail.setSubject(msgList.getSubject());

        Maillist mailList = mailListEao.getMaillist(msgList.getMailingListName(), countryId);

        if (mailList == null) {
            LOG.error("Failed to get maillist " + msgList.getMailingListName());
            return null;
        }

        // Each copy gets exactly one To address: a list with three entries yields three emails
        // that differ only in recipient, so no subscriber sees the others.
        for (MaillistEmail maillistEmail : mailList.getMaillistEmails()) {
            Email email = new Email(baseEmail);
            email.getToRecipients().clear();
            email.addRecipients(maillistEmail.getEmail());
            emails.add(email);
        }

        return emails;
    }
}
