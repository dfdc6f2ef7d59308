/*
 * Stateless bean behind both the local and the remote job interfaces, so each Quartz job and any
 * remote client reach the same task methods. Every method runs without a container transaction and
 * delegates to another service: diagnostics, message expiry and the static TextTvUpdateMDB entry
 * point. The two mail tasks first get a list of Email objects from SummaryMailService and then
 * send them one by one through EmailService.
 */
package dk.jaldevik.msiedit.core.services.jobs;

import dk.jaldevik.msiedit.core.services.diagnostics.DiagnosticsService;
import dk.jaldevik.msiedit.core.services.mail.Email;
import dk.jaldevik.msiedit.core.services.mail.EmailService;
import dk.jaldevik.msiedit.core.services.mail.SummaryMailService;
import dk.jaldevik.msiedit.core.services.message.MessageService;
import dk.jaldevik.msiedit.core.services.texttv.TextTvUpdateMDB;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.log4j.Logger;

@Stateless
@Remote(JobsServiceRemote.class)
@Local(JobsService.class)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class JobsServiceBean implements JobsService, JobsServiceRemote {

    private static Logger LOG = Logger.getLogger(JobsServiceBean.class);

    @EJB DiagnosticsService diagnosticsService;
    @EJB SummaryMailService summaryMailService;
    @EJB EmailService emailService;
    @EJB MessageService messageService;

    public void cleanup() {
        LOG.info("Starting cleanup");

        LOG.info("Ending cleanup");
    }

    public void diagnostics() {
        LOG.info("Starting diagnostics");

        diagnosticsService.updateDiagnostics();

        LOG.info("Ending diagnostics");
    }

    public void textTvUpdate() {
        // Calls the static TextTvUpdateMDB method directly with the fixed argument "forced".
        TextTvUpdateMDB.textTvUpdate("forced");
    }


    public void masVoiceBroadcastMail() {
        LOG.info("Starting masVoiceBroadcastMail");

        // A null list means SummaryMailServiceBean found no country, message list or mailing list
        // and has already logged it, so nothing is sent. An empty list also sends nothing.
        List<Email> emails = summaryMailService.masVoiceBroadcast();

        if (emails != null) {
            for (Email email : emails) {
                emailService.send(email);
            }
        }

        LOG.info("Ending masVoiceBroadcastMail");
    }
    
    public void dailySummaryMail() {
        // Unlike masVoiceBroadcastMail, any exception here is caught and its stack trace is
        // printed to standard error rather than to the log4j logger. The end log line is skipped,
        // but the caller sees a normal return.
        try {
            LOG.info("Starting dailySummaryMail");

            List<Email> emails = summaryMailService.NavWarning();

            if (emails != null) {
                for (Email email : emails) {
                    emailService.send(email);
                }
            }

            LOG.info("Ending dailySummaryMail");
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelExpired() {
        LOG.info("Starting cancelExpired");

        messageService.cancelExpired();

        LOG.info("Ending cancelExpired");
    }

}
