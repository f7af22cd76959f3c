package com.melrevan.mobile.screens.common.notifications;

import com.melrevan.mobile.common.BaseObservable;

/**
 * NotificationEventBus defines an observable framework for broadcasting a NotificationEvent
 * to all registered listeners.
 */
public class NotificationEventBus extends BaseObservable<NotificationEventBus.Listener> {

    public interface Listener {
        void onNotificationEvent(NotificationEvent event);
    }

    /**
     * Calls each listener synchronously on the posting thread; a listener that posts again starts
     * a nested dispatch.
     */
    public void postEvent(NotificationEvent event) {
        for (Listener listener : getListeners()) {
            listener.onNotificationEvent(event);
        }
    }
}
