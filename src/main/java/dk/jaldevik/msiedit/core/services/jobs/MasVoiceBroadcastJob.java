/*
 * Scheduled job that fires daily at 15:40 and runs JobsService.masVoiceBroadcastMail. That method
 * mails the Danish audio-broadcast warning list to each address on its mailing list.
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

@MessageDriven(activationConfig = { @ActivationConfigProperty(propertyName = "cronTrigger", propertyValue = "0 40 15 * * ?") })
@ResourceAdapter("quartz-ra.rar")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class MasVoiceBroadcastJob implements StatefulJob {

    @EJB JobsService jobsService;

    // Exceptions thrown while the emails are built or sent are not caught on the way up to this
    // call.
    public void execute(JobExecutionContext context) throws JobExecutionException {
        jobsService.masVoiceBroadcastMail();
    }

}
