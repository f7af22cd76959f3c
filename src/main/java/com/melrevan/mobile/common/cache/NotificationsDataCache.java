/*
 * Exposes only the notification part of the cache: read or replace the list, remove one item, and
 * count items not yet read.
 */
package com.melrevan.mobile.common.cache;

import com.melrevan.mobile.data.models.notifications.NotificationItem;

import java.util.List;

/**
 * An interface used to cache notifications.
 */
public interface NotificationsDataCache {

    List<NotificationItem> getNotificationList();
    void setNotificationList(List<NotificationItem> notificationList);
    void removeNotification(NotificationItem notificationItem);
    int getUnreadNotificationCount();
}
