package com.melrevan.mobile.usecase.phi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class PhiAuthorizationsUpdateCallback implements Callback<Void> {

  final PhiAuthorizationsUpdateUseCase useCase;

  PhiAuthorizationsUpdateCallback(PhiAuthorizationsUpdateUseCase useCase) {

    this.useCase = useCase;
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {

    if (response.isSuccessful()) {

      /* clear out the current Phi Authorizations cached data after a successful update to ensure
         that out of date data is not cached - the data will be reloaded from remote as required */
      useCase.applicationDataCache.setPhiAuthorizations(null);

      // The cache is cleared before notifying, so a listener that triggers a lookup gets data
      // freshly fetched from the endpoint.
      useCase.notifyPhiAuthorizationsUpdateSuccess();

    } else {

      // The status code is appended to the message, for example "Failure to update PHI
      // Authorizations: 403".
      useCase.notifyPhiAuthorizationsUpdateFailure(
              String.format("Failure to update PHI Authorizations: %s",
                      response.code()));
    }
  }

  /**
   * The cached data is left as it was, since the update may not have been applied.
   */
  @Override
  public void onFailure(Call<Void> call, Throwable t) {

    Timber.e(t);

    useCase.notifyPhiAuthorizationsUpdateFailure(
            "Unexpected error updating PHI Authorizations");
  }
}
