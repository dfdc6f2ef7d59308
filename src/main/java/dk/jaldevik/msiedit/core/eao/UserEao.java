/*
 * Adds two user lookups: by user name, and by a matching user name and password.
 */
package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.User;

public interface UserEao extends CrudEao {

	public User getUserByUserName(String userName);
	
	public User authenticate(String username, String password);
	
}
