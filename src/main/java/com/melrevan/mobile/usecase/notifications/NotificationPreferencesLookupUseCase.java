/*
 * Fetches the member's notification preferences from the preferences endpoint on a background
 * thread and converts the response into a NotificationPreferences model. Unlike the notification
 * list, nothing is cached or guarded, so each call makes a new request. The result, either the
 * model or an error message, is posted to listeners on the UI thread.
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

public class NotificationPreferencesLookupUseCase extends BaseObservableUseCase<NotificationPreferencesLookupUseCase.Listener> {

    /**
     * Each response path below ends in exactly one of these calls.
     */
    public interface Listener {
        void onNotificationPreferencesSuccess(final NotificationPreferences preferences);
        void onNotificationPreferencesFailure(final String errorMessage);
    }


    private final NotificationPreferencesEndpoint notificationPreferencesEndpoint;


    public NotificationPreferencesLookupUseCase(
            BackgroundThreadPoster backgroundThreadPoster,
            UiThreadPoster uiThreadPoster,
            NotificationPreferencesEndpoint notificationPreferencesEndpoint
    ) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.notificationPreferencesEndpoint = notificationPreferencesEndpoint;
    }

    public void getNotificationPreferences() {
        getBackgroundThreadPoster().post(() -> {
            notificationPreferencesEndpoint.getNotificationPreferences().enqueue(new Callback<ApiResponse<NotificationPreferenceItems>>() {
                @Override
                public void onResponse(Call<ApiResponse<NotificationPreferenceItems>> call, Response<ApiResponse<NotificationPreferenceItems>> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            NotificationPreferenceItems items = response.body().getBody();
                            // Converts the inner payload of the ApiResponse envelope into the app
                            // model; only the envelope is null-checked here.
                            NotificationPreferences preferences = NotificationPreferencesTransformer.generateFrom(items);
                            notifySuccess(preferences);
                        }
                        else {
                            // A 2xx response without a body is reported as a failure with a fixed
                            // message.
                            Timber.e("Null response body on retrieve from NotificationPreferencesEndpoint.");
                            notifyFailure("Unable to retrieve notification preferences");
                        }
                    }
                    else {
                        Timber.e("Failure response on retrieve from NotificationPreferencesEndpoint.");
                        // The message carries the HTTP code, e.g. 401 gives "Failure to retrieve
                        // notification preferences: Response 401"; the log line above omits it.
                        notifyFailure(String.format("Failure to retrieve notification preferences: Response %s", response.code()));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<NotificationPreferenceItems>> call, Throwable t) {
                    // Reached when no HTTP response was obtained, such as on a network error or a
                    // body that could not be converted.
                    Timber.e(t);
                    notifyFailure("Unexpected error in retrieve notification preferences");
                }
            });
        });
    }

    /**
     * Posted to the UI thread, so listener code runs there rather than on the background or
     * callback thread.
     */
    final void notifySuccess(final NotificationPreferences preferences) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationPreferencesSuccess(preferences);
            }
        });
    }

    /**
     * Used by all three failure paths: null body, non-2xx status and onFailure.
     */
    final void notifyFailure(final String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onNotificationPreferencesFailure(errorMessage);
            }
        });
    }

}
