/*
 * Checked exception that the admin service throws when a rule blocks an operation, carrying a
 * message, a cause, or both.
 */
package dk.jaldevik.msiedit.core.services.admin;

public class MsiAdminException extends Exception {

    public MsiAdminException() {
        super();
    }

    public MsiAdminException(String message) {
        super(message);
    }

    public MsiAdminException(Throwable cause) {
        super(cause);
    }

    public MsiAdminException(String message, Throwable cause) {
        super(message, cause);
    }

}
