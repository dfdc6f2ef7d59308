/*
 * Scheduled job on the same every-ten-minutes trigger as CancelExpiredJob; each firing runs
 * JobsService.diagnostics, which calls DiagnosticsService.updateDiagnostics outside any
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
public class DiagnosticsJob implements StatefulJob {

    @EJB JobsService jobsService;

    // Nothing here catches a runtime exception from the service call, so it propagates out of
    // execute to the Quartz adapter.
    public void execute(JobExecutionContext context) throws JobExecutionException {
        jobsService.diagnostics();
    }

}
