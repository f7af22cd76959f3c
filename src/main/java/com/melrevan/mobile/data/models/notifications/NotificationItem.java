/*
 * Holds one received notification as a serializable value whose only mutable state is the read
 * flag, which markAsRead sets and nothing here clears. The payload map is exposed only through an
 * unmodifiable view, and the group number is read from it under the key "groupNumber". Equality
 * and hashing rest on id alone.
 */
package com.melrevan.mobile.data.models.notifications;

import java.time.LocalDate;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public class NotificationItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String title;
	private final String description;
	private final String messageBody;
	private final LocalDate date;
	private boolean isRead;
	/**
	 * Stored as the reference passed in, so the view from getDataPayload reflects later changes to
	 * that map; getGroupNumber needs it to be non-null.
	 */
	private final Map<String, String> dataPayload;
	private final NotificationType notificationType;

	public NotificationItem(int id, String title, String description, String messageBody, LocalDate date,
		boolean isRead, Map<String, String> dataPayload, NotificationType notificationType) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.messageBody = messageBody;
		this.date = date;
		this.isRead = isRead;
		this.dataPayload = dataPayload;
		this.notificationType = notificationType;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getMessageBody() {
		return messageBody;
	}

	public LocalDate getDate() {
		return date;
	}

	public boolean isRead() {
		return isRead;
	}

	public void markAsRead() {
		this.isRead = true;
	}

	public Map<String, String> getDataPayload() {
		return Collections.unmodifiableMap(dataPayload);
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

    public boolean hasGroupNumber()
    {
        String groupNumber = getGroupNumber();
        // A key mapped to "" counts as absent, the same as a missing key, because getGroupNumber
        // returns "" in both cases.
        return !groupNumber.equals("");
    }

    public String getGroupNumber()
    {
        String groupNumberValue = dataPayload.get("groupNumber");

        if(groupNumberValue == null)
            return "";

        return groupNumberValue;
    }


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		NotificationItem that = (NotificationItem) o;
		// Title, dates, payload and read state are ignored, so two items with id 7 are equal even
		// if one is read and the other is not.
		return id == that.getId();
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(id);
	}
}
