/*
 * Checks AdminService through a TestContainer against the test database; each test starts from
 * empty tables holding a persisted DK country and organisation. Entities returned by the service
 * are read after the call has cleared the persistence context, so lazy associations show what the
 * service loaded before returning. Refusals are checked by the exact message of MsiAdminException.
 */
package dk.jaldevik.msiedit.core.services.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dk.jaldevik.msiedit.core.TestContainer;
import dk.jaldevik.msiedit.core.domain.Maillist;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.domain.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AdminServiceTest {

	private TestContainer container;
	private AdminService adminService;
	private Organisation organisation;

	@Before
	public void setUp() throws Exception {
		// No mail session is given, so any bean field for one gets null.
		container = new TestContainer(null);
		adminService = container.get(AdminService.class);
		organisation = TestContainer.organisation("DK");
		// The country is persisted before the organisation that refers to it.
		container.persist(organisation.getCountry(), organisation);
	}

	private User user(String userName) {
		User user = new User();
		user.setUserName(userName);
		user.setPassword("secret");
		user.setOrganisation(organisation);
		return user;
	}

	/**
	 * Passes only when the call throws MsiAdminException with exactly this message; any other
	 * exception propagates and fails the test.
	 */
	private static void assertRefused(String expected, ThrowingRunnable call) {
		try {
			call.run();
			fail("not refused: " + expected);
		} catch (MsiAdminException e) {
			assertEquals(expected, e.getMessage());
		}
	}

	/**
	 * Lets the lambdas throw the checked MsiAdminException, which Runnable would not allow.
	 */
	private interface ThrowingRunnable {
		void run() throws MsiAdminException;
	}

	@Test
	public void listsComeBackWithTheirAssociationsLoaded() throws Exception {
		// The list passed here is unsaved, and getAllMailingList finding it afterwards shows the
		// service stores the list along with the address.
		adminService.MailListAddEmail(TestContainer.maillist("NAV_UPDATE", organisation.getCountry()),
				"nav@ships.example", "Nav");
		adminService.saveUser(user("anna"));

		// Each chain reaches a lazy association of an already detached result.
		assertEquals("Country DK", adminService.getAllOrganisations().get(0).getCountry().getCountryEnglish());
		assertEquals("Organisation DK", adminService.getAllUser().get(0).getOrganisation().getOrganisation());
		Maillist maillist = adminService.getAllMailingList().get(0);
		assertEquals("nav@ships.example", maillist.getMaillistEmails().get(0).getEmail());
		assertEquals("DK", maillist.getCountry().getAbbreviation());
		assertEquals(1, adminService.getAllCountries().size());
	}

	@Test
	public void addressesAreAddedRemovedAndRefusedWhenMalformedOrDuplicate() throws Exception {
		Maillist maillist = adminService.MailListAddEmail(TestContainer.maillist("NAV_UPDATE", organisation.getCountry()),
				"first@ships.example", "First");
		adminService.MailListAddEmail(maillist, "second@ships.example", "Second");
		// Lambdas need an effectively final variable, and maillist is reassigned below.
		Maillist finalList = maillist;
		assertRefused("Malformed email address", () -> adminService.MailListAddEmail(finalList, "no-address", null));
		// An address already on the list is refused even with a different description.
		assertRefused("Address already exists",
				() -> adminService.MailListAddEmail(finalList, "first@ships.example", null));

		maillist = adminService.getAllMailingList().get(0);
		assertEquals(2, maillist.getMaillistEmails().size());
		// Removes the first stored address; the assertions below expect the first one added to be
		// gone, so they rely on the list's order.
		adminService.removeEmail(maillist.getMaillistEmails().get(0));

		List<Maillist> lists = adminService.getAllMailingList();
		assertEquals(1, lists.get(0).getMaillistEmails().size());
		assertEquals("second@ships.example", lists.get(0).getMaillistEmails().get(0).getEmail());
	}

	@Test
	public void mailListsAreSavedAgainRemovedAndUniquePerCountry() throws Exception {
		Organisation other = TestContainer.organisation("SE");
		container.persist(other.getCountry(), other);
		Maillist maillist = adminService.saveMailList(TestContainer.maillist("NAV_UPDATE", organisation.getCountry()));
		adminService.saveMailList(TestContainer.maillist("NAV_UPDATE", other.getCountry()));
		assertRefused("There is already a mailing list with that name for that country",
				() -> adminService.saveMailList(TestContainer.maillist("NAV_UPDATE", organisation.getCountry())));

		// Saving an already stored list again must not count as a duplicate of itself.
		adminService.saveMailList(maillist);
		adminService.MailListAddEmail(maillist, "nav@ships.example", null);
		// Takes the first list, expected to be the DK one, and removes it together with its
		// address.
		adminService.removeMailList(adminService.getAllMailingList().get(0));

		List<Maillist> lists = adminService.getAllMailingList();
		assertEquals(1, lists.size());
		assertEquals("SE", lists.get(0).getCountry().getAbbreviation());
	}

	@Test
	public void usersAreSavedAuthenticatedAndRemovedOnlyWithoutMessages() throws Exception {
		User anna = adminService.saveUser(user("anna"));
		User bo = adminService.saveUser(user("bo"));
		assertRefused("The username is already in use", () -> adminService.saveUser(user("anna")));
		// Saving an existing user with a changed password updates it instead of being refused as a
		// duplicate name.
		anna.setPassword("changed");
		adminService.saveUser(anna);

		assertTrue(adminService.authenticateUser("anna", "changed"));
		assertFalse(adminService.authenticateUser("anna", "secret"));

		Message message = TestContainer.message(organisation, 1, null);
		container.persist(message);
		// The native update sets usernameId on every message row to bo, which here is the single
		// persisted message.
		container.inTransaction(() -> container.em.createNativeQuery("UPDATE message SET usernameId = ?")
				.setParameter(1, bo.getId()).executeUpdate());
		// The expected text ends with a space, matching the message exactly.
		assertRefused("The user has some messages ", () -> adminService.removeUser(bo));
		adminService.removeUser(anna);

		List<User> users = adminService.getAllUser();
		assertEquals(1, users.size());
		assertEquals("bo", users.get(0).getUserName());
	}

}
