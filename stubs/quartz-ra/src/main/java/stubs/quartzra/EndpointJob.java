package stubs.quartzra;

import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;

/**
 * Part of the quartz-ra.rar stand-in: the Quartz job that, each time the trigger fires, takes an
 * endpoint of the message-driven bean, calls its execute and releases it. A StatefulJob, so runs of
 * one bean never overlap.
 */
public class EndpointJob implements StatefulJob {

	static final String ENDPOINT_FACTORY = "endpointFactory";

	private static Logger LOG = Logger.getLogger(EndpointJob.class);

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		MessageEndpointFactory endpointFactory = (MessageEndpointFactory) context.getMergedJobDataMap().get(ENDPOINT_FACTORY);
		LOG.info("Firing " + endpointFactory.getEndpointClass().getName());
		MessageEndpoint endpoint;
		try {
			endpoint = endpointFactory.createEndpoint(null);
		} catch (UnavailableException e) {
			throw new JobExecutionException(e);
		}
		try {
			((Job) endpoint).execute(context);
		} finally {
			endpoint.release();
		}
	}

}
