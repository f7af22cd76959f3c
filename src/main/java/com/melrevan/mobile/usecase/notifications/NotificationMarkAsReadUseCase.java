/*
 * Marks one notification as read on the server and reports the outcome, keyed by notification id,
 * to listeners on the UI thread. An item that is already read is reported as a success without a
 * request. Otherwise a successful response also sets the local item to read, so later calls with
 * the same object skip the network.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationItemEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotificationMarkAsReadUseCase extends BaseObservableUseCase<NotificationMarkAsReadUseCase.Listener> {

    public interface Listener {
        void onNotificationMarkAsReadSuccess(int notificationId);
        void onNotificationMarkAsReadError(String errorMessage, int notificationId);
    }


    private final NotificationItemEndpoint endpoint;

    public NotificationMarkAsReadUseCase(
            BackgroundThreadPoster backgroundThreadPoster,
            UiThreadPoster uiThreadPoster,
            NotificationItemEndpoint endpoint
    ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
    }

    /**
     * Work starts on the background thread. The item's own isRead flag is the only check, so the
     * server is not consulted for items already marked locally.
     */
    public void markNotificationAsRead(final NotificationItem item) {
        getBackgroundThreadPoster().post(() -> {
            // No need to re-hit endpoint, just return
            if (item.isRead()) {
                notifySuccess(item.getId());
                return;
            }
            // Otherwise, mark as read
            endpoint.markNotificationAsRead(item.getId()).enqueue(new Callback<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    if (response.isSuccessful()) {
                        // The item is marked locally before the body is inspected, so a successful
                        // status counts as read even when the body is null; the body is only
                        // logged.
                        item.markAsRead();
                        if (response.body() != null) {
                            Timber.i("Notification id %s Mark as Read: %s", item.getId(), response.body().getBody());
                        }
                        else {
                            Timber.e("Null response body from NotificationItemEndpoint Mark as Read call for id %s.", item.getId());
                        }
                        notifySuccess(item.getId());
                    } else {
                        Timber.e("Failure response %s from NotificationItemEndpoint Mark as Read call for id %s.", response.code(), item.getId());
                        // The listener message is fixed; the HTTP code appears only in the log.
                        notifyError("Unable to mark notification as read", item.getId());
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable throwable) {
                    Timber.e(throwable);
                    // Network or conversion errors land here and are reported with the same id as
                    // the request.
                    notifyError("Unexpected error while marking notification as read", item.getId());
                }
            });
        });
    }

    /**
     * Both notify methods post to the UI thread, so even the already-read shortcut reaches
     * listeners asynchronously.
     */
    final void notifySuccess(int notificationId) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationMarkAsReadSuccess(notificationId);
            }
        });
    }

    final void notifyError(final String errorMessage, int notificationId) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationMarkAsReadError(errorMessage, notificationId);
            }
        });
    }

}
