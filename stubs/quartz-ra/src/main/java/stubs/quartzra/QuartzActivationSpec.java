package stubs.quartzra;

import javax.resource.spi.ActivationSpec;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;

import org.quartz.CronExpression;

/**
 * Stand-in for the activation spec of JBoss' quartz-ra.rar: the cron expression on which a
 * message-driven bean is run.
 */
public class QuartzActivationSpec implements ActivationSpec {

	private String cronTrigger;
	private ResourceAdapter resourceAdapter;

	public String getCronTrigger() {
		return cronTrigger;
	}

	public void setCronTrigger(String cronTrigger) {
		this.cronTrigger = cronTrigger;
	}

	@Override
	public void validate() throws InvalidPropertyException {
		if (cronTrigger == null || !CronExpression.isValidExpression(cronTrigger)) {
			throw new InvalidPropertyException("Invalid cronTrigger: " + cronTrigger);
		}
	}

	@Override
	public ResourceAdapter getResourceAdapter() {
		return resourceAdapter;
	}

	@Override
	public void setResourceAdapter(ResourceAdapter resourceAdapter) {
		this.resourceAdapter = resourceAdapter;
	}

}
