/*
 * Persists a station with a generated id and an optional name of at most 45 characters in the
 * transmitter_station table.
 */
package dk.jaldevik.msiedit.core.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A Navtex transmitter station; its name names the NAVTEX_&lt;name&gt; mailing list
 */
@Entity
@Table(name = "transmitter_station")
public class TransmitterStation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * The NAVTEX_ prefix adds 7 characters, so a list name built from a station name longer than
	 * 38 characters would exceed Maillist's 45 character name column.
	 */
	@Column(length = 45)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
