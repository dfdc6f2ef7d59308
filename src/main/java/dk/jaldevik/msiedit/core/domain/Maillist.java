/*
 * Persists a mailing list identified by name and country, with its addresses held as MaillistEmail
 * rows that point back to it. Maillist:getAll returns every list and Maillist:getByNameAndCountry
 * the lists with a given name for a country id. contains and removeEmail work only on the
 * in-memory maillistEmails collection and neither touches the database.
 */
package dk.jaldevik.msiedit.core.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A named mailing list of a country, e.g. NAV_UPDATE or NAVTEX_&lt;station&gt;.
 */
@Entity
@Table(name = "maillist")
@NamedQueries({ @NamedQuery(name = "Maillist:getAll", query = "SELECT m FROM Maillist m"),
		@NamedQuery(name = "Maillist:getByNameAndCountry", query = "SELECT m FROM Maillist m WHERE m.name = :name AND m.country.id = :countryId") })
public class Maillist extends MsiEntityBean {

	private String name;
	private Country country;
	// Starts empty so contains and removeEmail can iterate a new list; adding an address here
	// alone does not set its maillistId.
	private List<MaillistEmail> maillistEmails = new ArrayList<MaillistEmail>();

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	@Column(nullable = false, length = 45)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryId")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	// mappedBy makes this the inverse side, so changes to this collection are not written;
	// removing the list also removes its addresses.
	@OneToMany(mappedBy = "maillist", cascade = CascadeType.REMOVE)
	public List<MaillistEmail> getMaillistEmails() {
		return maillistEmails;
	}

	public void setMaillistEmails(List<MaillistEmail> maillistEmails) {
		this.maillistEmails = maillistEmails;
	}

	/**
	 * Whether the list already holds the address of the given email, which must be of this list
	 */
	public boolean contains(MaillistEmail email) {
		// An email whose list is unset, unsaved or another list gives false without scanning, e.g.
		// a new address whose list has a null id.
		if (email.getMaillist() == null || email.getMaillist().getId() == null || !email.getMaillist().getId().equals(id)) {
			return false;
		}
		for (MaillistEmail maillistEmail : maillistEmails) {
			// String.equals is exact and case-sensitive, so two addresses differing only in letter
			// case both count as different.
			if (maillistEmail.getEmail().equals(email.getEmail())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the email, matched by id, from the list
	 */
	public void removeEmail(MaillistEmail email) {
		// Matching by identity first lets an unsaved email with a null id still be removed;
		// otherwise any entry with the same non-null id goes.
		maillistEmails.removeIf(e -> e == email || (e.getId() != null && e.getId().equals(email.getId())));
	}

}
