/*
 * Builds a MariaDB test database from src/main/sql/schema.sql once per JVM, then for each instance
 * wires the real bean classes together behind JDK proxies that share one EntityManager. The
 * constructor empties every table, so each test starts from a blank database. The proxies give
 * bean calls transaction boundaries, and the helpers persist fixtures and run queries, clearing
 * the persistence context afterwards so later reads come from the database.
 */
package dk.jaldevik.msiedit.core;

import dk.jaldevik.msiedit.core.domain.Country;
import dk.jaldevik.msiedit.core.domain.Maillist;
import dk.jaldevik.msiedit.core.domain.MaillistEmail;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.Organisation;
import dk.jaldevik.msiedit.core.eao.MailListEao;
import dk.jaldevik.msiedit.core.eao.MailListEaoImpl;
import dk.jaldevik.msiedit.core.eao.MailLogEao;
import dk.jaldevik.msiedit.core.eao.MailLogEaoImpl;
import dk.jaldevik.msiedit.core.eao.UserEao;
import dk.jaldevik.msiedit.core.eao.UserEaoImpl;
import dk.jaldevik.msiedit.core.services.admin.AdminService;
import dk.jaldevik.msiedit.core.services.admin.AdminServiceBean;
import dk.jaldevik.msiedit.core.services.diagnostics.DiagnosticsService;
import dk.jaldevik.msiedit.core.services.diagnostics.DiagnosticsServiceBean;
import dk.jaldevik.msiedit.core.services.event.MessageUpdateService;
import dk.jaldevik.msiedit.core.services.event.MessageUpdateServiceBean;
import dk.jaldevik.msiedit.core.services.jobs.JobsService;
import dk.jaldevik.msiedit.core.services.jobs.JobsServiceBean;
import dk.jaldevik.msiedit.core.services.mail.EmailService;
import dk.jaldevik.msiedit.core.services.mail.EmailServiceBean;
import dk.jaldevik.msiedit.core.services.mail.SummaryMailService;
import dk.jaldevik.msiedit.core.services.mail.SummaryMailServiceBean;
import dk.jaldevik.msiedit.core.services.message.MessageService;
import dk.jaldevik.msiedit.core.services.message.MessageServiceBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.mail.Session;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceContext;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * Joins the real beans as the container does: @EJB fields get the other beans, @PersistenceContext
 * fields an EntityManager of the unit msi on a test database in MariaDB built from the shipped
 * schema, @Resource fields the mail session. Each call into a bean that is not NOT_SUPPORTED runs
 * in a transaction, joined by the calls it makes, and the persistence context ends with it.
 */
public class TestContainer {

	private static final String SERVER = "jdbc:mariadb://127.0.0.1:3306/";
	private static final String DATABASE = "msiedit_test";
	/**
	 * Shared by all instances and built once; each container still opens its own EntityManager
	 * from it.
	 */
	private static EntityManagerFactory emf;

	/**
	 * Pairs of interface and implementation; each implementation is created through its
	 * no-argument constructor and exposed only through the interface.
	 */
	private static final Class<?>[][] BEANS = { { AdminService.class, AdminServiceBean.class },
			{ DiagnosticsService.class, DiagnosticsServiceBean.class }, { JobsService.class, JobsServiceBean.class },
			{ MessageService.class, MessageServiceBean.class }, { EmailService.class, EmailServiceBean.class },
			{ SummaryMailService.class, SummaryMailServiceBean.class },
			{ MessageUpdateService.class, MessageUpdateServiceBean.class }, { MailListEao.class, MailListEaoImpl.class },
			{ MailLogEao.class, MailLogEaoImpl.class }, { UserEao.class, UserEaoImpl.class } };

	public final EntityManager em;
	private final Session mailSession;
	private final Map<Class<?>, Object> beans = new HashMap<>();

