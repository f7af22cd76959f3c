/*
 * Pairs a notification type with a string map of payload data, and reads two values from that map:
 * the notification ID as an int and the group number as a string. Events come from a
 * NotificationItem, from a type and a map, or from a type alone with an empty map.
 */
package com.melrevan.mobile.screens.common.notifications;

import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.models.notifications.NotificationType;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * NotificationEvent models a notification and contains the type of the message and the
 * data payload map. From the map the notification ID and the group number can be retrieved.
 */
public final class NotificationEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final NotificationType notificationType;
    private final Map<String, String> dataPayload;

    public NotificationEvent(NotificationType notificationType, Map<String, String> messageDataPayload) {
        this.notificationType = notificationType;
        // The caller's map is stored as given, not copied, so later changes to it show through;
        // getDataPayload only wraps it read-only.
        this.dataPayload = messageDataPayload;
    }

    public NotificationEvent(NotificationType notificationType) {
        this.notificationType = notificationType;
        this.dataPayload = new HashMap<>(0);
    }

    public static NotificationEvent from(NotificationItem notificationItem) {
        return new NotificationEvent(notificationItem.getNotificationType(), notificationItem.getDataPayload());
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public Map<String, String> getDataPayload() {
        return Collections.unmodifiableMap(dataPayload);
    }

    public int getNotificationId() {
        // -1 means the ID is missing or is not a valid int, for example "12a" or "99999999999",
        // which overflows int.
        int notificationId = -1;
        String notificationIdValue = dataPayload.get("notificationId");
        if (notificationIdValue != null) {
            try {
                notificationId = Integer.parseInt(notificationIdValue);
            } catch(NumberFormatException numberFormatException) {
                notificationId = -1;
            }
        }
        return notificationId;
    }

    public boolean hasGroupNumber() {
        // True for any non-empty value, including a blank one such as " ".
        return (!getGroupNumber().equals(""));
    }

    public String getGroupNumber() {
        String groupNumberValue = dataPayload.get("groupNumber");
        return (groupNumberValue == null) ? "" : groupNumberValue;
    }
}
