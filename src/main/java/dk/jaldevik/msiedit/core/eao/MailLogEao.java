/*
 * Adds two operations: creating a mail log from an Email, and saving a changed mail log.
 */
package dk.jaldevik.msiedit.core.eao;

import dk.jaldevik.msiedit.core.domain.Maillog;
import dk.jaldevik.msiedit.core.services.mail.Email;

public interface MailLogEao extends CrudEao {

	Maillog createMaillog(Email email);

	Maillog updateMaillog(Maillog maillog);

}
