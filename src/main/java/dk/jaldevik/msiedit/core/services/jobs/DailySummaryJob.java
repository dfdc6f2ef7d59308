/*
 * Scheduled job that fires daily at 07:30 and asks JobsService.dailySummaryMail to build the
 * nav-warning summary emails and send each one.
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

@MessageDriven(activationConfig = { @ActivationConfigProperty(propertyName = "cronTrigger", propertyValue = "0 30 7 * * ?") })
@ResourceAdapter("quartz-ra.rar")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class DailySummaryJob implements StatefulJob {

    @EJB JobsService jobsService;

    // Exceptions raised while the summary is built or sent are caught inside dailySummaryMail, so
    // this execute does not receive them.
    public void execute(JobExecutionContext context) throws JobExecutionException {
        jobsService.dailySummaryMail();
    }

}
