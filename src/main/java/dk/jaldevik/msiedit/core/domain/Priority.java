/*
 * Persists only a generated id in the priority table; having no other mapped field, a priority is
 * told apart by its id alone.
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
 * The priority of a message
 */
@Entity
@Table(name = "priority")
public class Priority implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
