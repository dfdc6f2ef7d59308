/*
 * Persists a generated id and two boolean flags in the msg_class table; both flags are false on a
 * new instance.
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
 * The class of a message: whether it goes out as Navtex and as a navigational warning
 */
@Entity
@Table(name = "msg_class")
public class MsgClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private boolean navtex;
	private boolean navwarning;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isNavtex() {
		return navtex;
	}

	public void setNavtex(boolean navtex) {
		this.navtex = navtex;
	}

	public boolean isNavwarning() {
		return navwarning;
	}

	public void setNavwarning(boolean navwarning) {
		this.navwarning = navwarning;
	}

}
