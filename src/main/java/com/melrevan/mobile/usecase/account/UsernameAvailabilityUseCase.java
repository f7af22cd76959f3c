package com.melrevan.mobile.usecase.account;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.networking.endpoints.account.UsernameAvailabilityEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This use case is used to run the process for checking if a username is available
 * for use by the app.
 *
 * This use case is implemented as an observable object. You should register a listener with
 * it before you take action and unregister the listener when you are done.
 */
public class UsernameAvailabilityUseCase extends BaseObservableUseCase<UsernameAvailabilityUseCase.Listener> {

    /**
     * Listener for this use case.
     */
    public interface Listener {
        /**
         * Each call to isUsernameAvailable ends in exactly one of these two callbacks.
         */
        void onUsernameAvailableResult(boolean available);
        void onUsernameAvailableError(String message);
    }


    /**
     * If you call this constructor, make sure your app is doing dependency injection
     * to generate an instance of this class.
     */
    public UsernameAvailabilityUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                       UiThreadPoster uiThreadPoster,
                                       UsernameAvailabilityEndpoint usernameAvailabilityEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.usernameAvailabilityEndpoint = usernameAvailabilityEndpoint;
    }


    /**
     * Determines if the specified username is available for use by the app.
     * An empty username is reported as not available.
     *
     * @param username  The username to check.
     */
    public void isUsernameAvailable(String username) {

        // The empty check runs inside the posted task, so even the empty-username answer reaches
        // listeners asynchronously, never during this call. The username must not be null.
        getBackgroundThreadPoster().post(() -> {

            if (username.isEmpty()) {
                // No request is made for an empty username.
                notifyUsernameAvailableResult(false);

            } else {

                // enqueue returns at once, so the background task finishes before the response
                // arrives.
                usernameAvailabilityEndpoint.isUsernameAvailable(username).enqueue(new Callback<ApiResponse<Boolean>>() {

                    @Override
                    public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {

                        if (response.isSuccessful()) {

                            // A successful status with no body is reported as an error, not as
                            // unavailable.
                            if (response.body() != null) {
                                notifyUsernameAvailableResult(response.body().getBody());

                            } else {
                                Timber.e("Null response body from UsernameAvailabilityEndpoint.");
                                notifyUsernameAvailableError("Unable to check username availability");
                            }

                        } else {
                            Timber.e("Failure response from UsernameAvailabilityEndpoint.");
                            // The HTTP status goes into the message, so a 404 reads "Failure
                            // checking username availability: Response 404".
                            notifyUsernameAvailableError(String.format("Failure checking username availability: Response %s", response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                        // Transport failures and errors converting the response arrive here
                        // instead of onResponse.
                        Timber.e(t);
                        notifyUsernameAvailableError("Unexpected error checking username availability");
                    }
                });
            }

        });
    }


    /**
     * Let our listeners know about the availability of the username.
     *
     * @param isAvailable   True if username is available, false if not.
     */
    final void notifyUsernameAvailableResult(boolean isAvailable) {

        // Listeners are called on the UI thread, whichever thread reported the result.
        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onUsernameAvailableResult(isAvailable);
            }
        });
    }


    /**
     * Let our listeners know about the error.
     *
     * @param message   The error message explaining the failure.
     */
    final void notifyUsernameAvailableError(String message) {

        getUiThreadPoster().post(() -> {
            for (Listener listener : getListeners()) {
                listener.onUsernameAvailableError(message);
            }
        });
    }


    private final UsernameAvailabilityEndpoint usernameAvailabilityEndpoint;
}
