package dk.jaldevik.msiedit.core.services.event;

import java.io.Serializable;

/**
 * Event that a message has been created, updated or deleted. Sent on the message event queue.
 */
public class MessageEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Type {
		CREATE, UPDATE, DELETE
	}

	/**
	 * A primitive long, so every event carries an id. The type may be null, since the constructor
	 * does not check it.
	 */
	private long messageId;
	private Type type;

	public MessageEvent(long messageId, Type type) {
		this.messageId = messageId;
		this.type = type;
	}

	public long getMessageId() {
		return messageId;
	}

	public Type getType() {
		return type;
	}

	@Override
	public String toString() {
		return "MessageEvent [messageId=" + messageId + ", type=" + type + "]";
	}

}
