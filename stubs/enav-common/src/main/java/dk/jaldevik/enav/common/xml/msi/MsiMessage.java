package dk.jaldevik.enav.common.xml.msi;

import java.io.Serializable;

/**
 * Stand-in for the MSI message class of the maker's separate enav-common library, which no
 * registry serves: only the members that MessageServiceBean sets, and the getters that are read.
 * It crosses the remote interface, so it is Serializable.
 */
public class MsiMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int messageId;
	private int version;
	private String message;
	private String navtex;
	private String navtexNo;
	private String encText;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNavtex(String navtex) {
		this.navtex = navtex;
	}

	public String getNavtexNo() {
		return navtexNo;
	}

	public void setNavtexNo(String navtexNo) {
		this.navtexNo = navtexNo;
	}

	public void setEncText(String encText) {
		this.encText = encText;
	}

}
