/*
 * Deletes every cached notification on the server in one request and then prunes the cache. A
 * background task snapshots the cached list, builds the id payload from the cache and enqueues the
 * DELETE request. The asynchronous callback then either removes the snapshotted items from
 * whatever the cache holds at that moment or leaves the cache alone. It then posts one success or
 * error callback to listeners on the UI thread.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.transform.notifications.NotificationIdListTransformer;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationDeleteListEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.NotificationIdList;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Use case for deleting all cached notifications from server and updating cache.
 */
public class DeleteNotificationListUseCase extends BaseObservableUseCase<DeleteNotificationListUseCase.Listener> {
    private final NotificationDeleteListEndpoint endpoint;
    final ApplicationDataCache applicationDataCache;

    public DeleteNotificationListUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                   UiThreadPoster uiThreadPoster,
                                   NotificationDeleteListEndpoint endpoint,
                                   ApplicationDataCache applicationDataCache
                                 ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.applicationDataCache = applicationDataCache;
    }

    public void deleteNotificationList() {
        // make a DELETE call using NotificationDeleteListEndpoint
        // update in-memory cache if success
        // always callback to listeners to indicate success/failure

        getBackgroundThreadPoster().post(() -> {
            // Snapshot taken before the request. Items added to the cache after this point are not
            // sent, and they stay in the cache after a successful response.
            final List<NotificationItem> sent = new ArrayList<>(applicationDataCache.getNotificationList());
            // NotificationIdListTransformer builds the payload from the cache's list; the
            // payload's size is the count that is later logged and reported to listeners.
            NotificationIdList list = NotificationIdListTransformer.generateFrom(applicationDataCache.getNotificationList());

            endpoint.deleteNotificationList(list).enqueue(new Callback<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    // Null and error handling
                    if (response.isSuccessful()) {
                        // Any 2xx removes the sent items from the cached list, even when the
                        // body is null.
                        List<NotificationItem> remaining = new ArrayList<>(applicationDataCache.getNotificationList());
                        // removeAll matches items by NotificationItem equality, and the pruned
                        // copy replaces the cached list. Example: if the cache held A, B and C
                        // when the request was sent and D arrived during the request, the cache
                        // ends up holding only D.
                        remaining.removeAll(sent);
                        applicationDataCache.setNotificationList(remaining);
                        if (response.body() != null) {
                            Timber.i("Deleted %s Notifications: %s.", list.size(), response.body().getBody());
                        } else {
                            Timber.e("Null response body from NotificationDeleteListEndpoint.");
                        }
                        // Example: sending three notifications gives
                        // onNotificationListDeleteSuccess(3).
                        notifySuccess(list.size());
                    } else {
                        // A non-2xx reply leaves the cache untouched; the response code is only
                        // logged and is not passed to listeners.
                        notifyError("Failure to delete all Notifications");
                        Timber.e("Failure response from NotificationDeleteListEndpoint, Response %s", response.code());
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                    // A request that does not complete also leaves the cache as it was.
                    Timber.e(t);
                    notifyError("Unexpected error while deleting notifications");
                }
            });
        });
    }

    // callbacks to listeners on the main thread:
    final void notifySuccess(int count) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationListDeleteSuccess(count);
            }
        });
    }
    final void notifyError(String message) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationListDeleteError(message);
            }
        });
    }

    /**
     * count is the number of ids sent in the request, not a number reported back by the server.
     */
    public interface Listener {
        void onNotificationListDeleteSuccess(int count);
        void onNotificationListDeleteError(String errorMessage);
    }
}
