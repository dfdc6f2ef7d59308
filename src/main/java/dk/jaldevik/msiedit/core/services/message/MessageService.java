package dk.jaldevik.msiedit.core.services.message;

import dk.jaldevik.enav.common.xml.msi.MsiMessage;
import dk.jaldevik.msiedit.core.domain.Country;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.User;

import java.util.List;

public interface MessageService {

    public List<Message> getNewestMessages(int lastReceived);

    public Message getById(int id);

    /**
     * Returns the first row found for this message id, or null when there is none.
     */
    public Message getLatest(int messageId);

    public List<Message> getAudioActiveForCountry(Country country);

    public List<Message> getNavWarningActiveForCountry(Country country);

    public Country getCountryByAbbr(String abbr);

    public void cancelMessage(Message message);

    /**
     * Cancels expired messages not yet canceled
     */
    public void cancelExpired();

    /**
     * Returns messages after lastMessage as MsiMessage objects, or an empty list when none match.
     */
    public List<MsiMessage> messagePoll(int lastMessage);

    /**
     * Finds messages made by a user.
     * @param user the user who made the messages
     * @param limit maximum number of messages, or null for no limit
     * @return the user's messages
     */
    public List<Message> getMessagesByUser(User user, Integer limit);

}
