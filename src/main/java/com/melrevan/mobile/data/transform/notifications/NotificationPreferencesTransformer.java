/*
 * Converts notification preferences both ways between the network record and the app model. The
 * three enabled flags copy across unchanged. The grouping type is a lower-case name on the wire
 * and an enum constant in the model.
 */
package com.melrevan.mobile.data.transform.notifications;

import com.melrevan.mobile.data.models.notifications.NotificationPreferences;
import com.melrevan.mobile.networking.schema.notifications.NotificationPreferenceItems;

import java.util.Locale;

import timber.log.Timber;

public class NotificationPreferencesTransformer {

    public static NotificationPreferences generateFrom(NotificationPreferenceItems schemaNotificationPreferenceItems) {

        NotificationPreferences.MessageGroupingType messageGroupingType;
        try {
            // Upper-casing with the root locale turns "individual" into INDIVIDUAL whatever the
            // device language; a null or unmatched name lands in the catch and falls back to
            // INDIVIDUAL.
            messageGroupingType = Enum.valueOf(NotificationPreferences.MessageGroupingType.class, schemaNotificationPreferenceItems.getMessageGroupingType().toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            Timber.e(e);
            messageGroupingType = NotificationPreferences.MessageGroupingType.INDIVIDUAL;
        }

        return new NotificationPreferences(
            schemaNotificationPreferenceItems.isUserMessagesEnabled(),
            schemaNotificationPreferenceItems.isGeneralMessagesEnabled(),
            schemaNotificationPreferenceItems.isSystemMessagesEnabled(),
            messageGroupingType
        );
    }

    /**
     * Lower-cases the constant name, so INDIVIDUAL goes out as "individual" and parses back to the
     * same constant.
     */
    public static NotificationPreferenceItems generateFrom(NotificationPreferences notificationPreferences) {
        return new NotificationPreferenceItems(
            notificationPreferences.isUserMessagesEnabled(),
            notificationPreferences.isGeneralMessagesEnabled(),
            notificationPreferences.isSystemMessagesEnabled(),
            notificationPreferences.getMessageGroupingType().name().toLowerCase(Locale.ROOT),
            false,
            0
        );
    }
}
