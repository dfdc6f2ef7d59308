package stubs.quartzra;

import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import org.apache.log4j.Logger;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Stand-in for JBoss' quartz-ra.rar: a JCA inbound resource adapter that schedules each activated
 * message-driven bean with Quartz on its cronTrigger, and delivers execute to it (EndpointJob).
 */
public class QuartzResourceAdapter implements ResourceAdapter {

	private static Logger LOG = Logger.getLogger(QuartzResourceAdapter.class);

	private Scheduler scheduler;

	@Override
	public void start(BootstrapContext context) throws ResourceAdapterInternalException {
		Properties properties = new Properties();
		properties.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, "quartz-ra");
		properties.setProperty("org.quartz.threadPool.threadCount", "3");
		// Quartz loads its job store and thread pool through the context class loader
		Thread thread = Thread.currentThread();
		ClassLoader contextClassLoader = thread.getContextClassLoader();
		thread.setContextClassLoader(getClass().getClassLoader());
		try {
			scheduler = new StdSchedulerFactory(properties).getScheduler();
			scheduler.start();
		} catch (SchedulerException e) {
			throw new ResourceAdapterInternalException("Failed to start the Quartz scheduler", e);
		} finally {
			thread.setContextClassLoader(contextClassLoader);
		}
		LOG.info("Quartz resource adapter started");
	}

	@Override
	public void stop() {
		try {
			scheduler.shutdown(true);
		} catch (SchedulerException e) {
			LOG.error("Failed to stop the Quartz scheduler: " + e.getMessage());
		}
	}

	@Override
	public void endpointActivation(MessageEndpointFactory endpointFactory, ActivationSpec spec) throws ResourceException {
		String cronTrigger = ((QuartzActivationSpec) spec).getCronTrigger();
		JobKey key = JobKey.jobKey(endpointFactory.getEndpointClass().getName());
		JobDetail job = JobBuilder.newJob(EndpointJob.class).withIdentity(key).build();
		job.getJobDataMap().put(EndpointJob.ENDPOINT_FACTORY, endpointFactory);
		try {
			scheduler.scheduleJob(job, TriggerBuilder.newTrigger().withIdentity(key.getName())
					.withSchedule(CronScheduleBuilder.cronSchedule(cronTrigger)).build());
		} catch (SchedulerException e) {
			throw new ResourceException("Failed to schedule " + endpointFactory.getEndpointClass(), e);
		}
		LOG.info("Scheduled " + endpointFactory.getEndpointClass().getName() + " on " + cronTrigger);
	}

	@Override
	public void endpointDeactivation(MessageEndpointFactory endpointFactory, ActivationSpec spec) {
		try {
			scheduler.deleteJob(JobKey.jobKey(endpointFactory.getEndpointClass().getName()));
		} catch (SchedulerException e) {
			LOG.error("Failed to unschedule " + endpointFactory.getEndpointClass() + ": " + e.getMessage());
		}
	}

	@Override
	public XAResource[] getXAResources(ActivationSpec[] specs) {
		return null;
	}

	// The connector specification asks a resource adapter for equals and hashCode
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

}
