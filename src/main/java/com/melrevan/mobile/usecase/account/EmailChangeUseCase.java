package com.melrevan.mobile.usecase.account;

import android.content.SharedPreferences;

import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.account.EmailChangeRequest;
import com.melrevan.mobile.data.models.account.EmailChangeResponse;
import com.melrevan.mobile.data.models.account.UsernameChangeRequest;
import com.melrevan.mobile.data.transform.account.EmailChangeTransformer;
import com.melrevan.mobile.data.transform.account.UsernameChangeTransformer;
import com.melrevan.mobile.networking.endpoints.account.EmailChangeEndpoint;
import com.melrevan.mobile.networking.endpoints.account.UsernameChangeEndpoint;
import com.melrevan.mobile.networking.endpoints.login.TokenEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.account.EmailChangeOutput;
import com.melrevan.mobile.networking.schema.account.UsernameChangeOutput;
import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.io.IOException;

import retrofit2.Response;

import timber.log.Timber;

/**
 * This use case is used to change the email address on an account and, when the user asks for it,
 * to make the new email the username as well.
 *
 * This use case is implemented as an observable object. You should register a listener with
 * it before you take action and unregister the listener when you are done.
 */
public class EmailChangeUseCase extends BaseObservableUseCase<EmailChangeUseCase.Listener> {

    /**
     * Listener for this use case.
     */
    public interface Listener {
        /**
         * Success and every failure both come through this one callback. The outcome is carried in
         * the EmailChangeResponse.
         */
        void onEmailChangeResponse(EmailChangeResponse response);
    }


