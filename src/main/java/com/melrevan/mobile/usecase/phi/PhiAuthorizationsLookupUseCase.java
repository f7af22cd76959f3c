/*
 * Supplies PHI authorizations to listeners, serving them from ApplicationDataCache when present
 * and otherwise fetching them from the endpoint. A fetch is enqueued from the background poster,
 * and PhiAuthorizationsLookupCallback fills the cache before calling back into the notify methods.
 * Those methods deliver results to each listener through the UI poster. The same cache is cleared
 * by the update callback after a successful update, so the next lookup goes remote again.
 */
package com.melrevan.mobile.usecase.phi;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.phi.PhiAuthorizations;
import com.melrevan.mobile.networking.endpoints.phi.PhiAuthorizationsEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;

public class PhiAuthorizationsLookupUseCase
        extends BaseObservableUseCase<PhiAuthorizationsLookupUseCase.Listener> {

  public interface Listener {

    void onPhiAuthorizationsLookupSuccess(PhiAuthorizations phiAuthorizations);

    void onPhiAuthorizationsLookupFailure(String errorMessage);
  }

  private final PhiAuthorizationsEndpoint endpoint;

  /**
   * Package-private so the lookup callback can store the fetched model here.
   */
  final ApplicationDataCache applicationDataCache;

  public PhiAuthorizationsLookupUseCase(final BackgroundThreadPoster backgroundThreadPoster,
                                        final UiThreadPoster uiThreadPoster,
                                        final PhiAuthorizationsEndpoint endpoint,
                                        final ApplicationDataCache applicationDataCache) {
    super(backgroundThreadPoster, uiThreadPoster);

    this.endpoint = endpoint;
    this.applicationDataCache = applicationDataCache;
  }

  /**
   * Either branch answers only through listeners, and a cached hit goes through the same UI-poster
   * notification as a fetched one. Each call made while the cache is empty enqueues its own
   * request.
   */
  public void getPhiAuthorizations() {

    /* prefer the cached Phi Authorizations data; only access the endpoint when the cache
       holds nothing yet */
    if (applicationDataCache.getPhiAuthorizations() != null) {

      notifyPhiAuthorizationsLookupSuccess(applicationDataCache.getPhiAuthorizations());

    } else {

      getBackgroundThreadPoster().post(() -> {

        Call<ApiResponse<com.melrevan.mobile.networking.schema.phi.PhiAuthorizations>>
                getPhiAuthorizationsCall = endpoint.getAuthorizations();

        getPhiAuthorizationsCall.enqueue(new PhiAuthorizationsLookupCallback(this));
      });
    }
  }

  final void notifyPhiAuthorizationsLookupSuccess(PhiAuthorizations phiAuthorizations) {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onPhiAuthorizationsLookupSuccess(phiAuthorizations);
      }
    });
  }

  final void notifyPhiAuthorizationsLookupFailure(String errorMessage) {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onPhiAuthorizationsLookupFailure(errorMessage);
      }
    });
  }
}
