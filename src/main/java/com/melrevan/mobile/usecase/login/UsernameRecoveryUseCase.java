/*
 * Looks up a forgotten username from the details a user supplies and reports the result or an
 * error to listeners. requestUsernameRecovery converts the UsernameRecoveryLookup model into a
 * network request with UsernameRecoveryTransformer on the background poster, then enqueues an
 * asynchronous Retrofit call. A successful response is converted back into a
 * UsernameRecoveryResult by the same transformer. Every outcome goes through one of the two notify
 * methods, which re-post to the UI poster so listeners run on the UI thread.
 */
package com.melrevan.mobile.usecase.login;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.login.UsernameRecoveryLookup;
import com.melrevan.mobile.data.models.login.UsernameRecoveryResult;
import com.melrevan.mobile.data.transform.login.UsernameRecoveryTransformer;
import com.melrevan.mobile.networking.endpoints.login.forgot.ForgotUsernameEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.authentication.UsernameRecoveryRequest;
import com.melrevan.mobile.networking.schema.authentication.UsernameRecoveryResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UsernameRecoveryUseCase extends BaseObservableUseCase<UsernameRecoveryUseCase.Listener> {
    private final ForgotUsernameEndpoint endpoint;

    /**
     * onRequestUsernameRecoveryResult receives the converted domain result, not the raw network
     * response, so listeners never depend on the API schema.
     */
    public interface Listener {
        void onUsernameRecoveryError(String errorMessage);
        void onRequestUsernameRecoveryResult(UsernameRecoveryResult result);
    }

    public UsernameRecoveryUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                   UiThreadPoster uiThreadPoster,
                                   ForgotUsernameEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
    }

    public void requestUsernameRecovery(UsernameRecoveryLookup lookup) {
        getBackgroundThreadPoster().post(
                () -> {
                    // The lookup is converted inside the background task, so the conversion runs
                    // off the caller's thread before the request is built.
                    UsernameRecoveryRequest request = UsernameRecoveryTransformer.usernameRecoveryRequestFrom(lookup);
                    Call<ApiResponse<UsernameRecoveryResponse>> apiCall = endpoint.requestUsernameRecovery(request);

                    apiCall.enqueue(new Callback<ApiResponse<UsernameRecoveryResponse>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<UsernameRecoveryResponse>> call, Response<ApiResponse<UsernameRecoveryResponse>> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // Only the inner body of the ApiResponse wrapper is handed to
                                    // the transformer; what an empty recovery means is left to the
                                    // result object.
                                    UsernameRecoveryResult result = UsernameRecoveryTransformer.usernameRecoveryResultFrom(response.body().getBody());
                                    notifyUsernameRecoveryResult(result);
                                } else {
                                    Timber.d("Null body response from ForgotUsernameEndpoint.");
                                    // A 2xx status with a null body is reported as an error rather
                                    // than as an empty result.
                                    notifyUsernameRecoveryError("Unable to recover username.");
                                }
                            } else {
                                Timber.d("Error response code %s from ForgotUsernameEndpoint.", response.code());
                                // The status code is put into the message; a 500 response, for
                                // example, gives "Failure to recover username. Error code 500".
                                notifyUsernameRecoveryError(String.format("Failure to recover username. Error code %s", response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<UsernameRecoveryResponse>> call, Throwable t) {
                            Timber.e(t);
                            // Covers failures with no HTTP response at all, such as a lost
                            // connection; listeners get a fixed message while the Throwable is
                            // only logged.
                            notifyUsernameRecoveryError("Attempt to recover username failed");
                        }
                    });
                }
        );
    }

    /**
     * Both notify methods follow the same pattern: capture the value, post to the UI poster, then
     * call every registered listener in the order getListeners returns them.
     */
    final void notifyUsernameRecoveryResult(UsernameRecoveryResult result) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onRequestUsernameRecoveryResult(result);
                    }
                }
        );
    }

    final void notifyUsernameRecoveryError(String errorMessage) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onUsernameRecoveryError(errorMessage);
                    }
                }
        );
    }
}
