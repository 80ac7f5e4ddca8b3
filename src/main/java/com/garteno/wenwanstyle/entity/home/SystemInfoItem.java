/*
 * Holds one message record as Strings behind bean accessors and can be passed through Java
 * serialization.
 */
package com.garteno.wenwanstyle.entity.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field makes earlier serialized copies unreadable.
 */
public class SystemInfoItem implements Serializable {
	private String pushMessageId;
	private String pushType;
	private String sendObject;
	private String messageContent;
	private String sendTime;
	/**
	 * isRead is a text flag rather than a boolean, so checks must use equals and handle null.
	 */
	private String isRead;

	public String getPushMessageId() {
		return pushMessageId;
	}

	public void setPushMessageId(String pushMessageId) {
		this.pushMessageId = pushMessageId;
	}

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getSendObject() {
		return sendObject;
	}

	public void setSendObject(String sendObject) {
		this.sendObject = sendObject;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
