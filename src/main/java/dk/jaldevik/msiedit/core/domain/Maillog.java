/*
 * Records one outgoing mail in the maillog table: createFromEmail copies the mail's fields when it
 * is handed over, and sent, status and error are set afterwards to record how it ended.
 * Recipients, cc and bcc are stored as the single joined strings the Email gives, and long texts
 * go into LOB columns so their length is not capped by a column size.
 */
package dk.jaldevik.msiedit.core.domain;

import dk.jaldevik.msiedit.core.services.mail.Email;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Log entry of a mail handed to the email service, with what became of it
 */
@Entity
@Table(name = "maillog")
public class Maillog extends MsiEntityBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by constant name in a 20 character column, so renaming a constant leaves older rows
	 * unreadable as that status.
	 */
	public enum Status {
		SENT, FAILED, NOT_ALLOWED, DISABLED
	}

	private String sender;
	private String recipients;
	private String cc;
	private String bcc;
	private String subject;
	private String body;
	private Date created;
	private Date sent;
	private Status status;
	private String error;

	/**
	 * Copies the sender, recipients, subject and body of the email and sets the creation time
	 */
	public void createFromEmail(Email email) {
		sender = email.getSender();
		recipients = email.getRecipientsString();
		cc = email.getCcString();
		bcc = email.getBccString();
		subject = email.getSubject();
		body = email.getBody();
		// Only the creation time is set; sent, status and error stay null until the caller fills
		// them in.
		created = new Date();
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	@Column(length = 255)
	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	@Lob
	public String getRecipients() {
		return recipients;
	}

	public void setRecipients(String recipients) {
		this.recipients = recipients;
	}

	@Lob
	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	@Lob
	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	/**
	 * Unlike the LOB fields, sender and subject are limited to 255 characters each.
	 */
	@Column(length = 255)
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Lob
	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getSent() {
		return sent;
	}

	public void setSent(Date sent) {
		this.sent = sent;
	}

	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	@Lob
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
