/*
 * Carries message change events over the MessageEventQueue JMS queue. The static send methods post
 * a create, update or delete event, and the same queue feeds this message-driven bean. For each
 * received event the bean sends a text-TV update, asks MessageUpdateService for the automatic
 * e-mails and sends each one through EmailService. It then acknowledges the JMS message. The bean
 * runs without a container transaction.
 */
package dk.jaldevik.msiedit.core.services.event;

import dk.jaldevik.msiedit.core.services.mail.Email;
import dk.jaldevik.msiedit.core.services.mail.EmailService;
import dk.jaldevik.msiedit.core.services.texttv.TextTvUpdateMDB;

import java.util.List;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * JMS message driven bean to process message events
 *
 */
@MessageDriven(
		activationConfig = {
				@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
				@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/MessageEventQueue")
		})
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class MessageEventMDB implements MessageListener {

	private static Logger LOG = Logger.getLogger(MessageEventMDB.class);
	
	@EJB
	MessageUpdateService messageUpdateService;
	
	@EJB
	EmailService emailService;
	
	@Override
	public void onMessage(Message message) {
		MessageEvent messageEvent;
		try {
			// The message must be an ObjectMessage holding a MessageEvent. A JMSException while
			// reading it is logged, and the event is dropped without acknowledgement.
			ObjectMessage objMessage = (ObjectMessage)message;
			messageEvent = (MessageEvent)objMessage.getObject();
		} catch (JMSException e) {
			LOG.error("Failed to receive message event: " + e.getMessage());
			return;
		} 
		
		handleEvent(messageEvent);
		
		try {
			// Acknowledgement comes after handling, so it is skipped if handleEvent throws.
			message.acknowledge();
		} catch (JMSException e) {
			LOG.error("Failed to acknowledge received message event");
		}
	}
	
	
	private void handleEvent(MessageEvent messageEvent) {
		LOG.info("Received message event: " + messageEvent);
		
        // The text-TV update goes out for every event type, before mail generation, with text such
        // as "Message CREATE".
        TextTvUpdateMDB.textTvUpdate("Message " + messageEvent.getType().name());
		
		List<Email> emails = messageUpdateService.generateAutoMails(messageEvent);
		// Null means there are no e-mails for this event, as for an update event.
		if (emails == null) {
			return;
		}
		
		for (Email email : emails) {
			emailService.send(email);
		}
				
	}
	
	/**
	 * Sends a MessageEvent to the queue
	 * @param messageEvent
	 * @return true if succeeded
	 */
	public static boolean sendEvent(MessageEvent messageEvent) {
		QueueConnection cnn = null;
        QueueSender sender = null;
        QueueSession session = null;
        try {
			
            InitialContext ctx = new InitialContext();
            // This is the same destination name the bean listens on, so events sent here are
            // delivered to onMessage.
            Queue queue = (Queue) ctx.lookup("queue/MessageEventQueue");
			
	        QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("ConnectionFactory");
	        cnn = factory.createQueueConnection();
	        // The session is not transacted, so the message goes out when send returns rather than
	        // at a commit.
	        session = cnn.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
	        ObjectMessage msg = session.createObjectMessage(messageEvent);
	        
	        sender = session.createSender(queue);
	        sender.send(msg);
			
		} catch (Exception e) {
            // Any failure, including a failed JNDI lookup, is logged and gives false. The finally
            // block still closes the connection if one was opened.
            LOG.error("Failed to send message event: " + e.getMessage());
            return false;
		} finally {
			// Closing the connection also closes its session and sender
			if (cnn != null) {
				try {
					cnn.close();
				} catch (JMSException e) {
					LOG.error("Failed to close queue connection: " + e.getMessage());
				}
			}
		}
		return true;
	}
	
	/**
	 * Sends a create event to the queue
	 * @param msgId
	 * @return true if succeeded
	 */
	public static boolean sendCreateEvent(long msgId) {
		MessageEvent event = new MessageEvent(msgId, MessageEvent.Type.CREATE);
		return sendEvent(event);
	}
	
	/**
	 * Sends an update event to the queue
	 * @param msgId
	 * @return true if succeeded
	 */
	public static boolean sendUpdateEvent(long msgId) {
		MessageEvent event = new MessageEvent(msgId, MessageEvent.Type.UPDATE);
		return sendEvent(event);
	}
	
	/**
	 * Sends a delete event to the queue
	 * @param msgId
	 * @return true if succeeded
	 */
	public static boolean sendDeleteEvent(long msgId) {
		MessageEvent event = new MessageEvent(msgId, MessageEvent.Type.DELETE);
		return sendEvent(event);
	}

}
