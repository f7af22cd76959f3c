/*
 * Collects the ids of notification models into a request object for the network layer.
 */
package com.melrevan.mobile.data.transform.notifications;

import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.networking.schema.notifications.NotificationIdList;

import java.util.List;

public final class NotificationIdListTransformer {

    private NotificationIdListTransformer() {}

    public static NotificationIdList generateFrom(List<NotificationItem> notificationModels) {
        // The array is sized to the list and keeps the list's order; an empty list gives an empty
        // array.
        int[] notificationIds = new int[notificationModels.size()];
        int index = 0;
        for (NotificationItem notificationModel: notificationModels) {
            notificationIds[index++] = notificationModel.getId();
        }
        return new NotificationIdList(notificationIds);
    }
}
