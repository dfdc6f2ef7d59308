/*
 * Persists a main sea area in the main_area table with a generated id and its English and Danish
 * names; Location rows refer to it through mainAreaId.
 */
package dk.jaldevik.msiedit.core.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "main_area")
public class MainArea implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String areaEnglish;
	private String areaDanish;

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
	 * The column names are given explicitly because they differ from the property names.
	 */
	@Column(name = "area_english", length = 255)
	public String getAreaEnglish() {
		return areaEnglish;
	}

	public void setAreaEnglish(String areaEnglish) {
		this.areaEnglish = areaEnglish;
	}

	@Column(name = "area_danish", length = 255)
	public String getAreaDanish() {
		return areaDanish;
	}

	public void setAreaDanish(String areaDanish) {
		this.areaDanish = areaDanish;
	}

}