	public TestContainer(Session mailSession) throws Exception {
		this.mailSession = mailSession;
		this.em = entityManagerFactory().createEntityManager();
		// Every proxy must exist before injection, because an @EJB field of any bean may point to
		// any other bean in the map.
		for (Class<?>[] bean : BEANS) {
			beans.put(bean[0], proxy(bean[0], bean[1].getDeclaredConstructor().newInstance()));
		}
		for (Object bean : beans.values()) {
			// Injection goes into the unwrapped bean, since the proxy implements only the
			// interface and has none of the bean's fields.
			inject(target(bean));
		}
		inTransaction(() -> {
			// With foreign key checks off the tables can be truncated in any order; TRUNCATE also
			// resets MariaDB's auto-increment counters.
			em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 0").executeUpdate();
			for (Object table : em.createNativeQuery("SHOW TABLES").getResultList()) {
				em.createNativeQuery("TRUNCATE TABLE `" + table + "`").executeUpdate();
			}
			em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 1").executeUpdate();
		});
	}

	private static synchronized EntityManagerFactory entityManagerFactory() throws Exception {
		if (emf == null) {
			// Runs once per JVM: drops and recreates the database, then runs the schema script
			// statement by statement.
			try (Connection connection = DriverManager.getConnection(SERVER, "root", "");
					Statement statement = connection.createStatement()) {
				statement.execute("DROP DATABASE IF EXISTS " + DATABASE);
				statement.execute("CREATE DATABASE " + DATABASE);
				statement.execute("USE " + DATABASE);
				String schema = new String(Files.readAllBytes(Paths.get("src/main/sql/schema.sql")), "UTF-8");
				// The script may hold semicolons only at statement ends, since it is split at each
				// one; lines starting with -- are removed first.
				for (String sql : schema.replaceAll("(?m)^--.*$", "").split(";")) {
					if (!sql.trim().isEmpty()) {
						statement.execute(sql);
					}
				}
			}
			MariaDbDataSource dataSource = new MariaDbDataSource(SERVER + DATABASE);
			dataSource.setUser("root");
			Map<String, Object> settings = new HashMap<>();
			// Local transactions let inTransaction and Invocation drive commits through
			// getTransaction; the data source is given to the unit msi under the jtaDataSource
			// key.
			settings.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
			settings.put("javax.persistence.jtaDataSource", dataSource);
			emf = Persistence.createEntityManagerFactory("msi", settings);
		}
		return emf;
	}

	/** The bean behind the interface, as another bean's @EJB field gets it */
	public <T> T get(Class<T> type) {
		return type.cast(beans.get(type));
	}

