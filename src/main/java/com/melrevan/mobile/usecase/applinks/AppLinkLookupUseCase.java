/*
 * Turns an app link event into link details by calling the lookup endpoint with the event's
 * redirect id, then reports the result to registered listeners. getAppLinkDetails starts the
 * request from the background poster. The Retrofit callback either converts the response into an
 * AppLink through AppLinkTransformer or picks a failure message that depends on what went wrong.
 * Both notify methods post to the UI thread poster, so listener calls always go through it.
 */
package com.melrevan.mobile.usecase.applinks;

import androidx.annotation.VisibleForTesting;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.applinks.AppLink;
import com.melrevan.mobile.data.transform.applinks.AppLinkTransformer;
import com.melrevan.mobile.networking.endpoints.applinks.AppLinkLookupEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.applinks.AppLinkResponse;
import com.melrevan.mobile.screens.common.notifications.AppLinkEvent;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AppLinkLookupUseCase extends BaseObservableUseCase<AppLinkLookupUseCase.Listener> {

    /**
     * One of these is called per lookup. The failure text differs for a null body, an error status
     * and a transport failure.
     */
    public interface Listener {
        void onAppLinkDetailSuccess(AppLink appLink);
        void onAppLinkDetailFailure(String message);
    }

    private final AppLinkLookupEndpoint appLinkLookupEndpoint;

    public AppLinkLookupUseCase(final BackgroundThreadPoster backgroundThreadPoster,
                                final UiThreadPoster uiThreadPoster,
                                AppLinkLookupEndpoint appLinkLookupEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.appLinkLookupEndpoint = appLinkLookupEndpoint;
    }

    /**
     * Only the redirect id is taken from the event, and it is read inside the background task when
     * the request is built.
     */
    public void getAppLinkDetails(AppLinkEvent appLinkEvent) {
        getBackgroundThreadPoster().post(() -> {
            appLinkLookupEndpoint.getAppLinkDetails(appLinkEvent.getRedirectId()).enqueue(
                    new Callback<ApiResponse<AppLinkResponse>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<AppLinkResponse>> call,
                                               Response<ApiResponse<AppLinkResponse>> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // Only the outer envelope is null-checked; its inner body is
                                    // passed to the transformer unchanged.
                                    AppLinkResponse appLinkResponse = response.body().getBody();
                                    AppLink appLink = AppLinkTransformer.generateFrom(appLinkResponse);
                                    notifyAppLinkDetailSuccess(appLink);
                                } else {
                                    Timber.e("Null response body from AppLinkLookupEndpoint.");
                                    notifyAppLinkDetailFailure("Unable to retrieve requested link details");
                                }
                            } else {
                                Timber.e("Failure response %s from AppLinkLookupEndpoint.", response.code());
                                // The status code goes into the message, so a 404 gives "Failure
                                // to retrieve link details: Response 404".
                                notifyAppLinkDetailFailure(String.format("Failure to retrieve link details: Response %s", response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<AppLinkResponse>> call, Throwable t) {
                            Timber.e(t);
                            // Covers failures where no HTTP response arrived, such as no network
                            // connection, so there is no status code to report.
                            notifyAppLinkDetailFailure("Unexpected error retrieving link details");
                        }
                    }
            );
        });
    }

    /**
     * Package-visible for tests. The posted lambda captures the AppLink and hands it to every
     * listener registered when the lambda runs.
     */
    @VisibleForTesting
    void notifyAppLinkDetailSuccess(final AppLink appLink) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAppLinkDetailSuccess(appLink);
            }
        });
    }

    @VisibleForTesting
    void notifyAppLinkDetailFailure(final String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAppLinkDetailFailure(errorMessage);
            }
        });
    }
}
