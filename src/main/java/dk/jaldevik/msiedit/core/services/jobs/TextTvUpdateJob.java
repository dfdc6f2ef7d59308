/*
 * Scheduled job that fires each day at midnight, with second, minute and hour all zero. It runs
 * JobsService.textTvUpdate outside any transaction, which passes "forced" to TextTvUpdateMDB.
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

@MessageDriven(activationConfig = { @ActivationConfigProperty(propertyName = "cronTrigger", propertyValue = "0 0 0 * * ?") })
@ResourceAdapter("quartz-ra.rar")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TextTvUpdateJob implements StatefulJob {

    @EJB JobsService jobsService;

    public void execute(JobExecutionContext context) throws JobExecutionException {
        jobsService.textTvUpdate();
    }

}
