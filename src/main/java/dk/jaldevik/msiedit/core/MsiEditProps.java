/*
 * Loads a per-server XML properties file from the classpath once and serves key lookups from one
 * lazily created shared instance. The server name comes from the "jboss.server.name" system
 * property and falls back to "default". get returns null while no file has loaded, and a failed
 * load leaves the instance unset, so the next call tries again.
 */
package dk.jaldevik.msiedit.core;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class MsiEditProps {

	private static volatile MsiEditProps instance = null;
	private static Logger LOG = Logger.getLogger(MsiEditProps.class);

	private Properties properties = null;

	private MsiEditProps() throws IOException {
		String serverName = System.getProperty("jboss.server.name");
		LOG.debug("serverName: " + serverName);

		if (serverName == null) {
			LOG.error("Could not determine JBoss server name. Defaulting to default.");
			serverName = "default";
		}

		// Example: server name "default" gives "/conf/msiedit-default.xml", resolved from the
		// classpath root because of the leading slash.
		String filename = "/conf/msiedit-" + serverName + ".xml";
		LOG.debug("filename: " + filename);

		InputStream in = MsiEditProps.class.getResourceAsStream(filename);
		if (in == null) {
			LOG.error("Could not locate file: " + filename);
			throw new FileNotFoundException("File not found: " + filename);
		}

		properties = new Properties();
		// A malformed file throws an IOException subtype, which getInstance catches and logs.
		properties.loadFromXML(in);
	}

	public static MsiEditProps getInstance() {
		if (instance == null) {
			synchronized (MsiEditProps.class) {
				// This second check runs inside the lock, so a thread that waited while another
				// built the instance returns that instance instead of loading the file again.
				if (instance != null) {
					return instance;
				}
				try {
					instance = new MsiEditProps();
					return instance;
				} catch (IOException e) {
					LOG.error("Failed to load properties: " + e);
					instance = null;
				}
			}
		}

		return instance;
	}

	public static String get(String key) {
		MsiEditProps props = getInstance();
		if (props == null) {
			return null;
		}
		if (props.properties == null) {
			return null;
		}
		return props.properties.getProperty(key);
	}

}
