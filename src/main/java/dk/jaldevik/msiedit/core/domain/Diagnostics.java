/*
 * Maps one row of the diagnostics table as a name and a text value with a generated id;
 * Diagnostics:get fetches entries by exact name and Diagnostics:getAll returns every entry sorted
 * by name.
 */
package dk.jaldevik.msiedit.core.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A named diagnostics value, e.g. the time of the last diagnostics run.
 */
@Entity
@Table(name = "diagnostics")
@NamedQueries({ @NamedQuery(name = "Diagnostics:get", query = "SELECT d FROM Diagnostics d WHERE d.name = :name"),
		@NamedQuery(name = "Diagnostics:getAll", query = "SELECT d FROM Diagnostics d ORDER BY d.name") })
public class Diagnostics implements Serializable {

	private static final long serialVersionUID = 1L;

	// Null until the entity is persisted; the AUTO strategy leaves the choice of key generation to
	// the persistence provider.
	private Integer id;
	private String name;
	private String value;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	// Required and at most 45 characters; Diagnostics:get compares it for exact equality.
	@Column(nullable = false, length = 45)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// Optional and at most 255 characters, so numbers or times must be stored as text.
	@Column(length = 255)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
