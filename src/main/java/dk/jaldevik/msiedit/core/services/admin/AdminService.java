package dk.jaldevik.msiedit.core.services.admin;

import dk.jaldevik.msiedit.core.domain.Country;
import dk.jaldevik.msiedit.core.domain.Maillist;
import dk.jaldevik.msiedit.core.domain.MaillistEmail;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.domain.User;

import java.util.List;

/**
 * The interface holding the service to work with organisations, mailing lists
 * and users
 * 
 * 
 */
public interface AdminService {

    /**
     * Gets all organisations
     * 
     * @return
     */
    List<Organisation> getAllOrganisations();

    /**
     * Gets all registered users in MSI
     * 
     * @return
     */
    List<User> getAllUser();

    /**
     * Gets a list of all mailing lists
     * 
     * @return
     */
    List<Maillist> getAllMailingList();

    /**
     * Gets a list of all countries
     * 
     * @return
     */
    List<Country> getAllCountries();

    /**
     * Adds new mail to mail list and saves the result
     * 
     * @param mailList
     * @param address
     * @param description
     * @throws MsiAdminException
     *             if email not valid or already in list
     */
    Maillist MailListAddEmail(Maillist mailList, String address, String description) throws MsiAdminException;

    /**
     * Remove a mail address from a mail list
     * 
     * @param email
     */
    void removeEmail(MaillistEmail email);

    /**
     * Remove a user from MSI.
     * It may only be done of the user has no messages in MSI
     * 
     * @param user
     * @throws MsiAdminException
     *             message if removal failed
     */
    void removeUser(User user) throws MsiAdminException;

    /**
     * Save the user updating an existing or adding a new
     * 
     * @param user
     * @return
     * @throws MsiAdminException
     *             If a new user has a username already in use
     */
    User saveUser(User user) throws MsiAdminException;

    /**
     * Save the Mailinglist updating an existing or adding a new
     * 
     * @param list
     * @return
     * @throws MsiAdminException
     *             If a mail list with same name already exists for the country
     */
    Maillist saveMailList(Maillist list) throws MsiAdminException;

    /**
     * Remove the mail list
     * 
     * @param list
     */
    void removeMailList(Maillist list);

    /**
     * Authenticate a user by username and password
     * 
     * @param username
     * @param password
     * @return
     */
    boolean authenticateUser(String username, String password);

}
