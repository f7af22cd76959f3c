/*
 * Checks whether the running app version is behind the latest version the server reports, and
 * tells registered listeners the outcome. checkAppVersion starts the endpoint request from the
 * background poster. The Retrofit callback picks the Android entry from the returned array, and
 * verifyAppVersion compares it with the caller's version. Each path through the callback ends in
 * one notify method, which posts a loop over the current listeners to the UI thread poster.
 */
package com.melrevan.mobile.usecase.appinfo;

import androidx.annotation.VisibleForTesting;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.appinfo.VersionInfo;
import com.melrevan.mobile.data.transform.appinfo.AppVersionTransformer;
import com.melrevan.mobile.networking.endpoints.appinfo.AppVersionEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.appinfo.AppVersion;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AppVersionUseCase extends BaseObservableUseCase<AppVersionUseCase.Listener> {

    /**
     * Compared with each entry's operating system using equalsIgnoreCase, so "Android" or
     * "ANDROID" from the server also match.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String ANDROID = "android";

    /**
     * Every call arrives through the UI thread poster, and one check leads to one of these three
     * methods.
     */
    public interface Listener {
        void onAppVersionSuccess();
        void onAppVersionOutdated(VersionInfo latestVersion);
        void onAppVersionError(String errorMessage);
    }

    private AppVersionEndpoint endpoint;

    public AppVersionUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster, AppVersionEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);

        this.endpoint = endpoint;
    }

    /**
     * The request is built and enqueued inside the background task. currentAppVersion is captured
     * and used only once the matching entry is found.
     */
    public void checkAppVersion(VersionInfo currentAppVersion) {
        getBackgroundThreadPoster().post(() -> endpoint.getAppVersionInfo().enqueue(new Callback<ApiResponse<AppVersion[]>>() {
            @Override
            public void onResponse(Call<ApiResponse<AppVersion[]>> call, Response<ApiResponse<AppVersion[]>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Only the first entry whose operating system is android is used. The
                        // return stops the loop, so later entries and the error below are skipped.
                        for (AppVersion appVersion : response.body().getBody()) {
                            if (appVersion.getOperatingSystem().equalsIgnoreCase(ANDROID)) {
                                VersionInfo latestVersion = AppVersionTransformer.generateVersionInfoFrom(appVersion);
                                verifyAppVersion(currentAppVersion, latestVersion);
                                return;
                            }
                        }
                        // Reached when the array has no android entry, including when the array is
                        // empty.
                        Timber.e("No Android entry in AppVersionEndpoint response");
                        notifyAppVersionError();
                    } else {
                        Timber.e("Null body response from AppVersionEndpoint");
                        notifyAppVersionError();
                    }
                } else {
                    // A non-2xx status such as 500 is logged with its code, but listeners get the
                    // same generic error as every other failure.
                    Timber.e("Error response code %s from AppVersionEndpoint", response.code());
                    notifyAppVersionError();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<AppVersion[]>> call, Throwable throwable) {
                Timber.e(throwable);
                notifyAppVersionError();
            }
        }));
    }

    /**
     * Package-visible so tests can drive the comparison without the network. A compareTo result of
     * 0 means the versions are equal and counts as success, not outdated.
     */
    @SuppressWarnings("ConstantConditions")
    @VisibleForTesting
    void verifyAppVersion(VersionInfo currentAppVersion, VersionInfo latestVersion) {
        //Outdated (running version is older than required)
        if (currentAppVersion.compareTo(latestVersion) < 0) {
            notifyAppVersionOutdated(latestVersion);
        }
        //Current (running version newer than or equal to required)
        else {
            notifyAppVersionSuccess();
        }
    }

    private void notifyAppVersionSuccess() {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAppVersionSuccess();
            }
        });
    }

    private void notifyAppVersionOutdated(VersionInfo latestVersion) {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onAppVersionOutdated(latestVersion);
            }
        });
    }

    @VisibleForTesting
    void notifyAppVersionError() {
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                // The text is the same for every cause, so the cause is only in the log.
                listener.onAppVersionError("Unable to check App Version");
            }
        });
    }

}
