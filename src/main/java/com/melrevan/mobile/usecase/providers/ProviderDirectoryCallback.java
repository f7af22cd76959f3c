/*
 * Handles the reply to a provider directory request. A 2xx reply with a body is reduced by
 * ProviderDirectoryTransformer.firstFrom to one ProviderDirectory, which is cached and then
 * reported to listeners. A missing body, a non-2xx code or a transport error is logged and
 * reported as an error with its own message.
 */
package com.melrevan.mobile.usecase.providers;

import com.melrevan.mobile.data.models.providers.ProviderDirectory;
import com.melrevan.mobile.data.transform.providers.ProviderDirectoryTransformer;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.providers.Provider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class ProviderDirectoryCallback implements Callback<ApiResponse<Provider[]>> {

  final ProviderDirectoryUseCase useCase;

  ProviderDirectoryCallback(ProviderDirectoryUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onResponse(Call<ApiResponse<Provider[]>> call,
                         Response<ApiResponse<Provider[]>> response) {

    if (response.isSuccessful()) {

      if (response.body() != null) {

        ProviderDirectory directory
                = ProviderDirectoryTransformer.firstFrom(response.body().getBody());

        // The cache is set before notifying, so a later getProviderDirectory call is served
        // without a network request. The same instance is both cached and delivered.
        useCase.applicationDataCache.setProviderDirectory(directory);

        useCase.notifyProviderDirectoryResult(directory);

      } else {

        Timber.e("Null response body from ProviderDirectoryEndpoint.");

        useCase.notifyProviderDirectoryError("Unable to retrieve Provider Directory");
      }

    } else {

      Timber.e("Failure response from ProviderDirectoryEndpoint.");

      useCase.notifyProviderDirectoryError("Failure to retrieve Provider Directory");
    }
  }

  @Override
  public void onFailure(Call<ApiResponse<Provider[]>> call, Throwable t) {

    Timber.e(t);

    useCase.notifyProviderDirectoryError("Unexpected error retrieving Provider Directory");
  }
}
