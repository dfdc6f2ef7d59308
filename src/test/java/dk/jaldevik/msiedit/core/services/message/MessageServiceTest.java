/*
 * Persists five messages for "DK" and checks messagePoll and getLatest. messagePoll gets the id of
 * message 1 and should return only later messages that are the latest version and unexpired. That
 * is message 2, with a future end date, and message 5, with none, in that order. Message 3 is
 * expired and message 4 is an old version. getLatest looks up by message id and returns null for
 * 4, whose only version is not the latest.
 */
package dk.jaldevik.msiedit.core.services.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dk.jaldevik.enav.common.xml.msi.MsiMessage;
import dk.jaldevik.msiedit.core.TestContainer;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.Organisation;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class MessageServiceTest {

	@Test
	public void messagePollReturnsLatestUnexpiredMessagesAfterTheGivenId() throws Exception {
		TestContainer container = new TestContainer(null);
		Organisation organisation = TestContainer.organisation("DK");
		Message before = TestContainer.message(organisation, 1, null);
		Message valid = TestContainer.message(organisation, 2, new Date(System.currentTimeMillis() + 60000));
		valid.setNavwarning("Buoy off station");
		valid.setNavtexNo("NW 12");
		Message expired = TestContainer.message(organisation, 3, new Date(System.currentTimeMillis() - 60000));
		Message oldVersion = TestContainer.message(organisation, 4, null);
		oldVersion.setIsLatest((byte) 0);
		Message unlimited = TestContainer.message(organisation, 5, null);
		container.persist(organisation.getCountry(), organisation, before, valid, expired, oldVersion, unlimited);

		List<MsiMessage> messages = container.get(MessageService.class).messagePoll(before.getId());

		assertEquals(2, messages.size());
		assertEquals(valid.getId(), messages.get(0).getId());
		// The result maps the navigation warning text to getMessage and carries navtexNo over
		// unchanged.
		assertEquals("Buoy off station", messages.get(0).getMessage());
		assertEquals("NW 12", messages.get(0).getNavtexNo());
		assertEquals(5, messages.get(1).getMessageId());
		assertEquals(unlimited.getId(), container.get(MessageService.class).getLatest(5).getId());
		assertNull(container.get(MessageService.class).getLatest(4));
	}

}
