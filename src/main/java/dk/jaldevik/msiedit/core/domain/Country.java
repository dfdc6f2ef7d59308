/*
 * JPA entity for the country table, with a generated integer key and an abbreviation, a Danish
 * name and an English name. Each text column is nullable and at most 45 characters long. Its named
 * query "Country:getAll" selects every row and matches the "<simple class name>:getAll" pattern
 * from which CrudEaoImpl.getAll builds its query name.
 */
package dk.jaldevik.msiedit.core.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "country")
@NamedQueries({ @NamedQuery(name = "Country:getAll", query = "SELECT c FROM Country c") })
public class Country extends MsiEntityBean {

	private String abbreviation;
	private String countryDanish;
	private String countryEnglish;

	// Placing the mapping on the getter makes the provider use property access for the whole
	// entity. The id field itself lives in MsiEntityBean.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	@Column(nullable = true, length = 45)
	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	@Column(nullable = true, name = "country_danish", length = 45)
	public String getCountryDanish() {
		return countryDanish;
	}

	public void setCountryDanish(String countryDanish) {
		this.countryDanish = countryDanish;
	}

	@Column(nullable = true, name = "country_english", length = 45)
	public String getCountryEnglish() {
		return countryEnglish;
	}

	public void setCountryEnglish(String countryEnglish) {
		this.countryEnglish = countryEnglish;
	}

}
