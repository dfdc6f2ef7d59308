/*
 * Looks up users through two named queries, each returning the first matching row or null.
 */
package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.User;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.Query;

/**
 * 
 * User implementation
 * 
 * 
 */
@Stateless
public class UserEaoImpl extends CrudEaoImpl implements UserEao {

	@Override
	public User getUserByUserName(String userName) {
		Query query = em.createNamedQuery("User:getByUserName");
		// The parameter is bound under the name "username", which the named query must declare or
		// setParameter throws IllegalArgumentException.
		query.setParameter("username", userName);

		List<User> list = query.getResultList();
		if (!list.isEmpty()) {
			return list.iterator().next();
		}
		return null;
	}

	@Override
	public User authenticate(String username, String password) {
		Query query = em.createNamedQuery("User:authenticate");
		query.setParameter("username", username);
		query.setParameter("password", password);
		List<User> list = query.getResultList();
		// null comes back when no row matches both the user name and the password.
		if (!list.isEmpty()) {
			return list.iterator().next();
		}
		return null;
	}

}
