package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import timber.log.Timber;

/**
 * Use case for retrieving a NotificationItem from application cache with success and error callbacks to Listeners.
 *
 * Listeners receive an error callback if a specific Notification is not available.
 */
public class NotificationItemUseCase extends BaseObservableUseCase<NotificationItemUseCase.Listener> {
    private final ApplicationDataCache applicationDataCache;

    public NotificationItemUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                          UiThreadPoster uiThreadPoster,
                                          ApplicationDataCache applicationDataCache) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.applicationDataCache = applicationDataCache;
    }

    /**
     * Reads the cache only and makes no network call. An unknown id or an empty cache gives the
     * error callback.
     */
    public void getNotification(int id) {
        getBackgroundThreadPoster().post(() -> {
            // search through all Notifications in ApplicationDataCache to find specific by id parameter
            for (NotificationItem item : applicationDataCache.getNotificationList()) {
                // The first match in list order wins if ids repeat.
                if (item.getId() == id) {
                    notifySuccess(item);
                    // Returning here keeps the error callback from also firing.
                    return;
                }
            }

            Timber.e("Requested Notification ID %s was not found in ApplicationDataCache", id);
            notifyError("Requested Notification is not available");
        });
    }

    // callbacks to listeners on the main thread:
    private void notifySuccess(NotificationItem notificationItem) {
        // Listeners are always called on the UI thread.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationItemReady(notificationItem);
            }
        });
    }

    private void notifyError(String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationItemError(errorMessage);
            }
        });
    }

    public interface Listener {
        void onNotificationItemReady(NotificationItem notificationItem);
        void onNotificationItemError(String errorMessage);
    }
}
