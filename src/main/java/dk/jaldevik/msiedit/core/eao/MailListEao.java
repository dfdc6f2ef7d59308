/*
 * Adds a lookup of one mail list by name and country id to the CRUD operations.
 */
package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.Maillist;

public interface MailListEao extends CrudEao {

	public Maillist getMaillist(String name, int countryId);

}
