/*
 * Runs one no-argument job method on the remote jobs service, chosen by name from the single
 * command-line argument; any other number of arguments logs an error and exits.
 */
package dk.jaldevik.msiedit.core.invoker;

import dk.jaldevik.msiedit.core.services.RemoteServiceFactory;
import dk.jaldevik.msiedit.core.services.jobs.JobsService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class JobInvoker {
	
	private static Logger LOG = Logger.getLogger(JobInvoker.class);
	
	public static void main(String[] args) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		JobsService jobsService = RemoteServiceFactory.getJobsService();
		if (args.length != 1) {
			LOG.error("Missing job argument");
			return;
		}
		String job = args[0];
		LOG.info("Calling job " + job);		
		Class<?>[] argTypes = new Class[] { };
		Object[] arguments = new Object[] {};
		// Looks the name up among methods declared on the JobsService interface with no
		// parameters. An unknown name throws NoSuchMethodException, and an exception thrown by the
		// job arrives wrapped in InvocationTargetException.
		Method methodExecute = JobsService.class.getDeclaredMethod(job, argTypes);
		methodExecute.invoke(jobsService, arguments);
	}
	
}
