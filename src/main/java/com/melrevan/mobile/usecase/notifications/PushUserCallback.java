/*
 * Turns the outcome of the asynchronous push-user request into calls on PushUserUseCase. Any 2xx
 * reply reports success, and a non-2xx reply or a transport error reports failure. Every branch
 * logs through Timber except a success that has a body.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.networking.schema.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class PushUserCallback implements Callback<ApiResponse<String>> {

  final PushUserUseCase useCase;

  PushUserCallback(PushUserUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onResponse(Call<ApiResponse<String>> call,
                         Response<ApiResponse<String>> response) {

    // isSuccessful covers 2xx codes. A 2xx reply without a body still counts as success, with a
    // fixed message in place of the server text.
    if (response.isSuccessful()) {

      if (response.body() != null) {

        useCase.notifySuccess(response.body().getBody());

      } else {

        Timber.d("Null response body from PushUserEndpoint with "
                + "response code %s", response.code());

        useCase.notifySuccess("Success response");
      }

    } else {

      Timber.e("Failure response from PushUserEndpoint with "
              + "response code %s", response.code());

      useCase.notifyFailure("Failure response on Push User remote configuration");
    }
  }

  @Override
  public void onFailure(Call<ApiResponse<String>> call, Throwable t) {

    Timber.e(t);
    useCase.notifyFailure("Unexpected error attempting to send Push User remote configuration");
  }
}
