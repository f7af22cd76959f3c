/*
 * Converts a network notification into the app's notification item, reading its type from the data
 * payload and its date from fixed date-time text.
 */
package com.melrevan.mobile.data.transform.notifications;

import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.models.notifications.NotificationType;
import com.melrevan.mobile.networking.schema.notifications.Notification;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.Map;

import timber.log.Timber;

public final class NotificationItemTransformer {

    private static final String NOTIFICATION_TYPE_KEY = "notificationTypeKey";

    private NotificationItemTransformer() {}

    public static NotificationItem generateFrom(Notification schemaNotification) {

        NotificationType notificationType = NotificationType.UNKNOWN;

        // A null payload or a type name that matches no constant is logged here and leaves the
        // type as UNKNOWN.
        try {
            Map<String, String> dataPayload = schemaNotification.getDataPayload();
            for (Map.Entry<String, String> entry : dataPayload.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(NOTIFICATION_TYPE_KEY)) {
                    String notificationTypeStr = entry.getValue();
                    // The key is matched ignoring case and the first match wins, but valueOf needs
                    // the value to equal a constant name exactly.
                    notificationType = NotificationType.valueOf(notificationTypeStr);
                    break;
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
        }

        // The date must match the pattern exactly, with no fractional seconds or offset, and only
        // its date part is kept; a mismatch throws out of this method, because this call is
        // outside the try.
        return new NotificationItem(
            schemaNotification.getId(),
            schemaNotification.getHeader(),
            schemaNotification.getSubHeader(),
            schemaNotification.getBody(),
            LocalDate.parse(schemaNotification.getDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
            schemaNotification.getRead(),
            schemaNotification.getDataPayload(),
            notificationType
        );
    }
}
