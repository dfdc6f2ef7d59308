/*
 * Tests the scheduled-job service in a container built with a null mail session, since none of
 * these tests looks at mail. One test runs the diagnostics job and checks that
 * DiagnosticsService.update replaces an existing key and adds a new one. Another checks that each
 * listed job class carries a valid Quartz cron expression as its first activation property. The
 * last checks that cancelExpired marks as deleted only an expired message that is also the latest
 * version.
 */
package dk.jaldevik.msiedit.core.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dk.jaldevik.msiedit.core.TestContainer;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.services.diagnostics.DiagnosticsService;

import java.util.Date;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;

import org.junit.Before;
import org.junit.Test;
import org.quartz.CronExpression;

public class JobsServiceTest {

	private TestContainer container;
	private JobsService jobsService;

	@Before
	public void setUp() throws Exception {
		container = new TestContainer(null);
		jobsService = container.get(JobsService.class);
	}

	@Test
	public void diagnosticsStoresTimestampThatUpdateReplaces() {
		DiagnosticsService diagnosticsService = container.get(DiagnosticsService.class);
		// Each test gets a fresh container, so the key starts out absent.
		assertNull(diagnosticsService.get("last_diagnostics"));

		jobsService.diagnostics();
		// The pattern wants two digits, a dash, two digits, a dash, four digits, a space, then
		// three colon-separated two-digit fields.
		assertTrue(diagnosticsService.get("last_diagnostics").getValue()
				.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));

		diagnosticsService.update("last_diagnostics", "replaced");
		diagnosticsService.update("other", "value");
		assertEquals("replaced", diagnosticsService.get("last_diagnostics").getValue());
		// Two updates leave two rows, not three: the first replaced "last_diagnostics" and the
		// second added "other".
		assertEquals(2, diagnosticsService.getAll().size());
	}

	@Test
	public void scheduledJobsHaveValidCronTriggersAndRunTheirJob() throws Exception {
		for (Class<?> job : new Class<?>[] { CancelExpiredJob.class, CleanupJob.class, DailySummaryJob.class,
				DiagnosticsJob.class, MasVoiceBroadcastJob.class, TextTvUpdateJob.class }) {
			// Only the first activation-config entry is read, so each job must declare cronTrigger
			// first.
			ActivationConfigProperty property = job.getAnnotation(MessageDriven.class).activationConfig()[0];
			assertEquals("cronTrigger", property.propertyName());
			assertTrue(job.getSimpleName(), CronExpression.isValidExpression(property.propertyValue()));
		}
		// Passing a null context shows the job's execute runs without a Quartz context.
		container.inject(new DiagnosticsJob()).execute(null);
		assertNotNull(container.get(DiagnosticsService.class).get("last_diagnostics"));
	}

	@Test
	public void cancelExpiredDeletesOnlyLatestExpiredMessages() {
		Organisation organisation = TestContainer.organisation("DK");
		// One minute either side of now leaves a margin so expiry cannot flip while the test runs.
		Date past = new Date(System.currentTimeMillis() - 60000);
		Message expired = TestContainer.message(organisation, 1, past);
		Message expiredOldVersion = TestContainer.message(organisation, 2, past);
		// An isLatest of 0 marks an old version, which must stay undeleted even though its end
		// date has passed.
		expiredOldVersion.setIsLatest((byte) 0);
		Message current = TestContainer.message(organisation, 3, new Date(System.currentTimeMillis() + 60000));
		// A null end date means the message never expires, so it must not be deleted.
		Message unlimited = TestContainer.message(organisation, 4, null);
		container.persist(organisation.getCountry(), organisation, expired, expiredOldVersion, current, unlimited);

		jobsService.cancelExpired();

		for (Message message : container.<Message>query("SELECT m FROM Message m")) {
			if (message.getMessageId() == 1) {
				assertNotNull(message.getDateTimeDeleted());
			} else {
				assertNull("message " + message.getMessageId(), message.getDateTimeDeleted());
			}
		}
	}

}
