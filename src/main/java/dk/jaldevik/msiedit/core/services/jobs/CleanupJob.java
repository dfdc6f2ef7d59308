/*
 * Scheduled job that fires once a day at 04:00 through the Quartz resource adapter and runs
 * JobsService.cleanup, with no container transaction around the call.
 */
package dk.jaldevik.msiedit.core.services.jobs;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.jboss.ejb3.annotation.ResourceAdapter;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;

/**
 * Seconds 0, minutes 0, hours 4, any day; the ? leaves day of week unset, which Quartz requires
 * when day of month is given.
 */
@MessageDriven(activationConfig = { @ActivationConfigProperty(propertyName = "cronTrigger", propertyValue = "0 0 4 * * ?") })
@ResourceAdapter("quartz-ra.rar")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CleanupJob implements StatefulJob {

    @EJB JobsService jobsService;

    public void execute(JobExecutionContext context) throws JobExecutionException {
        jobsService.cleanup();
    }

}
