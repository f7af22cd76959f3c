/*
 * Fetches the family's current paperless EOB settings and reports the outcome to registered
 * listeners. lookupCurrentEobSettings posts work to the background poster, and that work enqueues
 * the Retrofit call. Each callback path ends in one notifySuccess or notifyFailure call. Both
 * notifiers post a loop over getListeners() to the UI poster, so only listeners present when that
 * loop runs hear the result.
 */
package com.melrevan.mobile.usecase.account.eob;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.account.eob.FamilyEobSettings;
import com.melrevan.mobile.data.transform.account.eob.EobSettingsTransformer;
import com.melrevan.mobile.networking.endpoints.account.eob.EobSettingsLookupEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.eob.FamilyPaperlessEobSettings;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EobSettingsLookupUseCase extends BaseObservableUseCase<EobSettingsLookupUseCase.Listener> {

    private final EobSettingsLookupEndpoint eobSettingsLookupEndpoint;

    public EobSettingsLookupUseCase(@NonNull BackgroundThreadPoster backgroundThreadPoster,
                                    @NonNull UiThreadPoster uiThreadPoster,
                                    @NonNull EobSettingsLookupEndpoint eobSettingsLookupEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.eobSettingsLookupEndpoint = eobSettingsLookupEndpoint;
    }

    /**
     * Returns at once and the result arrives later through a Listener callback; calling it twice
     * issues two independent requests and two notifications.
     */
    public void lookupCurrentEobSettings() {
        getBackgroundThreadPoster().post(
                () -> eobSettingsLookupEndpoint.getEobSettings().enqueue(
                        new Callback<ApiResponse<FamilyPaperlessEobSettings>>() {
                            @Override
                            public void onResponse(
                                    Call<ApiResponse<FamilyPaperlessEobSettings>> call,
                                    Response<ApiResponse<FamilyPaperlessEobSettings>> response) {
                                // isSuccessful covers HTTP 2xx codes only, so a 404, for example,
                                // goes to the else branch and reports "Failure to retrieve current
                                // EOB settings: Response 404".
                                if(response.isSuccessful()) {
                                    if(response.body() != null) {
                                        // The ApiResponse wrapper is unwrapped with getBody(), and
                                        // the network schema object is converted to the app's
                                        // FamilyEobSettings model before listeners see it.
                                        notifySuccess(EobSettingsTransformer.generateFrom(response.body().getBody()));
                                    }
                                    else {
                                        // A 2xx reply with no body is reported as a failure rather
                                        // than passed on as empty settings.
                                        Timber.e("Null response body from EobSettingsEndpoint.");
                                        notifyFailure("Unable to retrieve EOB settings");
                                    }
                                }
                                else {
                                    Timber.e("Failure response from EobSettingsEndpoint, code %s", response.code());
                                    notifyFailure(String.format(
                                            "Failure to retrieve current EOB settings: Response %s", response.code()));
                                }
                            }

                            @Override
                            public void onFailure(
                                    Call<ApiResponse<FamilyPaperlessEobSettings>> call,
                                    Throwable throwable) {
                                // Reached on transport-level errors such as no connection, where
                                // there is no HTTP code to report.
                                Timber.e(throwable);
                                notifyFailure("Unexpected error in retrieve EOB settings");
                            }
                        }
                )
        );
    }

    @UiThread
    @VisibleForTesting
    final void notifySuccess(FamilyEobSettings eobSettings) {
        // The loop is posted rather than run inline so @UiThread listener callbacks go through the
        // UI poster, whichever thread the network callback calls this from.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onEobSettingsReady(eobSettings);
            }
        });
    }

    @UiThread
    @VisibleForTesting
    final void notifyFailure(String errMsg) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onEobSettingsError(errMsg);
            }
        });
    }

    public interface Listener {
        @UiThread
        void onEobSettingsReady(FamilyEobSettings familyEobSettings);

        @UiThread
        void onEobSettingsError(String errMsg);
    }
}
