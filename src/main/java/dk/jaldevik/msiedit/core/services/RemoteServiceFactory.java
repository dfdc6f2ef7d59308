package dk.jaldevik.msiedit.core.services;

import dk.jaldevik.msiedit.core.services.jobs.JobsService;
import dk.jaldevik.msiedit.core.services.jobs.JobsServiceRemote;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Looks up the remote views of the services on the server. The server address is the system
 * property msiedit.server, remote+http://localhost:8080 when unset.
 */
public class RemoteServiceFactory {

	private static Logger LOG = Logger.getLogger(RemoteServiceFactory.class);

	/**
	 * Builds a new context on each call. When the lookup fails it logs and returns null, so
	 * callers must check for null.
	 */
	public static JobsService getJobsService() {
		Properties props = new Properties();
		props.put(Context.INITIAL_CONTEXT_FACTORY, "org.wildfly.naming.client.WildFlyInitialContextFactory");
		props.put(Context.PROVIDER_URL, System.getProperty("msiedit.server", "remote+http://localhost:8080"));
		// The bean JobsServiceBean in the deployment msiedit-core, looked up by its remote
		// interface.
		String name = "ejb:/msiedit-core/JobsServiceBean!" + JobsServiceRemote.class.getName();
		try {
			return (JobsService) new InitialContext(props).lookup(name);
		} catch (NamingException e) {
			LOG.error("Failed to look up " + name + ": " + e.getMessage());
			return null;
		}
	}

}
