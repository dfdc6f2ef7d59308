/*
 * Checks EmailService.send against a GreenMail SMTP server and against an unreachable host. It
 * reads the outcome from both the received mail and the Maillog rows the service writes. The email
 * helper fixes sender, subject and body and adds any number of recipients, including none.
 */
package dk.jaldevik.msiedit.core.services.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dk.jaldevik.msiedit.core.TestContainer;
import dk.jaldevik.msiedit.core.domain.Maillog;

import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

public class EmailServiceTest {

	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	private static Email email(String... recipients) {
		Email email = new Email();
		email.setSender("msiedit@localhost");
		email.setSubject("Test");
		email.setBody("Body text");
		for (String recipient : recipients) {
			email.addRecipients(recipient);
		}
		return email;
	}

	@Test
	public void sendDeliversAndLogsSentOrDisabled() throws Exception {
		TestContainer container = new TestContainer(greenMail.getSmtp().createSession());
		EmailService emailService = container.get(EmailService.class);

		assertTrue(emailService.send(email("a@ships.example", "b@ships.example")));
		Email disabled = email("c@ships.example");
		disabled.setDisabled(true);
		// A disabled mail still makes send return true.
		assertTrue(emailService.send(disabled));

		MimeMessage[] received = greenMail.getReceivedMessages();
		// GreenMail stores one copy per recipient, so 2 here means the first mail reached both a
		// and b and the disabled mail was not delivered.
		assertEquals(2, received.length);
		assertEquals("Test", received[0].getSubject());
		assertEquals("Body text", GreenMailUtil.getBody(received[0]));
		assertEquals(2, received[0].getAllRecipients().length);
		List<Maillog> logs = container.query("SELECT l FROM Maillog l ORDER BY l.id");
		assertEquals(Maillog.Status.SENT, logs.get(0).getStatus());
		// Recipients are logged joined by ";" in the order they were added.
		assertEquals("a@ships.example;b@ships.example", logs.get(0).getRecipients());
		assertNotNull(logs.get(0).getSent());
		assertEquals(Maillog.Status.DISABLED, logs.get(1).getStatus());
	}

	@Test
	public void sendRefusesMailWithoutRecipientAndLogsFailure() throws Exception {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", "127.0.0.1");
		// Nothing listens on loopback port 1, so the connection is refused and sending fails.
		properties.put("mail.smtp.port", "1");
		TestContainer container = new TestContainer(Session.getInstance(properties));
		EmailService emailService = container.get(EmailService.class);

		assertFalse(emailService.send(email()));
		// A mail with no recipient is refused before any log row is written.
		assertTrue(container.query("SELECT l FROM Maillog l").isEmpty());

		assertFalse(emailService.send(email("a@ships.example")));
		Maillog log = container.<Maillog>query("SELECT l FROM Maillog l").get(0);
		assertEquals(Maillog.Status.FAILED, log.getStatus());
		// With a recipient, the failure is logged as FAILED, and its error text names the host it
		// tried.
		assertTrue(log.getError(), log.getError().contains("127.0.0.1"));
	}

}
