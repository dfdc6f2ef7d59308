/*
 * Remote view of the job operations, adding nothing to JobsService.
 */
package dk.jaldevik.msiedit.core.services.jobs;

public interface JobsServiceRemote extends JobsService {

}
