/*
 * Keeps a user's notification settings: three independent on/off flags for user, general and
 * system messages, plus a grouping mode. The constructor sets all four values together, and each
 * can be changed afterwards through its own setter. Instances are therefore mutable, and nothing
 * checks one field against another.
 */
package com.melrevan.mobile.data.models.notifications;

import java.io.Serializable;

public class NotificationPreferences implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean userMessagesEnabled;
	private boolean generalMessagesEnabled;
	private boolean systemMessagesEnabled;
	private MessageGroupingType messageGroupingType;

	/**
	 * The grouping modes a preference can select. The constructor and setMessageGroupingType
	 * accept any value, including null, without validation.
	 */
	public enum MessageGroupingType { INDIVIDUAL, DIGEST, GROUPED }


	public NotificationPreferences(
		boolean userMessagesEnabled,
		boolean generalMessagesEnabled,
		boolean systemMessagesEnabled,
		MessageGroupingType messageGroupingType)
	{
		this.userMessagesEnabled = userMessagesEnabled;
		this.generalMessagesEnabled = generalMessagesEnabled;
		this.systemMessagesEnabled = systemMessagesEnabled;
		this.messageGroupingType = messageGroupingType;
	}


	public boolean isUserMessagesEnabled() {
		return userMessagesEnabled;
	}

	/**
	 * Each setter changes only its own field and leaves the other flags and the grouping mode
	 * untouched.
	 */
	public void setUserMessagesEnabled(boolean userMessagesEnabled) {
		this.userMessagesEnabled = userMessagesEnabled;
	}

	public boolean isGeneralMessagesEnabled() {
		return generalMessagesEnabled;
	}

	public void setGeneralMessagesEnabled(boolean generalMessagesEnabled) {
		this.generalMessagesEnabled = generalMessagesEnabled;
	}

	public boolean isSystemMessagesEnabled() {
		return systemMessagesEnabled;
	}

	public void setSystemMessagesEnabled(boolean systemMessagesEnabled) {
		this.systemMessagesEnabled = systemMessagesEnabled;
	}

	public MessageGroupingType getMessageGroupingType() {
		return messageGroupingType;
	}

	public void setMessageGroupingType(MessageGroupingType messageGroupingType) {
		this.messageGroupingType = messageGroupingType;
	}



}
