/*
 * Refreshes the notification list from the server and then marks one chosen notification as read,
 * giving its own listeners a single completion or error. updateNotificationListAndMarkRead records
 * the target id, resets the fetch guard and asks NotificationListUseCase for the list. The list
 * arrives in onNotificationListReady, which hands the matching item to
 * NotificationMarkAsReadUseCase. That use case's success or error callback then produces the final
 * result. The recorded id is the state shared across these asynchronous steps, and every outcome
 * is reported with it.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.DataFetchGuard;
import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.notifications.NotificationEventBus;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.List;

/**
 * For a given notification item, update the notification list cache and mark as read
 */
public class NotificationListUpdateForHandledNotificationItemUseCase
        extends BaseObservableUseCase<NotificationListUpdateForHandledNotificationItemUseCase.Listener>
        implements NotificationListUseCase.Listener, NotificationMarkAsReadUseCase.Listener {

    /**
     * Both callbacks run on the UI thread and carry the stored target id rather than an id taken
     * from a network response.
     */
    public interface Listener {
        void onNotificationListUpdateComplete(int notificationId);
        void onNotificationListUpdateError(String errorMessage, int notificationId);
    }

    private final ApplicationMemberContext applicationMemberContext;
    private final ApplicationDataCache applicationDataCache;
    private final DataFetchGuard dataFetchGuard;
    private final NotificationListUseCase notificationListUseCase;
    private final NotificationMarkAsReadUseCase notificationMarkAsReadUseCase;
    private final NotificationEventBus notificationEventBus;

    /**
     * Target id, kept between the request and the asynchronous callbacks; it stays -1 until the
     * first request, so before then only an item whose id is -1 would match.
     */
    private int notificationIdMarkAsRead = -1;

    public NotificationListUpdateForHandledNotificationItemUseCase(
            BackgroundThreadPoster backgroundThreadPoster,
            UiThreadPoster uiThreadPoster,
            ApplicationMemberContext applicationMemberContext,
            ApplicationDataCache applicationDataCache,
            DataFetchGuard dataFetchGuard,
            NotificationListUseCase notificationListUseCase,
            NotificationMarkAsReadUseCase notificationMarkAsReadUseCase,
            NotificationEventBus notificationEventBus
    ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.applicationMemberContext = applicationMemberContext;
        this.applicationDataCache = applicationDataCache;
        this.dataFetchGuard = dataFetchGuard;
        this.notificationListUseCase = notificationListUseCase;
        this.notificationMarkAsReadUseCase = notificationMarkAsReadUseCase;
        this.notificationEventBus = notificationEventBus;
        // Because of these registrations, every list and mark-as-read result from these two
        // instances reaches this class, not only those started by
        // updateNotificationListAndMarkRead.
        this.notificationListUseCase.registerListener(this);
        this.notificationMarkAsReadUseCase.registerListener(this);
    }

    public void updateNotificationListAndMarkRead(int notificationId) {
        notificationIdMarkAsRead = notificationId;
        // Mark data fetch required, then trigger refresh
        getBackgroundThreadPoster().post(() -> {
            // Resets the same member and key that getNotificationList checks with isDataFetched
            // before deciding whether to serve the cached list, so it must run before that call.
            dataFetchGuard.resetDataFetched(applicationMemberContext.getAppUserMemberIdentifier(), "notifications_fetch_key");
            notificationListUseCase.getNotificationList();
        });
    }

    @Override
    public void onNotificationListReady(List<NotificationItem> notificationItems) {
        getBackgroundThreadPoster().post(() -> {
            for (NotificationItem item : notificationItems) {
                // Example: target 7 with items 3 and 7 sends item 7 to be marked read and returns
                // from this task, so completion waits for onNotificationMarkAsReadSuccess; with
                // items 3 and 5, or an empty list, nothing matches and completion is reported at
                // once, still with id 7.
                if (item.getId() == notificationIdMarkAsRead) {
                    notificationMarkAsReadUseCase.markNotificationAsRead(item);
                    return;
                }
            }
            // else nothing to read
            notifyComplete();
        });
    }

    @Override
    public void onNotificationListError(String errorMessage) {
        notifyError(errorMessage);
    }

    @Override
    public void onNotificationMarkAsReadSuccess(int notificationId) {
        notifyComplete();
    }

    @Override
    public void onNotificationMarkAsReadError(String errorMessage, int notificationId) {
        // The id reported is the stored target, not the notificationId passed in.
        notifyError(errorMessage);
    }

    private void notifyComplete() {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationListUpdateComplete(notificationIdMarkAsRead);
            }
        });
    }

    private void notifyError(String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationListUpdateError(errorMessage, notificationIdMarkAsRead);
            }
        });
    }

}
