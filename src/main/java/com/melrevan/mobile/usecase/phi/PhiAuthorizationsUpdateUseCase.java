/*
 * Sends edited PHI authorizations to the endpoint and reports the outcome to listeners.
 * updatePhiAuthorizations builds the request on the background poster from two inputs, the
 * authorizations currently held in ApplicationDataCache and the edit state, then enqueues it.
 * PhiAuthorizationsUpdateCallback clears the cached authorizations on a 2xx reply and calls the
 * notify methods, which reach listeners through the UI poster.
 */
package com.melrevan.mobile.usecase.phi;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.transform.phi.PhiAuthorizationsTransformer;
import com.melrevan.mobile.networking.endpoints.phi.PhiAuthorizationsEndpoint;
import com.melrevan.mobile.networking.schema.phi.PhiAuthorizationsUpdate;
import com.melrevan.mobile.screens.common.state.PhiAuthorizationsEditState;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;

public class PhiAuthorizationsUpdateUseCase
        extends BaseObservableUseCase<PhiAuthorizationsUpdateUseCase.Listener> {

  public interface Listener {

    void onPhiAuthorizationsUpdateSuccess();

    void onPhiAuthorizationsUpdateFailure(String errorMessage);
  }

  private final PhiAuthorizationsEndpoint endpoint;

  /**
   * Package-private because the update callback clears this cache after a successful update, so
   * the next lookup fetches fresh data.
   */
  final ApplicationDataCache applicationDataCache;

  public PhiAuthorizationsUpdateUseCase(final BackgroundThreadPoster backgroundThreadPoster,
                                        final UiThreadPoster uiThreadPoster,
                                        final PhiAuthorizationsEndpoint endpoint,
                                        final ApplicationDataCache applicationDataCache) {

    super(backgroundThreadPoster, uiThreadPoster);

    this.endpoint = endpoint;
    this.applicationDataCache = applicationDataCache;
  }

  public void updatePhiAuthorizations(PhiAuthorizationsEditState updatedPhiAuthorizationsState) {

    getBackgroundThreadPoster().post(() -> {

      // The cache is read when the background task runs, not when updatePhiAuthorizations is
      // called. The request therefore combines the edit state with whatever the cache holds at
      // that moment.
      PhiAuthorizationsUpdate phiAuthorizationsUpdate =
              PhiAuthorizationsTransformer.generateSchemaFrom(
                      applicationDataCache.getPhiAuthorizations(),
                      updatedPhiAuthorizationsState);

      Call<Void> updatePhiAuthorizationsCall =
              endpoint.updateAuthorizations(phiAuthorizationsUpdate);

      updatePhiAuthorizationsCall.enqueue(new PhiAuthorizationsUpdateCallback(this));
    });
  }

  /**
   * Takes no payload: success only means the endpoint answered the update with a 2xx code.
   */
  final void notifyPhiAuthorizationsUpdateSuccess() {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onPhiAuthorizationsUpdateSuccess();
      }
    });
  }

  final void notifyPhiAuthorizationsUpdateFailure(String errorMessage) {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onPhiAuthorizationsUpdateFailure(errorMessage);
      }
    });
  }
}
