/*
 * Implements the admin operations as a stateless local bean on top of the user and mail-list
 * entity access objects. The list getters load entities and touch their lazy associations before
 * returning, so callers can read them after the bean's transaction ends. The save and add methods
 * check their rules first: a valid and unique address, a unique username, and a unique list name
 * per country. When a check fails they throw MsiAdminException with a message and save nothing.
 * User removal asks the message service first.
 */
package dk.jaldevik.msiedit.core.services.admin;

import dk.jaldevik.msiedit.core.domain.Country;
import dk.jaldevik.msiedit.core.domain.Maillist;
import dk.jaldevik.msiedit.core.domain.MaillistEmail;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.domain.User;
import dk.jaldevik.msiedit.core.eao.MailListEao;
import dk.jaldevik.msiedit.core.eao.UserEao;
import dk.jaldevik.msiedit.core.services.message.MessageService;

import java.util.List;
import java.util.regex.Pattern;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

@Stateless
@Local(AdminService.class)
public class AdminServiceBean implements AdminService {

    private static Logger LOG = Logger.getLogger(AdminServiceBean.class);

    private static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+\\.[a-z]+");

    
    @EJB
    MessageService messageService;    
    @EJB
    MailListEao mailEao;
    @EJB
    UserEao userEao;

        
    @SuppressWarnings("unchecked")
    @Override
    public List<User> getAllUser() {
        List<User> list = (List<User>) userEao.getAll(User.class);
        // Loop to set lazy attributes
        for (User user : list) {
            user.getOrganisation().getOrganisation();
        }
        return list;
    }

    @Override
    public boolean authenticateUser(String username, String password) {
        User user = userEao.authenticate(username, password);
        return (user != null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Organisation> getAllOrganisations() {
        List<Organisation> list = (List<Organisation>) userEao.getAll(Organisation.class);
        // Loop to set lazy attributes
        for (Organisation organisation : list) {
            organisation.getCountry().getCountryEnglish();
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Maillist> getAllMailingList() {
        List<Maillist> list = (List<Maillist>) mailEao.getAll(Maillist.class);
        // Loop to set lazy attributes
        for (Maillist maillist : list) {
            // toString on the collection walks every entry, which loads the lazy email set. The
            // country is loaded the same way.
            maillist.getMaillistEmails().toString();
            maillist.getCountry().toString();
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Country> getAllCountries() {
        return (List<Country>) userEao.getAll(Country.class);
    }

    @Override
    public void removeEmail(MaillistEmail email) {
        // Remove
        email.getMaillist().removeEmail(email);
        // The email is first taken out of its list's collection, so the in-memory list no longer
        // holds the entity being removed.
        mailEao.remove(email);
    }

    @Override
    public Maillist MailListAddEmail(Maillist mailList, String address, String description) throws MsiAdminException {
        // Maillist
        if (!mailList.isPersisted()) {
            // An unsaved list is persisted before the address is checked, so it stays saved even
            // when the address is then rejected.
            mailEao.saveEntity(mailList);
        }

        // Check mail
        if (!EMAIL_PATTERN.matcher(address).matches()) {
            throw new MsiAdminException("Malformed email address");
        }

        // new MaillistEmail
        MaillistEmail email = new MaillistEmail(address, description);
        email.setMaillist(mailList);
        // Duplicate detection is left to Maillist.contains. On a match nothing is added or saved.
        if (mailList.contains(email)) {
            throw new MsiAdminException("Address already exists");
        }
        mailList.getMaillistEmails().add(email);

        // save
        mailEao.saveEntity(email);

        return mailList;
    }

    @Override
    public void removeUser(User user) throws MsiAdminException {
        // Check that user does not have any messages
        List<Message> list = messageService.getMessagesByUser(user, 1);
        // Throw exception
        if (!list.isEmpty()) {
            throw new MsiAdminException("The user has some messages ");
        }
        
        // remove
        userEao.remove(user);

    }

    @Override
    public User saveUser(User user) throws MsiAdminException {
        // Check that the username is unique
        if (!user.isPersisted() && 
                userEao.getUserByUserName(user.getUserName()) != null) {
            throw new MsiAdminException("The username is already in use");
        }
        
        return (User) userEao.saveEntity(user);
    }

    @Override
    public Maillist saveMailList(Maillist list) throws MsiAdminException {
        // Another list with the same name and country is rejected; the list itself may be saved again.
        Maillist existing = mailEao.getMaillist(list.getName(), list.getCountry().getId());
        // Comparing ids lets a list be saved again under its own name. A new list has no id yet,
        // so any same-name list in the country counts as different and the save is rejected.
        if (existing != null && !existing.getId().equals(list.getId())) {
            throw new MsiAdminException("There is already a mailing list with that name for that country");
        }
        return (Maillist) mailEao.saveEntity(list);
    }

    @Override
    public void removeMailList(Maillist list) {
        mailEao.remove(list);
    }

}
