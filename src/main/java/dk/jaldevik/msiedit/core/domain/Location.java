/*
 * Persists one row of the location table with a generated id, a reference to a MainArea through
 * the mainAreaId column, and two optional subarea texts of up to 255 characters each. The two
 * texts are independent columns and are set separately.
 */
package dk.jaldevik.msiedit.core.domain;

import java.io.Serializable;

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
 * Where a message applies: a main area and a subarea in English and the local language
 */
@Entity
@Table(name = "location")
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private MainArea mainArea;
	private String subarea;
	private String subAreaLocalLanguage;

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
	 * LAZY means the main area may not be loaded until it is first read; reading it after the
	 * persistence context has closed depends on the provider and may fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mainAreaId")
	public MainArea getMainArea() {
		return mainArea;
	}

	public void setMainArea(MainArea mainArea) {
		this.mainArea = mainArea;
	}

	@Column(length = 255)
	public String getSubarea() {
		return subarea;
	}

	public void setSubarea(String subarea) {
		this.subarea = subarea;
	}

	@Column(length = 255)
	public String getSubAreaLocalLanguage() {
		return subAreaLocalLanguage;
	}

	public void setSubAreaLocalLanguage(String subAreaLocalLanguage) {
		this.subAreaLocalLanguage = subAreaLocalLanguage;
	}

}
