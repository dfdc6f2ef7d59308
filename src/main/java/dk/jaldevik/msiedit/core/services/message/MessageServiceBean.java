/*
 * Stateless EJB, offered both locally and remotely, that reads and updates message records through
 * a JPA entity manager for the msi persistence unit. Its queries select active messages per
 * country, look messages up by id, version or author, and find countries by abbreviation.
 * cancelExpired finds the latest undeleted messages whose validity has ended and stamps
 * dateTimeDeleted on each, relying on the managed entities being written back when the transaction
 * commits. messagePoll runs the newest-messages query and converts each entity into the MsiMessage
 * exchange type.
 */
package dk.jaldevik.msiedit.core.services.message;

import dk.jaldevik.enav.common.xml.msi.MsiMessage;
import dk.jaldevik.msiedit.core.domain.Country;
import dk.jaldevik.msiedit.core.domain.Message;
import dk.jaldevik.msiedit.core.domain.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * Service for retrieving message information
 * 
 */
@Stateless
@Remote(MessageServiceRemote.class)
@Local(MessageService.class)
public class MessageServiceBean implements MessageService, MessageServiceRemote {

    private static Logger LOG = Logger.getLogger(MessageServiceBean.class);

    /**
     * Injected by the container; entities loaded through it inside a bean method stay managed
     * until that method's transaction ends, which is what lets cancelMessage persist a plain
     * setter call.
     */
    @PersistenceContext(unitName = "msi")
    private EntityManager entityManager;

    @Override
    public List<Message> getNewestMessages(int lastReceived) {
        // The named query receives the caller's last-received marker and the current time; the
        // filtering itself lives in the query definition.
        Query query = entityManager.createNamedQuery("Msi:getMessages");
        query.setParameter("fromMessage", lastReceived);
        query.setParameter("now", new Date());
        return query.getResultList();
    }

    @Override
    public Message getById(int id) {
        return entityManager.find(Message.class, id);
    }

    @Override
    public Message getLatest(int messageId) {
        Query query = entityManager.createNamedQuery("Message:getLatest");
        query.setParameter("messageId", messageId);
        List<Message> list = query.getResultList();
        // Returns only the first row, or null when the named query matches nothing.
        return (list.size() > 0) ? list.get(0) : null;
    }

    @Override
    public List<Message> getAudioActiveForCountry(Country country) {
        // A message qualifies when its validity starts before tomorrow at this time and it has no
        // end or ends after the database clock's now(); e.g. at 10:00 Monday a message valid from
        // Tuesday 09:00 is included, one from Tuesday 11:00 is not.
        String sql = "SELECT m FROM Message m"
                + " WHERE m.organisation.country = :country"
                + " AND m.audiotext IS NOT NULL"
                + " AND m.validFrom < :from"
                + " AND (m.validTo IS NULL OR m.validTo > now())"
                + " AND m.isLatest=1" // Always show latest messages
                + " AND m.dateTimeDeleted IS NULL" // not deleted
                + " ORDER BY m.sortOrder";
        Query query = entityManager.createQuery(sql);
        query.setParameter("country", country);
        // Include messages starting up to one day ahead
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.DATE, 1);
        query.setParameter("from", cal.getTime());
        return query.getResultList();
    }

    @Override
    public List<Message> getNavWarningActiveForCountry(Country country) {
        // Same filter as getAudioActiveForCountry, but on the nav warning text.
        String sql = "SELECT m FROM Message m"
                + " WHERE m.organisation.country = :country"
                + " AND m.navwarning IS NOT NULL"
                + " AND m.validFrom < :from"
                + " AND (m.validTo IS NULL OR m.validTo > now())"
                + " AND m.isLatest=1" // Always show latest messages
                + " AND m.dateTimeDeleted IS NULL" // not deleted
                + " ORDER BY m.sortOrder";
        Query query = entityManager.createQuery(sql);
        query.setParameter("country", country);
        // Include messages starting up to one day ahead
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.DATE, 1);
        query.setParameter("from", cal.getTime());
        return query.getResultList();
    }

    @Override
    public Country getCountryByAbbr(String abbr) {
        Query query = entityManager.createQuery("SELECT c FROM Country c WHERE c.abbreviation = :abbr");
        query.setParameter("abbr", abbr);
        List<Country> list = query.getResultList();
        // If several countries share an abbreviation, only the first row returned is used; none
        // gives null.
        return (list.size() > 0) ? list.get(0) : null;
    }

    @Override
    public List<Message> getMessagesByUser(User user, Integer limit) {
        Query query = entityManager.createQuery("SELECT m FROM Message m WHERE usernameId = :userId");
        query.setParameter("userId", user.getId());
        // A null limit returns every match; a negative limit makes setMaxResults throw
        // IllegalArgumentException.
        if (limit != null) {
            query.setMaxResults(limit);
        }
        return query.getResultList();
    }

    @Override
    public void cancelExpired() {
        // The time is taken once so every candidate is compared against the same instant.
        Date now = new Date();
        String sql = "SELECT m FROM Message m"
                + " WHERE (m.isLatest=1)" // Always match latest messages
                + " AND (m.dateTimeDeleted IS NULL)" // not deleted
                + " AND (m.validTo is NOT NULL AND m.validTo < :from)";
        Query query = entityManager.createQuery(sql);
        query.setParameter("from", now);
        @SuppressWarnings("unchecked")
        List<Message> messages = query.getResultList();
        for (Message message: messages) {
            // Called directly on this instance, so it runs inside cancelExpired's own transaction
            // rather than through the container.
            cancelMessage(message);
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void cancelMessage(Message message) {
        LOG.info("Cancel message: " + message.getId());
        // Marks the message deleted instead of removing the row; the active queries exclude it
        // from then on.
        message.setDateTimeDeleted(new Date());
    }

    @Override
    public List<MsiMessage> messagePoll(int lastMessage) {
        // An empty query result gives an empty list, never null, in query order.
        List<MsiMessage> msiMessages = new ArrayList<>();
        for (Message message: getNewestMessages(lastMessage)) {
            msiMessages.add(transformToMsiMessage(message));
        }
        return msiMessages;
    }

    private MsiMessage transformToMsiMessage(Message message) {
        MsiMessage msiMessage = new MsiMessage();
        msiMessage.setId(message.getId());
        msiMessage.setMessageId(message.getMessageId());
        msiMessage.setVersion(message.getVersion());
        // The navwarning text is what goes into the MsiMessage message field; the audio text is
        // not carried over.
        msiMessage.setMessage(message.getNavwarning());
        msiMessage.setNavtex(message.getNavtex());
        msiMessage.setNavtexNo(message.getNavtexNo());
        msiMessage.setEncText(message.getENCtext());
        return msiMessage;
    }


}
