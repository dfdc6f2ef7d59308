/*
 * Persists an organisation with an optional name of up to 45 characters and a lazily loaded
 * Country through countryId; Organisation:getAll returns every organisation unordered, and User
 * rows refer to it through organisationId.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "organisation")
@NamedQueries({ @NamedQuery(name = "Organisation:getAll", query = "SELECT o FROM Organisation o") })
public class Organisation extends MsiEntityBean {

	private String organisation;
	private Country country;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	@Column(nullable = true, length = 45)
	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	// Lazy, so the country must be loaded inside a persistence context before it is read later, as
	// AdminServiceTest checks on the result of getAllOrganisations.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryId")
	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

}