    /**
     * If you call this constructor, make sure your app is doing dependency injection
     * to generate an instance of this class.
     */
    public EmailChangeUseCase(BackgroundThreadPoster backgroundThreadPoster,
                              UiThreadPoster uiThreadPoster,
                              TokenEndpoint tokenEndpoint,
                              EmailChangeEndpoint emailChangeEndpoint,
                              UsernameChangeEndpoint usernameChangeEndpoint,
                              SessionData sessionData,
                              SharedPreferences preferences) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.tokenEndpoint = tokenEndpoint;
        this.emailChangeEndpoint = emailChangeEndpoint;
        this.usernameChangeEndpoint = usernameChangeEndpoint;
        this.sessionData = sessionData;
        this.preferences = preferences;
    }


    /**
     * Confirms the password against the TokenEndpoint, changes the email and, if
     * useNewEmailAsUsername() is set, changes the username to the new email and logs in again
     * under it.
     *
     * @param emailChangeRequest The data required to process this request.
     */
    public void requestEmailChange(EmailChangeRequest emailChangeRequest) {

        // The requests use the blocking execute(), one after another, on the background poster.
        getBackgroundThreadPoster().post(() -> {

            try {
                Response<AuthenticationToken> authenticateResponse = tokenEndpoint.postCredentials(emailChangeRequest.getUsername(), emailChangeRequest.getPassword(), "password").execute();
                if (!authenticateResponse.isSuccessful() || authenticateResponse.body() == null) {
                    Timber.e("Failure from TokenEndpoint for validate password in EmailChangeUseCase, response code %s.", authenticateResponse.code());
                    notifyEmailChangeResponse(new EmailChangeResponse(false, false, "Failed to confirm current password."));
                    return;
                }

                Response<ApiResponse<EmailChangeOutput>> emailChangeResponse = emailChangeEndpoint.requestEmailChange(EmailChangeTransformer.generateSchemaFrom(emailChangeRequest)).execute();
                if (!emailChangeResponse.isSuccessful() || emailChangeResponse.body() == null) {
                    Timber.e("Failure from EmailChangeEndpoint, response code %s, response body null: %s.", emailChangeResponse.code(), emailChangeResponse.body() == null);
                    notifyEmailChangeResponse(new EmailChangeResponse(false, false, "Failure to change email"));
                    return;
                }

                // The server can reject the new email inside a successful response, with its
                // message.
                EmailChangeOutput output = emailChangeResponse.body().getBody();
                if (!output.isEmailChangeSuccessful() || !emailChangeRequest.useNewEmailAsUsername()) {
                    notifyEmailChangeResponse(new EmailChangeResponse(output.isEmailChangeSuccessful(), false, output.getEmailChangeMessage()));
                    return;
                }

                notifyEmailChangeResponse(changeUsernameToNewEmail(emailChangeRequest, output.getEmailChangeMessage()));

            } catch (IOException t) {
                Timber.e(t);
                notifyEmailChangeResponse(new EmailChangeResponse(false, false, "Unexpected error attempting to change email"));
            }
        });
    }


    /**
     * Changes the username to the new email, then logs in under it so the session token carries
     * the new username. The email has already changed, so every outcome reports it as changed.
     */
    private EmailChangeResponse changeUsernameToNewEmail(EmailChangeRequest emailChangeRequest, String emailChangeMessage) {

        String newEmail = emailChangeRequest.getNewEmail();
        String usernameNotChangedMessage = String.format("%s The username could not be changed to the new email.", emailChangeMessage);
        String loginFailedMessage = String.format("Error: Username was changed to %s, but login with this username failed.", newEmail);
        boolean usernameChanged = false;
        try {
            UsernameChangeRequest usernameChangeRequest = new UsernameChangeRequest(emailChangeRequest.getUsername(), emailChangeRequest.getUserId(), newEmail);
            Response<ApiResponse<UsernameChangeOutput>> usernameChangeResponse = usernameChangeEndpoint.requestUsernameChange(UsernameChangeTransformer.generateSchemaFrom(usernameChangeRequest)).execute();
            if (!usernameChangeResponse.isSuccessful() || usernameChangeResponse.body() == null) {
                Timber.e("Failure from UsernameChangeEndpoint in EmailChangeUseCase, response code %s.", usernameChangeResponse.code());
                return new EmailChangeResponse(true, false, usernameNotChangedMessage);
            }
            UsernameChangeOutput usernameChangeOutput = usernameChangeResponse.body().getBody();
            if (!usernameChangeOutput.isUsernameChangeSuccessful()) {
                // The server's reason, e.g. the email is taken as a username, follows the email
                // message.
                return new EmailChangeResponse(true, false, String.format("%s %s", emailChangeMessage, usernameChangeOutput.getUsernameChangeMessage()));
            }
            usernameChanged = true;

            Response<AuthenticationToken> loginResponse = tokenEndpoint.postCredentials(newEmail, emailChangeRequest.getPassword(), "password").execute();
            if (!loginResponse.isSuccessful() || loginResponse.body() == null) {
                Timber.e("Login with the new username failed in EmailChangeUseCase, response code %s.", loginResponse.code());
                return new EmailChangeResponse(true, true, loginFailedMessage);
            }
            sessionData.setSessionToken(new SessionToken(loginResponse.body()));
            sessionData.updateLastUserInteractionDateTime();
        } catch (IOException t) {
            Timber.e(t);
            return new EmailChangeResponse(true, usernameChanged, usernameChanged ? loginFailedMessage : usernameNotChangedMessage);
        }

        // The saved login keeps up with the new username, under the same rules as a username
        // change: only an existing "rememberMe" with "savedEmail" is rewritten, the saved username
        // only while "rememberMe" is true, and "fpuser" is only replaced, never added.
        if (preferences.contains("rememberMe") && preferences.contains("savedEmail")) {
            SharedPreferences.Editor editor = preferences.edit();
            if (preferences.getBoolean("rememberMe", false)) {
                editor.putString("savedEmail", newEmail);
            }
            if (preferences.contains("fpuser")) {
                editor.putString("fpuser", newEmail);
            }
            editor.apply();
        }
        return new EmailChangeResponse(true, true, emailChangeMessage);
    }


    /**
     * Listeners are called on the UI thread, whichever thread reported the result.
     */
    private void notifyEmailChangeResponse(EmailChangeResponse response) {

        getUiThreadPoster().post(() -> {

            for (Listener listener : getListeners()) {
                listener.onEmailChangeResponse(response);
            }
        });
    }


    private final TokenEndpoint tokenEndpoint;
    private final EmailChangeEndpoint emailChangeEndpoint;
    private final UsernameChangeEndpoint usernameChangeEndpoint;
    private final SessionData sessionData;
    private final SharedPreferences preferences;
}
