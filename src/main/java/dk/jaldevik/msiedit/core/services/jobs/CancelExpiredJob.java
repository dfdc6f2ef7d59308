/*
 * Scheduled job that fires at second zero of every tenth minute through the Quartz resource
 * adapter and hands each firing straight to JobsService.cancelExpired, with no container
 * transaction.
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

@MessageDriven(activationConfig = { @ActivationConfigProperty(propertyName = "cronTrigger", propertyValue = "0 */10 * * * ?") })
@ResourceAdapter("quartz-ra.rar")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class CancelExpiredJob implements StatefulJob {

    @EJB JobsService jobsService;

    public void execute(JobExecutionContext context) throws JobExecutionException {
        jobsService.cancelExpired();
    }

}
