/*
 * Fetches the member's notifications from the server and replaces the cached notification list
 * with the result. A background task records the cached unread count and then enqueues the GET
 * request. On a 2xx reply with a body, each server Notification becomes a NotificationItem, unread
 * ones are counted, the cache is overwritten and the fetch is logged with the data fetch guard.
 * Listeners on the UI thread then receive the new total, the new unread count and the earlier
 * unread count. They get a single error message instead if the reply fails, has no body or the
 * request does not complete.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.DataFetchGuard;
import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.transform.notifications.NotificationItemTransformer;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationListEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.Notification;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Use case for refreshing NotificationItem objects cached by the user. This will overwrite the
 * in-memory cache and callback to any listeners.
 */
public class NotificationListRefreshUseCase extends
        BaseObservableUseCase<NotificationListRefreshUseCase.Listener> {
    private final NotificationListEndpoint endpoint;
    final ApplicationMemberContext applicationMemberContext;
    final ApplicationDataCache applicationDataCache;
    final DataFetchGuard dataFetchGuard;

    public NotificationListRefreshUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                   UiThreadPoster uiThreadPoster,
                                   NotificationListEndpoint endpoint,
                                   ApplicationMemberContext applicationMemberContext,
                                   ApplicationDataCache applicationDataCache,
                                   DataFetchGuard dataFetchGuard ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.applicationMemberContext = applicationMemberContext;
        this.applicationDataCache = applicationDataCache;
        this.dataFetchGuard = dataFetchGuard;
    }

    public void refreshNotificationList() {
        getBackgroundThreadPoster().post(() -> {
            // Read before the request so listeners can compare the old and new unread totals; it
            // reflects the cache as it stood when the refresh was requested.
            int previousUnreadCount = applicationDataCache.getUnreadNotificationCount();

            // make a GET call to NotificationList endpoint
            // update ApplicationCache with results
            // indicate success and count back to a listener, or error message
            endpoint.getMemberNotifications().enqueue(new Callback<ApiResponse<Notification[]>>() {
                @Override
                public void onResponse(Call<ApiResponse<Notification[]>> call,
                                       Response<ApiResponse<Notification[]>> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // success, contents to be added to cache
                            Notification[] notifications = response.body().getBody();
                            // Sized to the server array because each entry becomes exactly one
                            // item.
                            List<NotificationItem> notificationItems = new ArrayList<>(notifications.length);

                            int unreadCount = 0;
                            if (notifications.length > 0) {
                                for (Notification notification : notifications) {
                                    notificationItems.add(NotificationItemTransformer
                                            .generateFrom(notification));
                                    // Counts the notifications whose getRead() is false. Example:
                                    // five notifications of which two are read give an unreadCount
                                    // of 3.
                                    unreadCount = notification.getRead() ? unreadCount : unreadCount+1;
                                }
                            }
                            // Replaces the whole cached list, so any item missing from this
                            // response drops out of the cache.
                            applicationDataCache.setNotificationList(notificationItems);

                            // Recorded only after a fully successful refresh, under the app user's
                            // member identifier and the notifications key, so failed attempts are
                            // never logged as fetched.
                            dataFetchGuard.logDataFetched(applicationMemberContext.getAppUserMemberIdentifier(),
                                    "notifications_fetch_key");

                            // callback to notify success of operation, include new unread count
                            notifyNotificationListRefreshSuccess(
                                    notificationItems.size(),
                                    unreadCount,
                                    previousUnreadCount);
                        } else {
                            // error with the contents
                            Timber.e("Null response body from NotificationListEndpoint.");
                            // A 2xx reply with no body is reported as a failure and leaves both
                            // the cache and the fetch log unchanged.
                            notifyNotificationListRefreshError("Unable to refresh Notifications");
                        }
                    } else {
                        // error code from the endpoint
                        Timber.e("Failure response from NotificationListEndpoint with response code: %s", response.code());
                        // Example: a 500 reply gives listeners "Failure to refresh Notifications:
                        // Response 500".
                        notifyNotificationListRefreshError(
                                String.format("Failure to refresh Notifications: Response %s", response.code()));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Notification[]>> call, Throwable t) {
                    Timber.e(t);
                    // A request that does not complete also leaves the cache and the fetch log
                    // untouched.
                    notifyNotificationListRefreshError("Unexpected error in refresh Notification List");
                }
            });
        });
    }

    // callbacks to listeners on the main thread:
    final void notifyNotificationListRefreshSuccess(
            int notificationCount,
            int unreadNotificationCount,
            int previousUnreadCount) {
        // Passing previousUnreadCount lets a listener spot newly arrived unread items, for example
        // 1 unread before the refresh and 3 after it.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationListRefreshSuccess(
                        notificationCount, unreadNotificationCount,previousUnreadCount);
            }
        });
    }

    final void notifyNotificationListRefreshError(String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationListRefreshError(errorMessage);
            }
        });
    }

    /**
     * Success passes, in this order, the total item count, the unread count from the response and
     * the unread count cached before the request.
     */
    public interface Listener {
        void onNotificationListRefreshSuccess(
                int notificationCount, int unreadNotificationCount, int previousUnreadNotificationCount);

        void onNotificationListRefreshError(String errorMessage);
    }
}
