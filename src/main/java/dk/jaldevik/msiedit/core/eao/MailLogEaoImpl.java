/*
 * Builds mail log entities and stores them through the inherited saveEntity.
 */
package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.Maillog;
import dk.jaldevik.msiedit.core.services.mail.Email;

import javax.ejb.Stateless;

/**
 * Implementation for {@see Maillog}
 * 
 *
 */
@Stateless
public class MailLogEaoImpl extends CrudEaoImpl implements MailLogEao {

	@Override
	public Maillog createMaillog(Email email) {
		Maillog maillog = new Maillog();
		maillog.createFromEmail(email);
		// saveEntity persists or merges depending on the id, and returns this object or a merged
		// copy of it, so the cast to Maillog holds.
		return (Maillog) saveEntity(maillog);
	}

	@Override
	public Maillog updateMaillog(Maillog maillog) {
		return (Maillog) saveEntity(maillog);
	}

}
