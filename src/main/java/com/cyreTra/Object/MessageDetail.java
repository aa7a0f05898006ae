/*
 * Holds one message as fields filled one setter at a time, with no constructor and no checks. Each
 * string starts as "", MessagePos at 0, both flags at false and the date at null, so a new object
 * reads back empty values.
 */
package com.cyreTra.Object;

import java.util.Date;

/**
 * One trip message from Parse.MessageDetail. MessagePos is 1-based. OldMessasge keeps its
 * spelling.
 */
public class MessageDetail {

	/**
	 * Stays 0 until set, a value no real position takes while positions start at 1.
	 */
	private int MessagePos = 0;
	private String MessageTrip = "";
	private String MessageID = "";
	private String MessageFrom = "";
	private String MessageFUName = "";
	private String MessageTo = "";
	private String MessageTUName = "";
	private String MessageText = "";
	/**
	 * Has no initializer, so getMessageDate returns null until setMessageDate runs; a caller that
	 * formats or compares it must check for null first.
	 */
	private Date MessageDate;
	private boolean OldMessasge = false;
	/**
	 * Its own flag, tied to no other field; changing it changes only this object.
	 */
	private boolean Selected = false;

	public void setMessagePos(int messagePos) {
		MessagePos = messagePos;
	}

	public void setMessageTrip(String messageTrip) {
		MessageTrip = messageTrip;
	}

	public String getMessageID() {
		return MessageID;
	}

	public void setMessageID(String messageID) {
		MessageID = messageID;
	}

	public String getMessageFrom() {
		return MessageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		MessageFrom = messageFrom;
	}

	public String getMessageFUName() {
		return MessageFUName;
	}

	public void setMessageFUName(String messageFUName) {
		MessageFUName = messageFUName;
	}

	public void setMessageTo(String messageTo) {
		MessageTo = messageTo;
	}

	public void setMessageTUName(String messageTUName) {
		MessageTUName = messageTUName;
	}

	public String getMessageText() {
		return MessageText;
	}

	public void setMessageText(String messageText) {
		MessageText = messageText;
	}

	public Date getMessageDate() {
		return MessageDate;
	}

	public void setMessageDate(Date messageDate) {
		MessageDate = messageDate;
	}

	public boolean isOldMessasge() {
		return OldMessasge;
	}

	public void setOldMessasge(boolean oldMessasge) {
		OldMessasge = oldMessasge;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}
}
