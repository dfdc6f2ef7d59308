package dk.jaldevik.msiedit.core.services.admin;

/**
 * Checked exception whose message explains why an admin operation was refused.
 */
public class MsiAdminException extends Exception {

    public MsiAdminException() {
        super();
    }

    public MsiAdminException(String arg0) {
        super(arg0);
    }

    public MsiAdminException(Throwable arg0) {
        super(arg0);
    }

    public MsiAdminException(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }

}
