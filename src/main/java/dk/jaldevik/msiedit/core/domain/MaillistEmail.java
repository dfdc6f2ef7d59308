/*
 * Persists one address with an optional description in the maillist_email table, each row tied to
 * one Maillist through the required maillistId column.
 */
package dk.jaldevik.msiedit.core.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * An address on a mailing list
 */
@Entity
@Table(name = "maillist_email")
public class MaillistEmail extends MsiEntityBean {

	private String email;
	private String description;
	private Maillist maillist;

	public MaillistEmail() {

	}

	/**
	 * Leaves the list unset; setMaillist must be called before persisting, since maillistId may
	 * not be null.
	 */
	public MaillistEmail(String email, String description) {
		this.email = email;
		this.description = description;
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	@Column(nullable = false, length = 255)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(length = 255)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * This side owns the relation, so setting it here is what writes maillistId; the list's own
	 * collection is not updated by it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "maillistId", nullable = false)
	public Maillist getMaillist() {
		return maillist;
	}

	public void setMaillist(Maillist maillist) {
		this.maillist = maillist;
	}

}
