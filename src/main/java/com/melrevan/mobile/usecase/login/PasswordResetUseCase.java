/*
 * Asks the backend to start a password reset for a user name and tells listeners whether the
 * request was accepted. requestPasswordReset posts to the background poster, which enqueues an
 * asynchronous Retrofit call. Its callback sends exactly one success or error notification. Both
 * notify methods re-post to the UI poster before looping over the base class's listeners, so
 * listener code runs on the UI thread.
 */
package com.melrevan.mobile.usecase.login;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.networking.endpoints.login.forgot.PasswordResetEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PasswordResetUseCase extends BaseObservableUseCase<PasswordResetUseCase.Listener> {
    private final PasswordResetEndpoint endpoint;

    public interface Listener {
        void onPasswordResetSuccess(String message);
        void onPasswordResetError(String errorMessage);
    }

    public PasswordResetUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                UiThreadPoster uiThreadPoster,
                                PasswordResetEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
    }

    public void requestPasswordReset(String userName) {

        getBackgroundThreadPoster().post(
                () -> {
                    // The call is created on the background thread but enqueue runs it
                    // asynchronously, so this task ends before any response arrives.
                    Call<ApiResponse<String>> apiCall = endpoint.requestPasswordReset(userName);

                    apiCall.enqueue(new Callback<ApiResponse<String>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // The success message is the inner body of the ApiResponse
                                    // wrapper, passed through unchanged.
                                    notifyPasswordResetSuccess(response.body().getBody());
                                }
                                else {
                                    Timber.d("Null body response from PasswordResetEndpoint.");
                                    // A 2xx status with no body still counts as an error, so
                                    // listeners never get a success without a message object
                                    // behind it.
                                    notifyPasswordResetError("Unable to reset password");
                                }
                            } else {
                                Timber.d("Error response code %s from PasswordResetEndpoint.", response.code());
                                // Puts the HTTP status in the text; a 404 response, for example,
                                // gives "Failure to reset password. Error code 404".
                                notifyPasswordResetError(String.format("Failure to reset password. Error code %s", response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                            Timber.e(t);
                            // Transport failures get a fixed message; the Throwable is only logged
                            // and its message is not shown to listeners.
                            notifyPasswordResetError("Attempt to reset password failed");
                        }
                    });
                }
        );
    }

    /**
     * Delivery is deferred through the UI poster, so listeners added before the posted task runs
     * also receive the message.
     */
    final void notifyPasswordResetSuccess(String message) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onPasswordResetSuccess(message);
                    }
                }
        );
    }

    final void notifyPasswordResetError(String errorMessage) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onPasswordResetError(errorMessage);
                    }
                }
        );
    }
}
