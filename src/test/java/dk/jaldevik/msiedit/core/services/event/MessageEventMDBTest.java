/*
 * Drives the message-driven bean with fake JMS deliveries and checks the mails it sends, as
 * captured by an in-process GreenMail SMTP server. setUp builds a test container whose mail
 * session points at that server. It persists, for organisation "DK", one NAVTEX-class message tied
 * to transmitter station "Skagen" and one navigation-warning-class message, plus two mail lists.
 * receive wraps an event for a persisted message and hands it to onMessage. The test reads the
 * server right after the last receive without waiting, so it expects each mail to be delivered
 * before onMessage returns.
 */
package dk.jaldevik.msiedit.core.services.event;

import static org.junit.Assert.assertEquals;

import dk.jaldevik.msiedit.core.TestContainer;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.MsgClass;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.domain.TransmitterStation;

import java.lang.reflect.Proxy;

import javax.jms.ObjectMessage;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class MessageEventMDBTest {

	/**
	 * A dynamic port means the SMTP server does not depend on a fixed port being free.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	private TestContainer container;
	private MessageEventMDB mdb;
	private Message navtex;
	private Message navwarning;

	@Before
	public void setUp() throws Exception {
		container = new TestContainer(greenMail.getSmtp().createSession());
		mdb = container.inject(new MessageEventMDB());
		Organisation denmark = TestContainer.organisation("DK");
		TransmitterStation skagen = new TransmitterStation();
		skagen.setName("Skagen");
		MsgClass navtexClass = new MsgClass();
		navtexClass.setNavtex(true);
		MsgClass navwarningClass = new MsgClass();
		navwarningClass.setNavwarning(true);
		navtex = TestContainer.message(denmark, 1, null);
		navtex.setMsgClass(navtexClass);
		navtex.setTransmitterStation(skagen);
		navtex.setNavtexNo("NX 7");
		navtex.setNavtex("SKAGEN RADIO NAVTEX TEXT");
		navwarning = TestContainer.message(denmark, 2, null);
		navwarning.setMsgClass(navwarningClass);
		navwarning.setNavtexNo("NW 8");
		navwarning.setNavwarning("Buoy off station in the Sound");
		container.persist(denmark.getCountry(), denmark, skagen, navtexClass, navwarningClass, navtex, navwarning);
		for (String name : new String[] { "NAVTEX_Skagen", "NAV_UPDATE" }) {
			container.persistMaillist(name, denmark.getCountry(), name.toLowerCase() + "@ships.example");
		}
	}

	private void receive(Message message, MessageEvent.Type type) {
		MessageEvent event = new MessageEvent(message.getId(), type);
		// The proxy answers every method call on the ObjectMessage with the event, so whatever
		// onMessage asks of it yields the event and no JMS provider is needed.
		mdb.onMessage((ObjectMessage) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ObjectMessage.class }, (proxy, method, args) -> event));
	}

	@Test
	public void createAndDeleteEventsMailTheListsOfTheMessageClassAndUpdatesNothing() throws Exception {
		receive(navtex, MessageEvent.Type.CREATE);
		receive(navwarning, MessageEvent.Type.CREATE);
		receive(navwarning, MessageEvent.Type.UPDATE);
		receive(navwarning, MessageEvent.Type.DELETE);

		MimeMessage[] received = greenMail.getReceivedMessages();
		// Four events give four mails. The NAVTEX create gives two: the station list first, then
		// NAV_UPDATE. The warning create gives one, its update none and its delete one.
		assertEquals(4, received.length);
		assertEquals("navtex_skagen@ships.example", received[0].getAllRecipients()[0].toString());
		// The station-list mail says "NAVIGATIONAL" and carries the NAVTEX text as its whole body.
		// The NAV_UPDATE mails say "NAVIGATION", and both kinds end with the navtexNo.
		assertEquals("DANISH NAVIGATIONAL WARNING NX 7", received[0].getSubject());
		assertEquals("SKAGEN RADIO NAVTEX TEXT", received[0].getContent());
		assertEquals("nav_update@ships.example", received[1].getAllRecipients()[0].toString());
		assertEquals("DANISH NAVIGATION WARNING NX 7", received[1].getSubject());
		assertEquals("nav_update@ships.example", received[2].getAllRecipients()[0].toString());
		assertEquals("DANISH NAVIGATION WARNING NW 8", received[2].getSubject());
		// The body is checked with contains, not equality, so other text may surround the warning.
		assertEquals(true, ((String) received[2].getContent()).contains("Buoy off station in the Sound"));
		assertEquals("CANCEL DANISH NAVIGATION WARNING NW 8", received[3].getSubject());
	}

}
