/*
 * Sends one Email over the container's JavaMail session and records each attempt that passes
 * validation in a Maillog row. That row's status ends as DISABLED, NOT_ALLOWED, FAILED or SENT.
 * The message is fully built before the mail_allowed property is checked, so malformed addresses
 * end as FAILED even where real sending is switched off. The method returns false only for a
 * missing sender or To list, or for a MessagingException.
 */
package dk.jaldevik.msiedit.core.services.mail;

import dk.jaldevik.msiedit.core.MsiEditProps;
import dk.jaldevik.msiedit.core.domain.Maillog;
import dk.jaldevik.msiedit.core.eao.MailLogEao;

import java.util.Date;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

/**
 * Email sender service that is to remain outside any transaction.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class EmailServiceBean implements EmailService {

    private static Logger LOG = Logger.getLogger(EmailServiceBean.class);

    /**
     * Mail session taken from the JNDI name java:/Mail; its settings decide where Transport.send
     * delivers the message.
     */
    @Resource(mappedName = "java:/Mail")
    private Session session;

    @EJB MailLogEao mailLogEao;

    @Override
    public boolean send(Email email) {
        // Mails failing this check return false before any Maillog row exists, so the error log is
        // their only trace.
        if (email.getSender() == null || email.toRecipients.size() == 0) {
            LOG.error("Failed to send mail: " + email.getSubject() + "\nMissing mandatory fields");
            return false;
        }

        // Created first so that every later outcome, including disabled and blocked mail, updates
        // an existing log row.
        Maillog maillog = mailLogEao.createMaillog(email);

        // A disabled mail is not sent; its log row gets the DISABLED status.
        if (email.isDisabled()) {
            maillog.setStatus(Maillog.Status.DISABLED);
            mailLogEao.updateMaillog(maillog);
            return true;
        }

        try {
            InternetAddress[] toRecipientArr = new InternetAddress[email.getToRecipients().size()];
            InternetAddress[] ccRecipientArr = new InternetAddress[email.getCcRecipients().size()];
            InternetAddress[] bccRecipientArr = new InternetAddress[email.getBccRecipients().size()];

            // One counter is reset before each loop to fill the array sized from that list. An
            // unparsable address makes InternetAddress throw AddressException, a
            // MessagingException, so the mail ends as FAILED.
            int i = 0;
            for (String toRecipient : email.getToRecipients()) {
                toRecipientArr[i++] = new InternetAddress(toRecipient);
            }
            i = 0;
            for (String ccRecipient : email.getCcRecipients()) {
                ccRecipientArr[i++] = new InternetAddress(ccRecipient);
            }
            i = 0;
            for (String bccRecipient : email.getBccRecipients()) {
                bccRecipientArr[i++] = new InternetAddress(bccRecipient);
            }
            InternetAddress senderAddr = new InternetAddress(email.getSender());

            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(senderAddr);
            msg.setRecipients(Message.RecipientType.TO, toRecipientArr);
            msg.setRecipients(Message.RecipientType.CC, ccRecipientArr);
            msg.setRecipients(Message.RecipientType.BCC, bccRecipientArr);
            msg.setSubject(email.getSubject());
            // The body goes out as plain text with the UTF-8 charset, so non-ASCII letters such as
            // æ, ø and å survive.
            msg.setText(email.getBody(), "UTF-8");
            msg.setSentDate(new Date());
            // Log only if mail is not allowed to be sent from this environment
            if (!isMailAllowed()) {
                LOG.debug("Mail sending not allowed. Would have sent: " + email.toString() + "\n");
                maillog.setStatus(Maillog.Status.NOT_ALLOWED);
                mailLogEao.updateMaillog(maillog);
                // Blocked mail still counts as success for the caller.
                return true;
            }
            Transport.send(msg);

        } catch (MessagingException e) {
            LOG.error("Failed to send mail: " + email.getSubject() + "\n" + e.getMessage());
            maillog.setStatus(Maillog.Status.FAILED);
            maillog.setError(e.getMessage());
            mailLogEao.updateMaillog(maillog);
            return false;
        }
        // Reached only after Transport.send returned without throwing.
        maillog.setSent(new Date());
        maillog.setStatus(Maillog.Status.SENT);
        mailLogEao.updateMaillog(maillog);

        return true;
    }

    private static boolean isMailAllowed() {
        // Only the exact, case-sensitive value yes enables sending; a missing property or values
        // such as YES or true leave it off. The property is read again on every send.
        String mailAllowed = MsiEditProps.get("mail_allowed");
        if (mailAllowed != null && mailAllowed.equals("yes")) {
            return true;
        }
        return false;
    }

}
