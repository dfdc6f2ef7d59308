/*
 * Local view of the scheduled tasks; each of its six methods is called by one Quartz job.
 */
package dk.jaldevik.msiedit.core.services.jobs;

public interface JobsService {

    void cleanup();

    void diagnostics();

    void textTvUpdate();

    void masVoiceBroadcastMail();

    void cancelExpired();

    void dailySummaryMail();

}
