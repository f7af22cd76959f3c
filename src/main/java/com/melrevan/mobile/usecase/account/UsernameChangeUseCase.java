package com.melrevan.mobile.usecase.account;

import android.content.SharedPreferences;

import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.account.UsernameChangeRequest;
import com.melrevan.mobile.data.models.account.UsernameChangeResponse;
import com.melrevan.mobile.data.transform.account.UsernameChangeTransformer;
import com.melrevan.mobile.networking.endpoints.account.UsernameChangeEndpoint;
import com.melrevan.mobile.networking.endpoints.login.TokenEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.account.UsernameChangeInput;
import com.melrevan.mobile.networking.schema.account.UsernameChangeOutput;
import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.io.IOException;

import retrofit2.Response;

import timber.log.Timber;

/**
 * This use case is used to change the username on an account.
 *
 * This use case is implemented as an observable object. You should register a listener with
 * it before you take action and unregister the listener when you are done.
 */
public class UsernameChangeUseCase extends BaseObservableUseCase<UsernameChangeUseCase.Listener> {

    /**
     * Listener for this use case.
     */
    public interface Listener {
        /**
         * Success and every failure both come through this one callback. The outcome is carried in
         * the UsernameChangeResponse.
         */
        void onUsernameChangeResult(UsernameChangeResponse response);
    }


    /**
     * If you call this constructor, make sure your app is doing dependency injection
     * to generate an instance of this class.
     */
    public UsernameChangeUseCase(BackgroundThreadPoster backgroundThreadPoster,
                                 UiThreadPoster uiThreadPoster,
                                 TokenEndpoint tokenEndpoint,
                                 UsernameChangeEndpoint usernameChangeEndpoint,
                                 SessionData sessionData,
                                 SharedPreferences preferences) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.tokenEndpoint = tokenEndpoint;
        this.usernameChangeEndpoint = usernameChangeEndpoint;
        this.sessionData = sessionData;
        this.preferences = preferences;
    }


    /**
     * Validates the password, then attempts to perform the username change. This function makes a separate
     * call to the TokenEndpoint to validate the user's password as a prerequisite.
     *
     * @param usernameChangeRequest The data required to process this request.
     * @param currentPassword       The current password of the account.
     */
    public void requestUsernameChange(UsernameChangeRequest usernameChangeRequest, String currentPassword) {

        // The three requests below use the blocking execute(), so each runs only after the
        // previous one finishes. This is why the whole sequence runs on the background poster.
        getBackgroundThreadPoster().post(() -> {

            try {
                // The current password is checked by logging in with the existing username before
                // any change is requested.
                Response<AuthenticationToken> authenticateResponse = tokenEndpoint.postCredentials(usernameChangeRequest.getExistingUsername(), currentPassword, "password").execute();

                // A null body counts as a failure even when the status is successful.
                if (authenticateResponse.isSuccessful() && authenticateResponse.body() != null) {

                    UsernameChangeInput usernameChangeInput = UsernameChangeTransformer.generateSchemaFrom(usernameChangeRequest);
                    Response<ApiResponse<UsernameChangeOutput>> usernameChangeResponse = usernameChangeEndpoint.requestUsernameChange(usernameChangeInput).execute();

                    if (usernameChangeResponse.isSuccessful() && usernameChangeResponse.body() != null) {

                        UsernameChangeOutput output = usernameChangeResponse.body().getBody();

                        // The server can reject the new username inside a successful response.
                        // That case goes to the else branch with the server's message.
                        if (output.isUsernameChangeSuccessful()) {

                            UsernameChangeResponse usernameChanged = UsernameChangeTransformer.generateModelFrom(output, usernameChangeRequest.getNewUsername());

                            // After the change, log in again under the new username. The session
                            // token is replaced only if this login succeeds.
                            Response<AuthenticationToken> loginResponse;
                            try {
                                loginResponse = tokenEndpoint.postCredentials(usernameChanged.getNewUsername(), currentPassword, "password").execute();
                            } catch (IOException loginError) {
                                Timber.e(loginError);
                                loginResponse = null;
                            }

                            if (loginResponse != null && loginResponse.isSuccessful() && loginResponse.body() != null) {
                                SessionToken sessionToken = new SessionToken(loginResponse.body());
                                sessionData.setSessionToken(sessionToken);
                                // The inactivity clock is reset together with the new token.
                                sessionData.updateLastUserInteractionDateTime();

                                // Saved login data is rewritten only when both "rememberMe" and
                                // "savedEmail" already exist, and the saved username only while
                                // "rememberMe" is true. "fpuser" is updated only if it is
                                // already present and is never added. apply() writes
                                // asynchronously.
                                if (preferences.contains("rememberMe")) {
                                    if(preferences.contains("savedEmail")) {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        if (preferences.getBoolean("rememberMe", false)) {
                                            editor.putString("savedEmail", usernameChangeRequest.getNewUsername());
                                        }
                                        if (preferences.contains("fpuser")) {
                                            editor.putString("fpuser", usernameChangeRequest.getNewUsername());
                                        }
                                        editor.apply();
                                    }
                                }
                                notifyUsernameChangeResult(usernameChanged);
                            }
                            else
                            {
                                // The server has already accepted the change at this point. So,
                                // unlike the other failure paths, this passes true and the new
                                // username.
                                UsernameChangeResponse response = new UsernameChangeResponse(true, usernameChangeRequest.getNewUsername(), String.format("Error: Username was changed to %s, but login with this username failed.", usernameChangeRequest.getNewUsername()));
                                notifyUsernameChangeResult(response);
                            }
                       } else {
                            //New username failed validations for some reason. Return output message to user.
                            UsernameChangeResponse errorResponse = UsernameChangeTransformer.generateModelFrom(output, "");
                            // The empty string stands in for the new username because the change
                            // did not happen.
                            notifyUsernameChangeResult(errorResponse);
                        }
                    } else {
                        Timber.e("Failure from UsernameChangeEndpoint, response code %s, response body null: %s.", usernameChangeResponse.code(), usernameChangeResponse.body() == null);
                        UsernameChangeResponse errorResponse = new UsernameChangeResponse(false, "", "Failure to change username");
                        notifyUsernameChangeResult(errorResponse);
                    }
                } else {
                    Timber.e("Failure from TokenEndpoint for validate password in UsernameChangeUseCase, response code %s.", authenticateResponse.code());
                    UsernameChangeResponse response = new UsernameChangeResponse(false, "", "Failed to confirm current password.");
                    notifyUsernameChangeResult(response);
                }
            } catch (IOException t) {
                // An IOException from the first two requests ends here. The final login, which runs
                // after the server has already changed the username, handles its own IOException.
                Timber.e(t);
                UsernameChangeResponse response = new UsernameChangeResponse(false, "", "Unexpected error attempting to change username");
                notifyUsernameChangeResult(response);
            }
        });
    }


    /**
     * Listeners are called on the UI thread, whichever thread reported the result.
     */
    private void notifyUsernameChangeResult(UsernameChangeResponse response) {

        getUiThreadPoster().post(() -> {

            for (Listener listener : getListeners()) {
                listener.onUsernameChangeResult(response);
            }
        });
    }


    private final TokenEndpoint tokenEndpoint;
    private final UsernameChangeEndpoint usernameChangeEndpoint;
    private final SessionData sessionData;
    private final SharedPreferences preferences;
}
