/*
 * Provides the provider directory to listeners, answering from ApplicationDataCache when it
 * already holds one and otherwise requesting the list of providers from the endpoint. The request
 * is enqueued from the background poster. ProviderDirectoryCallback then stores the result in the
 * cache and calls notifyProviderDirectoryResult or notifyProviderDirectoryError, which run each
 * listener through the UI poster.
 */
package com.melrevan.mobile.usecase.providers;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.providers.ProviderDirectory;
import com.melrevan.mobile.networking.endpoints.providers.ProviderDirectoryEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.providers.Provider;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;

public class ProviderDirectoryUseCase extends
        BaseObservableUseCase<ProviderDirectoryUseCase.Listener> {

  public interface Listener {

    void onProviderDirectoryResult(ProviderDirectory directory);

    void onProviderDirectoryError(String errorMessage);
  }

  private final ProviderDirectoryEndpoint endpoint;

  /**
   * Package-private so ProviderDirectoryCallback can store the fetched directory.
   */
  final ApplicationDataCache applicationDataCache;

  public ProviderDirectoryUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                  UiThreadPoster uiThreadPoster,
                                  ProviderDirectoryEndpoint providerDirectoryEndpoint,
                                  ApplicationDataCache applicationDataCache) {
    super(backgroundThreadPoster, uiThreadPoster);

    this.endpoint = providerDirectoryEndpoint;

    this.applicationDataCache = applicationDataCache;
  }

  /**
   * Each call made while the cache is empty enqueues its own request, since nothing marks a fetch
   * as already in flight. The cache is only filled once a reply arrives.
   */
  public void getProviderDirectory() {

    /* prefer the cached Provider Directory data; only access the endpoint when the cache
       holds nothing yet */
    if (applicationDataCache.getProviderDirectory() != null) {

      notifyProviderDirectoryResult(applicationDataCache.getProviderDirectory());

    } else {

      getBackgroundThreadPoster().post(() -> {

        Call<ApiResponse<Provider[]>> getProviderDirectoriesCall =
                endpoint.getProviderDirectories();

        getProviderDirectoriesCall.enqueue(new ProviderDirectoryCallback(this));
      });
    }
  }

  /**
   * Listeners are read from getListeners() when the posted task runs, so one added between posting
   * and running still receives this result.
   */
  final void notifyProviderDirectoryResult(final ProviderDirectory directory) {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onProviderDirectoryResult(directory);
      }
    });
  }

  final void notifyProviderDirectoryError(final String errorMessage) {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onProviderDirectoryError(errorMessage);
      }
    });
  }
}
