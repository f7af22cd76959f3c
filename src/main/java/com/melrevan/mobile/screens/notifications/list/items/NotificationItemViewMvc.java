/*
 * Contract for one notification row view: it is bound to an item, exposes the foreground view that
 * swipe handling moves, and reports clicks to its listeners.
 */
package com.melrevan.mobile.screens.notifications.list.items;

import android.view.View;

import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface NotificationItemViewMvc extends ObservableViewMvc<NotificationItemViewMvc.Listener> {
    void bindNotification(NotificationItem notificationItem);
    View getForegroundItemView();

    public interface Listener {
        void onNotificationItemClicked(NotificationItem notificationItem);
    }
}
