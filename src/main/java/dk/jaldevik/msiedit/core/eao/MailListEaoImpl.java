/*
 * Finds a mail list through the named query "Maillist:getByNameAndCountry", using the em inherited
 * from CrudEaoImpl.
 */
package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.Maillist;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.Query;

/**
 * Implementation for MailList.
 * 
 *
 */
@Stateless
public class MailListEaoImpl extends CrudEaoImpl implements MailListEao
{

	@Override
	public Maillist getMaillist(String name, int countryId) {
		Query query = em.createNamedQuery("Maillist:getByNameAndCountry");
		query.setParameter("name", name);
		query.setParameter("countryId", countryId);
		
		List<Maillist> list = query.getResultList();
		// When several rows match, the first in result order is returned. When none match, the
		// method returns null and throws no exception.
		if (!list.isEmpty()) {
			return list.iterator().next();
		}
		return null;
	}

}
