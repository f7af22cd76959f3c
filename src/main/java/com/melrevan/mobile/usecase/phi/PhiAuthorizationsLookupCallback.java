/*
 * Handles the reply to a PHI authorizations lookup. On a 2xx reply with a body it converts the
 * schema object to the data model, stores it in the use case's shared cache, then reports success
 * with that same model. A missing body, a non-2xx code or a transport error each report failure
 * with a distinct message.
 */
package com.melrevan.mobile.usecase.phi;

import com.melrevan.mobile.data.transform.phi.PhiAuthorizationsTransformer;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.phi.PhiAuthorizations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class PhiAuthorizationsLookupCallback
        implements Callback<ApiResponse<PhiAuthorizations>> {

  final PhiAuthorizationsLookupUseCase useCase;

  PhiAuthorizationsLookupCallback(PhiAuthorizationsLookupUseCase useCase) {

    this.useCase = useCase;
  }

  @Override
  public void onResponse(Call<ApiResponse<PhiAuthorizations>> call,
                         Response<ApiResponse<PhiAuthorizations>> response) {

    if (response.isSuccessful()) {

      if (response.body() != null) {

        com.melrevan.mobile.data.models.phi.PhiAuthorizations modelPhiAuthorizations =
                PhiAuthorizationsTransformer.generateModelFrom(response.body().getBody());

        // Caching before notifying means a later getPhiAuthorizations call is answered from the
        // cache instead of the endpoint.
        useCase.applicationDataCache.setPhiAuthorizations(modelPhiAuthorizations);

        useCase.notifyPhiAuthorizationsLookupSuccess(modelPhiAuthorizations);

      } else {

        Timber.e("Null response body from PHI Authorizations Endpoint.");

        useCase.notifyPhiAuthorizationsLookupFailure("Unable to retrieve PHI Authorizations");
      }

    } else {

      useCase.notifyPhiAuthorizationsLookupFailure("Failure to retrieve PHI Authorizations");
    }
  }

  @Override
  public void onFailure(Call<ApiResponse<PhiAuthorizations>> call, Throwable t) {

    Timber.e(t);

    useCase.notifyPhiAuthorizationsLookupFailure("Unexpected error retrieving PHI Authorizations");
  }
}
