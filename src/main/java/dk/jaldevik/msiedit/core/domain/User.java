/*
 * Persists a login with a unique username of up to 45 characters, a password and a lazily loaded
 * Organisation. User:getAll lists every user, User:getByUserName finds one by name, and
 * User:authenticate returns the rows whose username and password both equal the given parameters.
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
@Table(name = "user")
@NamedQueries({ @NamedQuery(name = "User:getAll", query = "SELECT u FROM User u"),
		@NamedQuery(name = "User:getByUserName", query = "SELECT u FROM User u WHERE u.userName = :username"),
		@NamedQuery(name = "User:authenticate", query = "SELECT u FROM User u WHERE u.userName = :username AND u.password = :password") })
public class User extends MsiEntityBean {

	private String userName;
	private String password;
	private Organisation organisation;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	// The column is named username while the property is userName; the JPQL queries use the
	// property, binding :username to u.userName.
	@Column(name = "username", nullable = false, unique = true, length = 45)
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Column(length = 45)
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organisationId")
	public Organisation getOrganisation() {
		return organisation;
	}

	public void setOrganisation(Organisation organisation) {
		this.organisation = organisation;
	}

}
