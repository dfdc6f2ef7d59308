/*
 * Mutable mail value built by the summary services and consumed by EmailServiceBean. It holds a
 * sender, a subject, a plain body, To, Cc and Bcc address lists and a disabled flag. The copy
 * constructor lets one template be cloned per recipient, and the list getters hand out the live
 * lists, so callers can clear or edit recipients in place. The join helpers render the lists as
 * text.
 */
package dk.jaldevik.msiedit.core.services.mail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Email {

    /**
     * Default sender used when setSender is never called. EmailServiceBean rejects a null sender,
     * so setting this to null blocks sending.
     */
    protected String sender = "noreply@mailer.example";
    protected String subject = "";
    protected String body = "";
    protected List<String> toRecipients = new ArrayList<String>();
    protected List<String> ccRecipients = new ArrayList<String>();
    protected List<String> bccRecipients = new ArrayList<String>();
    /**
     * When true, EmailServiceBean records the mail with DISABLED status and skips building and
     * sending it.
     */
    protected boolean disabled = false;

    public Email() {

    }

    /**
     * Copies field by field, and each recipient list gets its own new ArrayList, so changing the
     * copy's recipients leaves the source untouched. The address strings themselves are shared,
     * which is harmless because strings are immutable.
     */
    public Email(Email email) {
        this.sender = email.sender;
        this.subject = email.subject;
        this.body = email.body;
        this.disabled = email.disabled;
        for (String to : email.toRecipients) {
            toRecipients.add(to);
        }
        for (String cc : email.ccRecipients) {
            ccRecipients.add(cc);
        }
        for (String bcc : email.bccRecipients) {
            bccRecipients.add(bcc);
        }
    }

    public Email(String recipient) {
        toRecipients.add(recipient);
    }

    public Email(String recipient, String subject) {
        this(recipient);
        this.subject = subject;

    }

    public void addRecipients(String recipient) {
        toRecipients.add(recipient);
    }

    /**
     * Returns the internal list itself; SummaryMailServiceBean relies on this to clear the To list
     * of a cloned email.
     */
    public Collection<String> getToRecipients() {
        return toRecipients;
    }

    public void addCcRecipients(String recipient) {
        ccRecipients.add(recipient);
    }

    public Collection<String> getCcRecipients() {
        return ccRecipients;
    }

    public void addBccRecipients(String recipient) {
        bccRecipients.add(recipient);
    }

    public Collection<String> getBccRecipients() {
        return bccRecipients;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("Sender: " + sender + "\n");
        buf.append("To: " + StringUtils.join(toRecipients.iterator(), ", ") + "\n");
        buf.append("Cc: " + StringUtils.join(ccRecipients.iterator(), ", ") + "\n");
        buf.append("Bcc: " + StringUtils.join(bccRecipients.iterator(), ", ") + "\n");
        buf.append("Subject: " + subject + "\n");
        buf.append("\n" + body + "\n");
        return buf.toString();
    }

    /**
     * Joins To addresses with semicolons: two addresses a and b give "a;b", and an empty list
     * gives an empty string.
     */
    public String getRecipientsString() {
        return StringUtils.join(toRecipients.iterator(), ";");
    }

    public String getCcString() {
        return StringUtils.join(ccRecipients.iterator(), ";");
    }

    public String getBccString() {
        return StringUtils.join(bccRecipients.iterator(), ";");
    }

    /**
     * Whether the email is disabled, i.e. should not actually be sent
     */
    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Mark an email as disabled or enabled
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

}
