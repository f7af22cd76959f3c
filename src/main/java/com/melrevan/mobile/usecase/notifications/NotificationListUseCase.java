/*
 * Supplies the signed-in member's notification list. It comes from the application cache when the
 * fetch guard says the list was already fetched, and from the notifications endpoint otherwise. A
 * network result is transformed into NotificationItem objects, stored in the cache and recorded in
 * the guard, so later calls can be answered without a request. Every outcome reaches listeners
 * through a post to the UI thread, whether cached or fetched, success or failure.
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

public class NotificationListUseCase extends BaseObservableUseCase<NotificationListUseCase.Listener> {

    /**
     * Every listener receives the same list instance in onNotificationListReady;
     * onNotificationListError receives a readable message.
     */
    public interface Listener {
        void onNotificationListReady(final List<NotificationItem> notificationItems);
        void onNotificationListError(final String errorMessage);
    }


    private final NotificationListEndpoint endpoint;
    final ApplicationMemberContext applicationMemberContext;
    final ApplicationDataCache applicationDataCache;
    final DataFetchGuard dataFetchGuard;


    public NotificationListUseCase(
            BackgroundThreadPoster backgroundThreadPoster,
            UiThreadPoster uiThreadPoster,
            NotificationListEndpoint endpoint,
            ApplicationMemberContext applicationMemberContext,
            ApplicationDataCache applicationDataCache,
            DataFetchGuard dataFetchGuard
    ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.applicationMemberContext = applicationMemberContext;
        this.applicationDataCache = applicationDataCache;
        this.dataFetchGuard = dataFetchGuard;
    }

    /**
     * The guard check and the cached reply run on the calling thread; only the network path is
     * posted to the background thread.
     */
    public void getNotificationList() {
        // If already fetched, and not required again, just return cached data
        if (dataFetchGuard.isDataFetched(
                applicationMemberContext.getAppUserMemberIdentifier(),
                "notifications_fetch_key"
        )) {
            // Listeners get whatever the cache's getNotificationList returns, passed through
            // without change.
            notifyNotificationListReady(applicationDataCache.getNotificationList());
            return;
        }
        // Otherwise, re-hit the endpoint
        getBackgroundThreadPoster().post(() -> {
           endpoint.getMemberNotifications()
                   .enqueue(new Callback<ApiResponse<Notification[]>>() {
                       @Override
                       public void onResponse(Call<ApiResponse<Notification[]>> call, Response<ApiResponse<Notification[]>> response) {
                           // isSuccessful covers HTTP 2xx codes. Other codes fall to the else
                           // branch with the code in the message, e.g. 503 gives "Failure to
                           // retrieve Notifications: Response 503".
                           if (response.isSuccessful()) {
                               if (response.body() != null) {
                                    Notification[] notifications = response.body().getBody();
                                    // The list is sized to the array. An empty array skips the
                                    // loop and still yields an empty list, which is cached and
                                    // logged like any other result.
                                    List<NotificationItem> domainList = new ArrayList<>(notifications.length);
                                    if (notifications.length > 0) {
                                        for (Notification n : notifications) {
                                            domainList.add(NotificationItemTransformer.generateFrom(n));
                                        }
                                    }
                                    // Update cache
                                    applicationDataCache.setNotificationList(domainList);
                                    dataFetchGuard.logDataFetched(
                                            applicationMemberContext.getAppUserMemberIdentifier(),
                                            "notifications_fetch_key"
                                    );
                                    // Notify listeners
                                    notifyNotificationListReady(domainList);
                               }
                               else {
                                   // A 2xx response with no body is treated as a failure, and
                                   // nothing is cached or logged.
                                   Timber.e("Null response body from NotificationListEndpoint.");
                                   notifyNotificationListError("Unable to retrieve Notifications");
                               }
                           }
                           else {
                               Timber.e("Failure response from NotificationListEndpoint with response code: %s", response.code());
                               notifyNotificationListError(String.format("Failure to retrieve Notifications: Response %s", response.code()));
                           }
                       }

                       @Override
                       public void onFailure(Call<ApiResponse<Notification[]>> call, Throwable t) {
                           // Retrofit calls onFailure when no HTTP response was obtained, such as
                           // on network errors or a body that could not be converted.
                           Timber.e(t);
                           notifyNotificationListError("Unexpected error in retrieve Notification List");
                       }
                   });
       });
    }

    /**
     * Each notification is posted to the UI thread, so listeners run there whether the result came
     * from the cache on the caller's thread or from the network callback.
     */
    final void notifyNotificationListReady(final List<NotificationItem> items) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationListReady(items);
            }
        });
    }

    final void notifyNotificationListError(final String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationListError(errorMessage);
            }
        });
    }

}