	/** Sets the container-managed fields of a bean, e.g. a message-driven bean */
	public <T> T inject(T bean) throws IllegalAccessException {
		// Walks up the class hierarchy so inherited fields are set too; private ones are opened
		// with setAccessible.
		for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				field.setAccessible(true);
				if (field.isAnnotationPresent(EJB.class)) {
					// An @EJB field whose type is not a key in beans is set to null.
					field.set(bean, beans.get(field.getType()));
				} else if (field.isAnnotationPresent(PersistenceContext.class)) {
					field.set(bean, em);
				} else if (field.isAnnotationPresent(Resource.class) && field.getType() == Session.class) {
					field.set(bean, mailSession);
				}
			}
		}
		return bean;
	}

	/** Persists the entities in one transaction */
	public void persist(Object... entities) {
		// After the commit the context is cleared, so the passed entities are detached but keep
		// the ids they were given.
		inTransaction(() -> {
			for (Object entity : entities) {
				em.persist(entity);
			}
		});
	}

	/** A latest message of the organisation, valid from an hour ago to validTo */
	public static Message message(Organisation organisation, int messageId, Date validTo) {
		Message message = new Message();
		message.setMessageId(messageId);
		message.setIsLatest((byte) 1);
		message.setOrganisation(organisation);
		// 3600000 ms is one hour, so the message is already valid when a test runs.
		message.setValidFrom(new Date(System.currentTimeMillis() - 3600000));
		message.setValidTo(validTo);
		return message;
	}

	public static Maillist maillist(String name, Country country) {
		Maillist maillist = new Maillist();
		maillist.setName(name);
		maillist.setCountry(country);
		return maillist;
	}

	/** Persists a mailing list of the country with the addresses */
	public void persistMaillist(String name, Country country, String... addresses) {
		Maillist maillist = maillist(name, country);
		List<Object> entities = new ArrayList<>();
		entities.add(maillist);
		for (String address : addresses) {
			// Each address points back to the list, since MaillistEmail owns the relation and
			// maillistId is required; the list's own collection stays empty.
			MaillistEmail email = new MaillistEmail(address, null);
			email.setMaillist(maillist);
			entities.add(email);
		}
		persist(entities.toArray());
	}

	/**
	 * Builds an unsaved country and organisation, e.g. DK gives Country DK and Organisation DK;
	 * tests persist the country first, then the organisation.
	 */
	public static Organisation organisation(String abbreviation) {
		Country country = new Country();
		country.setAbbreviation(abbreviation);
		country.setCountryEnglish("Country " + abbreviation);
		Organisation organisation = new Organisation();
		organisation.setOrganisation("Organisation " + abbreviation);
		organisation.setCountry(country);
		return organisation;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> query(String jpql) {
		try {
			// Runs in no transaction of its own; the clear in finally detaches the results even
			// when the query fails.
			return em.createQuery(jpql).getResultList();
		} finally {
			em.clear();
		}
	}

	/**
	 * Commits when the work finishes; if the work or the commit throws, the still active
	 * transaction is rolled back, the exception propagates, and the context is cleared either way.
	 */
	public void inTransaction(Runnable work) {
		em.getTransaction().begin();
		try {
			work.run();
			em.getTransaction().commit();
		} finally {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.clear();
		}
	}

	private static Object target(Object proxy) {
		return ((Invocation) Proxy.getInvocationHandler(proxy)).bean;
	}

	private Object proxy(Class<?> type, Object bean) {
		// The proxy implements only the interface, so it cannot be cast to the bean class; target
		// reaches the bean.
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, new Invocation(bean));
	}

	private class Invocation implements java.lang.reflect.InvocationHandler {
		final Object bean;

		Invocation(Object bean) {
			this.bean = bean;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// The implementation's public method of the same signature is looked up so that its
			// own TransactionAttribute, or else the class's, decides the behaviour.
			Method impl = bean.getClass().getMethod(method.getName(), method.getParameterTypes());
			TransactionAttribute attribute = impl.getAnnotation(TransactionAttribute.class);
			if (attribute == null) {
				attribute = bean.getClass().getAnnotation(TransactionAttribute.class);
			}
			// A transaction starts only when none is active and the attribute is absent or other
			// than NOT_SUPPORTED, so nested bean calls join the outer one and only the outermost
			// call commits; REQUIRES_NEW therefore acts like REQUIRED.
			boolean begin = (attribute == null || attribute.value() != TransactionAttributeType.NOT_SUPPORTED)
					&& !em.getTransaction().isActive();
			if (begin) {
				em.getTransaction().begin();
			}
			try {
				Object result = method.invoke(bean, args);
				if (begin) {
					em.getTransaction().commit();
				}
				return result;
			} catch (InvocationTargetException e) {
				// A checked exception still commits the work, as an application exception does in
				// a container; a RuntimeException leaves the transaction to the rollback below.
				if (begin && !(e.getCause() instanceof RuntimeException)) {
					em.getTransaction().commit();
				}
				// The bean's own exception is rethrown rather than the reflection wrapper.
				throw e.getCause();
			} finally {
				if (begin) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
					}
					// Clearing after each outermost call detaches the entities a bean returns, and
					// the next call reads from the database again.
					em.clear();
				}
			}
		}
	}

}
