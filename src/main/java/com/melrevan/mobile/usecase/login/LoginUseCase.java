/*
 * Runs a credential login against the token endpoint and reports the outcome to registered
 * listeners. doLogin posts work to the background poster, which enqueues an asynchronous Retrofit
 * call. The callback sorts the response into success (a SessionToken built from the body) or one
 * of several failure messages. Every outcome goes through notifyLoginSuccess or
 * notifyLoginFailure, which re-post to the UI poster so listeners run on the UI thread. No state
 * is kept between calls apart from the endpoint and the listener set held by the base class.
 */
package com.melrevan.mobile.usecase.login;

import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.networking.endpoints.login.TokenEndpoint;
import com.melrevan.mobile.networking.schema.ApiAuthenticationErrorResponse;
import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;
import com.melrevan.mobile.usecase.BaseObservableUseCase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LoginUseCase extends BaseObservableUseCase<LoginUseCase.Listener> {
    private final TokenEndpoint endpoint;

    /**
     * Callbacks run on the UI thread, because both notify methods post through the UI poster;
     * onLoginSuccess hands back the same username and password that were passed to doLogin.
     */
    public interface Listener {
        void onLoginFailure(String errorMessage);
        void onLoginSuccess(SessionToken sessionToken, String username, String password);
    }

    public LoginUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster, TokenEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        this.endpoint = endpoint;
    }

    /**
     * Returns at once; the outcome arrives later through exactly one listener callback, from
     * onResponse or onFailure.
     */
    public void doLogin(String username, String password) {
        getBackgroundThreadPoster().post(
                () -> {
                    // Sends the fixed string "password" as the third argument alongside the
                    // caller's credentials.
                    Call<AuthenticationToken> apiCall = endpoint.postCredentials(username, password, "password");
                    apiCall.enqueue(new Callback<AuthenticationToken>() {
                        @Override
                        public void onResponse(Call<AuthenticationToken> call, Response<AuthenticationToken> response) {
                            // A 2xx status with a body is the only path to success; a 2xx status
                            // with a null body is treated as a failure and reports the HTTP status
                            // message.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    notifyLoginSuccess(new SessionToken(response.body()), username, password);
                                }
                                else {
                                    Timber.e("Null response body from Token Endpoint.");
                                    notifyLoginFailure(String.format("Response: %s", response.message()));
                                }
                            } else {
                                if (response.errorBody() != null) {
                                    // Non-2xx responses carry their reason in the error body, so
                                    // it is parsed into ApiAuthenticationErrorResponse to get a
                                    // readable description.
                                    Gson gson = new GsonBuilder().create();
                                    try {
                                        // string() consumes the OkHttp response body, so the body
                                        // is read only once here.
                                        ApiAuthenticationErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ApiAuthenticationErrorResponse.class);
                                        if (errorResponse == null) {
                                            // Gson returns null for empty input, so an empty error
                                            // body is turned into a JsonParseException to reach
                                            // the same fallback as malformed JSON.
                                            throw new JsonParseException("Empty errorBody");
                                        }
                                        notifyLoginFailure(errorResponse.getErrorDescription());
                                        Timber.e("Failure response from TokenEndpoint, code %s, message: %s", response.code(), errorResponse.getErrorDescription());
                                    } catch (IOException | JsonParseException e) {
                                        Timber.e(e);
                                        Timber.e("Failure response from TokenEndpoint, code %s. Unable to parse errorBody.", response.code());
                                        // Read failures and parse failures both end with this
                                        // generic message, so listeners always get some text.
                                        notifyLoginFailure("Login was not successful");
                                    }
                                } else {
                                    Timber.e("Failure response from TokenEndpoint, code %s, and errorBody was null.", response.code());
                                    notifyLoginFailure("Login was not successful");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AuthenticationToken> call, Throwable t) {
                            Timber.e(t);
                            // Network or conversion failures arrive here instead of onResponse;
                            // for example, a timeout gives "Unexpected error in login attempt: "
                            // followed by the exception message.
                            notifyLoginFailure("Unexpected error in login attempt: " + t.getMessage());
                        }
                    });
                }
        );
    }

    /**
     * Package-private and final; it only schedules delivery, so the message reaches listeners
     * after the current task returns.
     */
    final void notifyLoginFailure(String errorMessage) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onLoginFailure(errorMessage);
                    }
                }
        );
    }

    final void notifyLoginSuccess(SessionToken token, String username, String password) {
        getUiThreadPoster().post(
                () -> {
                    for (Listener listener : getListeners()) {
                        listener.onLoginSuccess(token, username, password);
                    }
                }
        );
    }
}
