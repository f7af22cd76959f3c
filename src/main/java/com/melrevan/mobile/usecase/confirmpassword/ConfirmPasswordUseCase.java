package com.melrevan.mobile.usecase.confirmpassword;

import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.networking.endpoints.login.TokenEndpoint;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

/**
 * Confirm that the password entered by the user matches the currently-logged in
 * SessionToken on their mobile device.
 */
public class ConfirmPasswordUseCase extends BaseObservableUseCase<ConfirmPasswordUseCase.Listener> {

    /**
     * This interface is implemented by any component that needs to know the
     * result of a requested password confirmation.
     */
    public interface Listener {
        void onConfirmPasswordResult(PasswordConfirmResult result, String password);
    }

    public enum PasswordConfirmResult { SUCCESS, FAILURE }

    private final TokenEndpoint endpoint;
    /**
     * Package-private so PasswordConfirmCallback can replace the session token after a successful
     * confirmation.
     */
    final SessionData sessionData;

    public ConfirmPasswordUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster,
                                  TokenEndpoint endpoint, SessionData sessionData) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
        this.sessionData = sessionData;
    }

    /**
     * The user name comes from the current session token, so a token must already be set before
     * calling. The request is built on the background poster, and its result arrives through
     * PasswordConfirmCallback.
     */
    public void confirmPassword(String password) {
        getBackgroundThreadPoster().post(
                () ->
                    endpoint.postCredentials(sessionData.getSessionToken().getUserName(), password, "password").enqueue(new PasswordConfirmCallback(this, password))
        );
    }

    /**
     * Listeners are always called on the UI thread and get back the same password that was
     * submitted, whatever the outcome.
     */
    final void notifyConfirmPasswordResult(PasswordConfirmResult result, String password) {
        getUiThreadPoster().post(() -> { for (Listener l : getListeners()) l.onConfirmPasswordResult(result, password); });
    }
}
