/*
 * Sends edited EOB settings to the update endpoint and tells listeners whether the server accepted
 * them. updateEobSettings converts the app model to the request schema on the background poster,
 * then enqueues the call. Each callback outcome becomes one notifySuccess or notifyFailure, and
 * each of those posts its listener loop to the UI poster.
 */
package com.melrevan.mobile.usecase.account.eob;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.account.eob.FamilyEobSettings;
import com.melrevan.mobile.data.transform.account.eob.EobSettingsTransformer;
import com.melrevan.mobile.networking.endpoints.account.eob.EobSettingsUpdateEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.eob.FamilyEobSettingsUpdate;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EobSettingsUpdateUseCase extends BaseObservableUseCase<EobSettingsUpdateUseCase.Listener> {

    /**
     * The update endpoint is stored under this name and is used only by updateEobSettings.
     */
    private final EobSettingsUpdateEndpoint eobSettingsLookupEndpoint;

    public EobSettingsUpdateUseCase(@NonNull BackgroundThreadPoster backgroundThreadPoster,
                                    @NonNull UiThreadPoster uiThreadPoster,
                                    @NonNull EobSettingsUpdateEndpoint eobSettingsLookupEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.eobSettingsLookupEndpoint = eobSettingsLookupEndpoint;
    }

    public void updateEobSettings(FamilyEobSettings updatedEobSettings) {
        getBackgroundThreadPoster().post(
                () -> {
                    // The conversion to the request object runs inside the background runnable,
                    // before the request is built, so the caller's thread does no transformation
                    // work.
                    final FamilyEobSettingsUpdate familyEobSettingsUpdate = EobSettingsTransformer.generateFrom(updatedEobSettings);
                    eobSettingsLookupEndpoint.updateEobSettings(familyEobSettingsUpdate).enqueue(new Callback<ApiResponse<String>>() {
                        @Override
                        public void onResponse(
                                Call<ApiResponse<String>> call,
                                Response<ApiResponse<String>> response) {
                            if(response.isSuccessful()) {
                                if(response.body() != null) {
                                    // On success the server's string payload from the ApiResponse
                                    // wrapper is forwarded unchanged as the success message.
                                    notifySuccess(response.body().getBody());
                                }
                                else {
                                    Timber.e("Null response body from EobSettingsUpdateEndpoint.");
                                    notifyFailure("Unable to update EOB Settings");
                                }
                            }
                            else {
                                Timber.e("Failure response from EobSettingsUpdateEndpoint.");
                                // The HTTP code is placed in the listener message, so a 500 reply
                                // gives "Failure to update EOB Settings: Response 500".
                                notifyFailure(String.format("Failure to update EOB Settings: Response %s", response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<String>> call, Throwable throwable) {
                            // A transport error has no response code, so a fixed message is sent
                            // and the throwable itself goes only to the log.
                            Timber.e(throwable);
                            notifyFailure("Unexpected error updating EOB Settings");
                        }
                    });
                }
        );

    }

    @UiThread
    @VisibleForTesting
    final void notifySuccess(String msg) {
        // Posting keeps listener calls on the UI poster even though this runs from the network
        // callback.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onEobSettingsUpdateSuccess(msg);
            }
        });
    }

    @UiThread
    @VisibleForTesting
    final void notifyFailure(String errMsg) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onEobSettingsUpdateFailure(errMsg);
            }
        });
    }

    /**
     * Each completed update produces exactly one of these calls on each registered listener.
     */
    public interface Listener {
        @UiThread
        void onEobSettingsUpdateSuccess(String msg);

        @UiThread
        void onEobSettingsUpdateFailure(String errMsg);
    }
}
