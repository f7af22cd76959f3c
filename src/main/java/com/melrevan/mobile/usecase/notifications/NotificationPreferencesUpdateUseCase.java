/*
 * Saves the member's notification preferences by converting the app model to the request schema on
 * a background thread and sending it to the preferences endpoint. A successful response hands the
 * string body of the ApiResponse to listeners as the success value. A missing body, a non-2xx
 * status or a failed request each become a failure message. Results are posted to listeners on the
 * UI thread.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationPreferences;
import com.melrevan.mobile.data.transform.notifications.NotificationPreferencesTransformer;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationPreferencesEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.NotificationPreferenceItems;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotificationPreferencesUpdateUseCase extends BaseObservableUseCase<NotificationPreferencesUpdateUseCase.Listener> {

    public interface Listener {
        /**
         * title is the inner string body of the save response, passed through unchanged.
         */
        void onNotificationPreferencesUpdateSuccess(final String title);
        void onNotificationPreferencesUpdateFailure(final String errorMessage);
    }


    private final NotificationPreferencesEndpoint notificationPreferencesEndpoint;


    public NotificationPreferencesUpdateUseCase(
            BackgroundThreadPoster backgroundThreadPoster,
            UiThreadPoster uiThreadPoster,
            NotificationPreferencesEndpoint notificationPreferencesEndpoint
    ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.notificationPreferencesEndpoint = notificationPreferencesEndpoint;
    }

    public void savePreferences(final NotificationPreferences notificationPreferences) {
        getBackgroundThreadPoster().post(() -> {
            // Conversion happens inside the posted task, so it runs on the background thread
            // rather than the caller's.
            NotificationPreferenceItems items = NotificationPreferencesTransformer.generateFrom(notificationPreferences);
            notificationPreferencesEndpoint.saveNotificationPreferences(items).enqueue(new Callback<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    if (response.isSuccessful()) {
                        // Unlike marking a notification read, a 2xx response with no body counts
                        // as a failure here, since the success callback needs the body's string.
                        if (response.body() != null) {
                            notifySuccess(response.body().getBody());
                        }
                        else {
                            Timber.e("Null response body on save to NotificationPreferencesEndpoint.");
                            notifyFailure("Unable to save notification preferences");
                        }
                    }
                    else {
                        Timber.e("Failure response on save to NotificationPreferencesEndpoint.");
                        // Only the listener message includes the HTTP code, e.g. 500 gives
                        // "Failure to save notification preferences: Response 500".
                        notifyFailure(String.format("Failure to save notification preferences: Response %s", response.code()));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                    // Covers requests that never produced an HTTP response, such as connectivity
                    // errors; the throwable is logged but not passed on.
                    Timber.e(t);
                    notifyFailure("Unexpected error saving notification preferences");
                }
            });
        });
    }

    /**
     * Posts to the UI thread, so listeners are called there after the save completes.
     */
    final void notifySuccess(final String title) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationPreferencesUpdateSuccess(title);
            }
        });
    }

    final void notifyFailure(final String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationPreferencesUpdateFailure(errorMessage);
            }
        });
    }

}
