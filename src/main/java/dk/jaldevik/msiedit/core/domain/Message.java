/*
 * JPA entity for the message table, where each row is one stored version of a message. The
 * generated id identifies the row, and several rows can share a messageId, with isLatest marking
 * which one the queries read. Text, date and number columns are mapped through their getters, with
 * default column names. Five lazily fetched many-to-one links reach the class, transmitter,
 * location, organisation and priority rows through their foreign key columns.
 */
package dk.jaldevik.msiedit.core.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "message")
@NamedQueries({
		// "Message:getLatest" returns every row with the given messageId whose isLatest equals 1,
		// as a list. "Msi:getMessages" returns latest rows with an id above :fromMessage whose
		// validTo is null or later than :now. For example, with fromMessage 100, a row with id
		// 101, isLatest 1 and validTo null is included, while the row with id 100 is not.
		@NamedQuery(name = "Message:getLatest", query = "SELECT m FROM Message m WHERE m.isLatest = 1 AND m.messageId=:messageId"),
		@NamedQuery(name = "Msi:getMessages", query = "SELECT m FROM Message m WHERE m.id > :fromMessage AND m.isLatest = 1 AND ((m.validTo IS NULL) OR (m.validTo > :now))"), })
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	// This is a primitive int key, unlike the Integer id of MsiEntityBean. Message does not extend
	// that class, so the CrudEao methods typed on MsiEntityBean do not accept it.
	private int id;
	// This value is shared by all rows of one message and is matched against :messageId in
	// Message:getLatest.
	private int messageId;

	private Integer attachedFilesId;
	private String audiotext;
	private String comments;
	private Date datetimeCreated;
	private Date dateTimeDeleted;
	private Date dateTimeUpdated;
	private String ENCtext;
	// Both named queries compare this byte with 1, so any other value keeps the row out of their
	// results.
	private byte isLatest;
	private String localLanguage;
	private Double locationPrecision;
	private String navtex;
	private String navtexNo;
	private String navwarning;
	private String reference;
	private Double sortOrder;
	private Integer symbolId;
	// This is a nullable Byte, unlike isLatest, so the column may hold null.
	private Byte useUTC;
	private Double validForDraughtGT;
	private Integer validForShiptypeId;
	private Date validFrom;
	// A null value means no end date, and Msi:getMessages keeps such rows.
	private Date validTo;
	// This is a plain column without @Version, so the provider does not use it for optimistic
	// locking.
	private int version;

	private MsgClass msgClass;
	private TransmitterStation transmitterStation;
	private Location location;
	private Organisation organisation;
	private Priority priority;

	// Because the key is mapped on the getter, every other getter pair is also mapped as a column
	// unless it is marked otherwise.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(unique = true, nullable = false)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getAttachedFilesId() {
		return attachedFilesId;
	}

	public void setAttachedFilesId(Integer attachedFilesId) {
		this.attachedFilesId = attachedFilesId;
	}

	public String getAudiotext() {
		return audiotext;
	}

	public void setAudiotext(String audiotext) {
		this.audiotext = audiotext;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getDatetimeCreated() {
		return datetimeCreated;
	}

	public void setDatetimeCreated(Date datetimeCreated) {
		this.datetimeCreated = datetimeCreated;
	}

	public Date getDateTimeDeleted() {
		return dateTimeDeleted;
	}

	public void setDateTimeDeleted(Date dateTimeDeleted) {
		this.dateTimeDeleted = dateTimeDeleted;
	}

	public Date getDateTimeUpdated() {
		return dateTimeUpdated;
	}

	public void setDateTimeUpdated(Date dateTimeUpdated) {
		this.dateTimeUpdated = dateTimeUpdated;
	}

	// The length of 45 on ENCtext, navtexNo and reference limits the column size in generated
	// schema. The other strings use the provider's default length.
	@Column(length = 45)
	public String getENCtext() {
		return ENCtext;
	}

	public void setENCtext(String ENCtext) {
		this.ENCtext = ENCtext;
	}

	public byte getIsLatest() {
		return isLatest;
	}

	public void setIsLatest(byte isLatest) {
		this.isLatest = isLatest;
	}

	public String getLocalLanguage() {
		return localLanguage;
	}

	public void setLocalLanguage(String localLanguage) {
		this.localLanguage = localLanguage;
	}

	public Double getLocationPrecision() {
		return locationPrecision;
	}

	public void setLocationPrecision(Double locationPrecision) {
		this.locationPrecision = locationPrecision;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getNavtex() {
		return navtex;
	}

	public void setNavtex(String navtex) {
		this.navtex = navtex;
	}

	@Column(length = 45)
	public String getNavtexNo() {
		return navtexNo;
	}

	public void setNavtexNo(String navtexNo) {
		this.navtexNo = navtexNo;
	}

	public String getNavwarning() {
		return navwarning;
	}

	public void setNavwarning(String navwarning) {
		this.navwarning = navwarning;
	}

	@Column(length = 45)
	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Double getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Double sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Integer getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(Integer symbolId) {
		this.symbolId = symbolId;
	}

	public Byte getUseUTC() {
		return useUTC;
	}

	public void setUseUTC(Byte useUTC) {
		this.useUTC = useUTC;
	}

	public Double getValidForDraughtGT() {
		return validForDraughtGT;
	}

	public void setValidForDraughtGT(Double validForDraughtGT) {
		this.validForDraughtGT = validForDraughtGT;
	}

	public Integer getValidForShiptypeId() {
		return validForShiptypeId;
	}

	public void setValidForShiptypeId(Integer validForShiptypeId) {
		this.validForShiptypeId = validForShiptypeId;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

    // With lazy fetch, the MsgClass row loads only when first accessed, which needs an open
    // persistence context. The msgClassId column holds the foreign key.
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "msgClassId")
	public MsgClass getMsgClass() {
		return msgClass;
	}

	public void setMsgClass(MsgClass msgClass) {
		this.msgClass = msgClass;
	}

    // This link loads lazily through the transmitterId foreign key column.
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transmitterId")
	public TransmitterStation getTransmitterStation() {
		return transmitterStation;
	}

	public void setTransmitterStation(TransmitterStation transmitterStation) {
		this.transmitterStation = transmitterStation;
	}

	// This link loads lazily through the locationId foreign key column.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "locationId")
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

    // This link loads lazily through the organisationId foreign key column.
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organisationId")
	public Organisation getOrganisation() {
		return organisation;
	}

	public void setOrganisation(Organisation organisation) {
		this.organisation = organisation;
	}

    // This link loads lazily through the priorityId foreign key column.
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "priorityId")
	public Priority getPriority() {
		return priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

}
