/*
 * Loads the app's feature settings and shares them through ApplicationDataCache. loadFeatures
 * answers at once when the cache already holds settings. Otherwise it posts a Retrofit call on the
 * background poster, transforms and caches a successful body, and then notifies. Every outcome
 * reaches registered listeners on the UI thread poster as either ready or an error message.
 */
package com.melrevan.mobile.usecase.features;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.data.transform.feature.FeatureSettingsTransformer;
import com.melrevan.mobile.networking.endpoints.features.FeaturesEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.feature.FeatureStatus;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FeaturesUseCase extends BaseObservableUseCase<FeaturesUseCase.Listener> {
    private final FeaturesEndpoint featuresEndpoint;
    final ApplicationDataCache applicationDataCache;

    public FeaturesUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster, ApplicationDataCache applicationDataCache, FeaturesEndpoint featuresEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.applicationDataCache = applicationDataCache;
        this.featuresEndpoint = featuresEndpoint;
    }

    /**
     * Cached settings short-circuit the request, and nothing here refreshes them, so they stay
     * until the cache itself is changed.
     */
    public void loadFeatures() {
        // Avoid loading features if we already have them loaded
        if (applicationDataCache.getFeatureSettings() != null) {
            notifyFeaturesReady();
            return;
        }

        // enqueue is asynchronous, so the background post only starts the call. The callbacks
        // below re-post their notifications through the UI poster.
        getBackgroundThreadPoster().post(() -> featuresEndpoint.getDashboardFeatures().enqueue(new Callback<ApiResponse<FeatureStatus>>() {
            @Override
            public void onResponse(Call<ApiResponse<FeatureStatus>> call, Response<ApiResponse<FeatureStatus>> response) {
                // A successful status with a null body is still an error. A non-success status
                // reports its HTTP code, e.g. "Response 503".
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        FeatureSettings featureSettings = FeatureSettingsTransformer.generateFrom(response.body().getBody());
                        // The settings are cached before notifying, so listeners that read the
                        // cache on ready find them.
                        applicationDataCache.setFeatureSettings(featureSettings);
                        notifyFeaturesReady();
                    } else {
                        Timber.e("Null response body from Features Endpoint.");
                        notifyFeaturesError("Unable to retrieve App Features.");
                    }
                } else {
                    Timber.e("Failure response from Features Endpoint.");
                    notifyFeaturesError(String.format("Failure to retrieve App Features: Response %s", response.code()));
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<FeatureStatus>> call, Throwable t) {
                // Covers failures where no HTTP response was handled, such as network errors. The
                // throwable is logged and listeners get a generic message.
                Timber.e(t);
                notifyFeaturesError("Unexpected error when retrieving App Features");
            }
        }));
    }

    /**
     * Package-private and final, so other classes in this package can raise the same
     * notifications, but subclasses cannot override them.
     */
    final void notifyFeaturesReady() {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onFeaturesReady();
            }
        });
    }

    final void notifyFeaturesError(final String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onFeaturesError(errorMessage);
            }
        });
    }

    public interface Listener {
        void onFeaturesReady();
        void onFeaturesError(String errorMessage);
    }
}
