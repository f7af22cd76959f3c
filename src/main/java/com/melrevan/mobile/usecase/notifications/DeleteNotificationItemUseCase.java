/*
 * Deletes one notification on the server and, on a 2xx reply, removes it from the shared in-memory
 * cache. The request is started from a background task and finishes through Retrofit's
 * asynchronous callback. Every outcome ends in exactly one listener call posted to the UI thread,
 * and that call carries the notification id so listeners can tell which deletion finished.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationDeleteItemEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Use case for deleting a single notification item from the server and updating cache with
 * Listener callbacks to signal operation complete
 */
public class DeleteNotificationItemUseCase extends BaseObservableUseCase<DeleteNotificationItemUseCase.Listener> {
    private final NotificationDeleteItemEndpoint endpoint;
    final ApplicationDataCache applicationDataCache;

    public DeleteNotificationItemUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                      UiThreadPoster uiThreadPoster,
                                      NotificationDeleteItemEndpoint endpoint,
                                      ApplicationDataCache applicationDataCache
                                  ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.applicationDataCache = applicationDataCache;
    }

    /**
     * Only item.getId() is sent to the server; the whole item is passed in so the same object can
     * be removed from the cache afterwards.
     */
    public void deleteNotification(NotificationItem item) {

        getBackgroundThreadPoster().post(
                // make a DELETE call using NotificationDeleteItemEndpoint
                // update in-memory cache if success
                // always callback to listeners to indicate success/failure
                () -> endpoint.deleteNotificationItem(item.getId()).enqueue(new Callback<ApiResponse<String>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                        // Null and error handling
                        if (response.isSuccessful()) {
                            // The cache is updated on any 2xx reply, even when the body is null,
                            // so the cached list no longer contains the item once success is
                            // reported.
                            applicationDataCache.removeNotification(item);
                            if (response.body() != null) {
                                Timber.i("Notification id %s deleted: %s", item.getId(), response.body().getBody());
                            } else {
                                Timber.e("Null response body from NotificationDeleteItemEndpoint Mark as Read call.");
                            }
                            notifySuccess(item.getId());
                        } else {
                            // Example: a 404 reply gives listeners "Failure to delete
                            // Notification: Response 404" along with the item id, and the cache
                            // keeps the item.
                            notifyError(String.format("Failure to delete Notification: Response %s", response.code()), item.getId());
                            Timber.e("Failure response from NotificationDeleteItemEndpoint for id %s.", item.getId());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                        // Reached when the request does not complete, for example on a network
                        // error; the cache is left unchanged.
                        Timber.e(t);
                        notifyError("Unexpected error while deleting notification", item.getId());
                    }
                }));
    }

    // callbacks to listeners on the main thread:
    final void notifySuccess(int id) {
        // The listener list is read inside the posted task, so only listeners registered at the
        // time the task runs are called.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationItemDeleteSuccess(id);
            }
        });
    }
    final void notifyError(String errorMessage, int id) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onNotificationItemDeleteError(errorMessage, id);
            }
        });
    }

    /**
     * Both callbacks carry the id of the notification the delete was requested for.
     */
    public interface Listener {
        void onNotificationItemDeleteSuccess(int id);
        void onNotificationItemDeleteError(String errorMessage, int id);
    }
}
