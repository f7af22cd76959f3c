package com.melrevan.mobile.usecase.account;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.account.PasswordChangeRequest;
import com.melrevan.mobile.data.models.account.PasswordChangeResponse;
import com.melrevan.mobile.networking.endpoints.account.PasswordChangeEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This use case is used to change the password of an account. The server checks the current
 * password itself.
 *
 * This use case is implemented as an observable object. You should register a listener with
 * it before you take action and unregister the listener when you are done.
 */
public class PasswordChangeUseCase extends BaseObservableUseCase<PasswordChangeUseCase.Listener> {

    /**
     * Listener for this use case.
     */
    public interface Listener {
        /**
         * Success and every failure both come through this one callback. On success the response
         * carries the new password, so saved credentials can be updated.
         */
        void onPasswordChangeResponse(PasswordChangeResponse response);
    }


    /**
     * If you call this constructor, make sure your app is doing dependency injection
     * to generate an instance of this class.
     */
    public PasswordChangeUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                 UiThreadPoster uiThreadPoster,
                                 PasswordChangeEndpoint passwordChangeEndpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.passwordChangeEndpoint = passwordChangeEndpoint;
    }


    /**
     * Requests the password change. On success the server's message (the body of the response) is
     * passed on together with the new password.
     *
     * @param passwordChangeRequest The data required to process this request.
     */
    public void requestPasswordChange(PasswordChangeRequest passwordChangeRequest) {

        getBackgroundThreadPoster().post(() ->
            passwordChangeEndpoint.requestPasswordChange(
                    passwordChangeRequest.getUsername(),
                    passwordChangeRequest.getCurrentPassword(),
                    passwordChangeRequest.getRequestedNewPassword()).enqueue(new Callback<ApiResponse<String>>() {

                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        notifyPasswordChangeResponse(new PasswordChangeResponse(true, passwordChangeRequest.getRequestedNewPassword(), response.body().getBody()));
                    } else {
                        Timber.e("Failure from PasswordChangeEndpoint, response code %s, response body null: %s.", response.code(), response.body() == null);
                        notifyPasswordChangeResponse(new PasswordChangeResponse(false, "", "Failure to change password"));
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                    Timber.e(t);
                    notifyPasswordChangeResponse(new PasswordChangeResponse(false, "", "Unexpected error attempting to change password"));
                }
            })
        );
    }


    /**
     * Listeners are called on the UI thread, whichever thread reported the result.
     */
    private void notifyPasswordChangeResponse(PasswordChangeResponse response) {

        getUiThreadPoster().post(() -> {

            for (Listener listener : getListeners()) {
                listener.onPasswordChangeResponse(response);
            }
        });
    }


    private final PasswordChangeEndpoint passwordChangeEndpoint;
}
