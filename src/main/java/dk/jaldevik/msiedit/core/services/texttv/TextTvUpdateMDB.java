/*
 * Carries Text TV update requests through the JMS queue queue/TextTvUpdateQueue. Callers use the
 * static textTvUpdate to post a text message holding a reason, and the container hands each queued
 * message to onMessage outside any transaction, which logs the reason, runs the update step and
 * then acknowledges. The sender and the listener are tied together only by the queue name, which
 * appears both in the activation config and in the lookup.
 */
package dk.jaldevik.msiedit.core.services.texttv;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * Message driven bean used to update Text TV
 * 
 */

@MessageDriven(activationConfig = {
        @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
        @ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/TextTvUpdateQueue")
})
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TextTvUpdateMDB implements MessageListener {

    private static Logger LOG = Logger.getLogger(TextTvUpdateMDB.class);

    @Override
    public void onMessage(Message message) {
        // Kept if reading the text fails, so the log line still shows a reason.
        String reason = "UNKNOWN";
        try {
            TextMessage textMessage = (TextMessage) message;
            reason = textMessage.getText();
        } catch (JMSException e) {
            LOG.error("Failed to receive text TV update request reason");
        }
        LOG.info("Updating Text TV: Reason: " + reason);
        // Runs even when the reason could not be read, since the reason is only used for logging.
        updateTextTv();
        try {
            message.acknowledge();
        } catch (JMSException e) {
            LOG.error("Failed to acknowledge text tv update request");
        }
    }

    private void updateTextTv() {

    }

    /**
     * Requests an update of the Text TV from a calling bean
     * 
     * @param reason the reason for the update
     * @return true if the request was sent
     */
    public static boolean textTvUpdate(String reason) {
        // Declared outside the try so the finally block can close whatever was opened before a
        // failure.
        QueueConnection cnn = null;
        QueueSender sender = null;
        QueueSession session = null;
        try {
            InitialContext ctx = new InitialContext();
            Queue queue = (Queue) ctx.lookup("queue/TextTvUpdateQueue");
            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup("ConnectionFactory");
            cnn = factory.createQueueConnection();
            // Non-transacted session, so the send takes effect at once with no commit needed.
            session = cnn.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            TextMessage textMsg = session.createTextMessage();
            textMsg.setText(reason);
            sender = session.createSender(queue);
            sender.send(textMsg);
        } catch (Exception e) {
			// Any failure in the lookups, connection or send ends here and yields false; the
			// finally block still closes the connection.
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
        // Reached only when the send completed without throwing.
        return true;
    }

}
