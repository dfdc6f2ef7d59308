/*
 * Runs the daily summary and voice broadcast jobs against three persisted messages that share one
 * location in main area "The Sound", and checks the mails GreenMail captures. Messages 1 and 2 are
 * still valid, and message 3 expired a minute ago. Messages 1 and 3 have audio text and message 2
 * has none, so the two jobs should pick different subsets. Each test adds its own two-member mail
 * list before running its job.
 */
package dk.jaldevik.msiedit.core.services.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.jaldevik.msiedit.core.TestContainer;
import dk.jaldevik.msiedit.core.domain.Location;
import dk.jaldevik.msiedit.core.domain.MainArea;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.services.jobs.JobsService;

import java.util.Date;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class SummaryMailTest {

	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	private TestContainer container;
	private Organisation denmark;

	@Before
	public void setUp() throws Exception {
		container = new TestContainer(greenMail.getSmtp().createSession());
		denmark = TestContainer.organisation("DK");
		MainArea mainArea = new MainArea();
		mainArea.setAreaEnglish("The Sound");
		mainArea.setAreaDanish("Øresund");
		Location location = new Location();
		location.setMainArea(mainArea);
		location.setSubarea("North of Helsingør");
		location.setSubAreaLocalLanguage("Nord for Helsingør");
		container.persist(denmark.getCountry(), denmark, mainArea, location);
		for (int i = 1; i <= 3; i++) {
			Message message = TestContainer.message(denmark, i,
					new Date(System.currentTimeMillis() + (i == 3 ? -60000 : 60000)));
			message.setLocation(location);
			message.setNavwarning("Buoy " + i + " off station");
			message.setLocalLanguage("Bøje " + i + " ude af position");
			// Leaving out audio text on message 2 lets the voice broadcast test tell audio
			// messages apart from the rest.
			if (i != 2) {
				message.setAudiotext("Audio " + i);
			}
			container.persist(message);
		}
	}

	@Test
	public void dailySummaryMailSendsActiveNavWarningsToEachMember() throws Exception {
		container.persistMaillist("NAV_UPDATE", denmark.getCountry(), "a@ships.example", "b@ships.example");

		container.get(JobsService.class).dailySummaryMail();

		MimeMessage[] received = greenMail.getReceivedMessages();
		// Two mails with one recipient each show that every member gets a separate mail, in list
		// order.
		assertEquals(2, received.length);
		assertEquals("a@ships.example", received[0].getAllRecipients()[0].toString());
		assertEquals("b@ships.example", received[1].getAllRecipients()[0].toString());
		assertEquals("Nav warning", received[0].getSubject());
		String body = (String) received[0].getContent();
		// The body should hold both the English and the local text of messages 1 and 2, the main
		// area's English name and the subarea's local-language name.
		for (String text : new String[] { "Buoy 1 off station", "Bøje 1 ude af position", "Buoy 2 off station",
				"Bøje 2 ude af position", "The Sound", "Nord for Helsingør" }) {
			assertTrue(text, body.contains(text));
		}
		// Expired message 3 must be left out.
		assertFalse(body.contains("Buoy 3"));
	}

	@Test
	public void masVoiceBroadcastMailSendsActiveAudioMessagesToEachMember() throws Exception {
		container.persistMaillist("VOICE_BROADCAST", denmark.getCountry(), "radio@ships.example", "coast@ships.example");

		container.get(JobsService.class).masVoiceBroadcastMail();

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(2, received.length);
		// Index 1 is the second member's copy, which has the same Danish subject.
		assertEquals("Advarsler til oplæsning", received[1].getSubject());
		String body = (String) received[1].getContent();
		assertTrue(body.contains("Bøje 1 ude af position"));
		// Only message 1 is both valid and has audio text: message 2 has none and message 3 has
		// expired.
		assertFalse(body.contains("Bøje 2") || body.contains("Bøje 3"));
	}

}
