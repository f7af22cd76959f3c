/*
 * Runs session-token refresh on a dedicated background HandlerThread. Callers hand a token and the
 * last user-interaction time to maintainSession, which packs them into a Message. The handler
 * created in onLooperPrepared decides whether a refresh is needed, already running or too late,
 * and starts an asynchronous Retrofit refresh call when needed. nextOpenForRefreshRequest is the
 * shared lock window that throttles refreshes, and outcomes fan out to two listener lists. start()
 * must be called and the looper prepared before maintainSession, because the handler is null until
 * then.
 */
package com.melrevan.mobile.common.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevan.mobile.networking.RetrofitClientInstance;
import com.melrevan.mobile.networking.endpoints.login.TokenEndpoint;
import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionTokenManager extends HandlerThread {

    /**
     * Outcomes reported through onRefreshEvent; errors and successes go through their own
     * callbacks instead.
     */
    public enum RefreshEventType {
        ALREADY_IN_PROCESS,
        NO_REFRESH_NECESSARY,
        TOKEN_REFRESH_STARTED,
        TOKEN_SESSION_EXPIRED,
    }

    private static final String SESSION_HANDLER_NAME = "session_handler_thread";

    private static final int REFRESH_MESSAGE = 1;

    private static final String AUTH_TOKEN_BUNDLE_KEY = "auth_token_key";
    private static final String LAST_INTERACTION_TIME_BUNDLE_KEY = "last_interaction_time_key";

    /**
     * After a refresh starts, requests are refused for 23 seconds; when the call completes the
     * window is reset to 7 seconds from that moment, so a call that never completes still unlocks
     * after 23 seconds.
     */
    private static final long REFRESH_LOCK_SECONDS = 23L;
    private static final long REFRESH_UNLOCK_IN_SECONDS = 7L;

    private Handler handler;

    private TokenEndpoint tokenEndpoint;

    // refresh requests arriving before this time are reported as already in process
    private ZonedDateTime nextOpenForRefreshRequest;

    // public interface to handle all token refresh operations within this thread
    public interface SessionManagementListener extends SessionTokenRefreshListener {
        void onRefreshEvent(RefreshEventType eventType);

        void onRefreshInformation(String information);

        void onRefreshError(@Nullable String errorMessage);
    }

    public interface SessionTokenRefreshListener {
        void onRefreshSuccess(SessionToken updatedToken);
    }

    /**
     * Copy-on-write lists let listeners register or unregister from any thread while a notify loop
     * iterates its own snapshot.
     */
    private List<SessionManagementListener> sessionManagementListeners = new CopyOnWriteArrayList<>();
    private List<SessionTokenRefreshListener> tokenRefreshListeners = new CopyOnWriteArrayList<>();

    public SessionTokenManager(@NonNull SessionData sessionData) {
        super(SESSION_HANDLER_NAME, Process.THREAD_PRIORITY_BACKGROUND);

        // Starting the window at construction time leaves the first request open immediately.
        nextOpenForRefreshRequest = ZonedDateTime.now(ZoneId.of("GMT"));

        tokenEndpoint = RetrofitClientInstance.getRetrofitClient(sessionData, RetrofitClientInstance.ClientType.ANONYMOUS).create(TokenEndpoint.class);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        handler = new Handler(getLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // Only maintainSession posts to this handler, and it always uses REFRESH_MESSAGE,
                // so any other value is a programming error.
                if (msg.what != REFRESH_MESSAGE) {
                    throw new IllegalArgumentException("Unsupported Message.what: " + msg.what);
                }

                // retrieve the dependency from the calling thread that will need to be available during token refresh
                final SessionToken existingSessionToken = (SessionToken) msg.getData().getSerializable(AUTH_TOKEN_BUNDLE_KEY);
                final ZonedDateTime lastInteractionTime = (ZonedDateTime) msg.getData().getSerializable(LAST_INTERACTION_TIME_BUNDLE_KEY);

                // A missing bundle entry comes back as null; it is reported as an error and no
                // refresh is attempted.
                if (existingSessionToken == null) {
                    notifyListenersRefreshError("Session token was null");
                    return;
                }

                if (lastInteractionTime == null) {
                    notifyListenersRefreshError("Last interaction time was null");
                    return;
                }

                ZonedDateTime currentUtcTime = ZonedDateTime.now(ZoneId.of("GMT"));

                // The lock is checked before expiry, so even an expired session is reported as
                // ALREADY_IN_PROCESS while the window is closed.
                if (currentUtcTime.isBefore(nextOpenForRefreshRequest)) {
                    notifyListenersRefreshEvent(RefreshEventType.ALREADY_IN_PROCESS);
                    return;
                }

                // An interaction exactly at the expiry instant is not after it, so it still falls
                // through to the refresh checks.
                if (lastInteractionTime.isAfter(existingSessionToken.getExpiresDateTime())) {
                    notifyListenersRefreshEvent(RefreshEventType.TOKEN_SESSION_EXPIRED);
                    return;
                }

                // TOKEN DOES NOT MEET REFRESH REQUIREMENTS: do nothing
                if (lastInteractionTime.isBefore(existingSessionToken.getIssuedDateTime().plusSeconds(existingSessionToken.getExpiresInSeconds() / 3))) {
                    // A refresh is due once interaction passes the first third of the lifetime:
                    // issued at 10:00 with expiresIn 3600, interactions before 10:20 land here,
                    // 10:20 to 11:00 refresh, and later ones were reported expired above. Integer
                    // division drops remainders, so expiresIn 10 gives a 3-second threshold.
                    notifyListenersRefreshEvent(RefreshEventType.NO_REFRESH_NECESSARY);
                    return;
                }

                // do not allow successive calls to this request for a duration of time
                incrementNextOpenForRefreshRequest();

                // notify listeners that we are attempting a refresh token request
                notifyListenersRefreshEvent(RefreshEventType.TOKEN_REFRESH_STARTED);

                // TOKEN MEETS REFRESH REQUIREMENTS: Attempt a token refresh via network
                tokenEndpoint.refreshToken(
                        existingSessionToken.getRefreshToken(),
                        "refresh_token"
                ).enqueue(new retrofit2.Callback<AuthenticationToken>() {
                    @Override
                    public void onResponse(Call<AuthenticationToken> call, Response<AuthenticationToken> response) {
                        // body() is null for a non-2xx response, so a server rejection reaches the
                        // error branch; onFailure covers transport and conversion failures.
                        final AuthenticationToken refreshedToken = response.body();
                        if (refreshedToken != null) {
                            // The token passed in is updated in place, and that same object is
                            // handed to listeners.
                            existingSessionToken.updateFrom(refreshedToken);
                            notifyListenersRefreshSuccess(existingSessionToken);
                            // Success and error both close the window for the 7-second cool-down,
                            // so a caller retrying straight after a result gets
                            // ALREADY_IN_PROCESS.
                            resetNextOpenForRefreshRequest();
                        } else {
                            notifyListenersRefreshError("Missing token response body");
                            resetNextOpenForRefreshRequest();
                        }
                    }

                    @Override
                    public void onFailure(Call<AuthenticationToken> call, Throwable t) {
                        // The throwable's message may be null, which onRefreshError accepts.
                        notifyListenersRefreshError(t.getMessage());
                        resetNextOpenForRefreshRequest();
                    }
                });
            }

        };
    }

    // this is the public interface for the caller (so it's easier for the caller than creating the Message)
    public synchronized void maintainSession(@NonNull SessionToken existingSessionToken, @NonNull ZonedDateTime lastInteractionTime) {

        Message message = Message.obtain();
        message.what = REFRESH_MESSAGE;

        // Pass objects required for token refresh to the Bundle
        final Bundle data = new Bundle();
        data.putSerializable(AUTH_TOKEN_BUNDLE_KEY, existingSessionToken);
        data.putSerializable(LAST_INTERACTION_TIME_BUNDLE_KEY, lastInteractionTime);
        message.setData(data);

        // Handing off to the handler returns at once; all decisions and listener calls happen
        // later on the background looper or in the network callback.
        handler.sendMessage(message);
    }

    private void notifyListenersRefreshEvent(@NonNull RefreshEventType eventType) {
        for (SessionManagementListener listener : sessionManagementListeners) {
            listener.onRefreshEvent(eventType);
        }
    }

    private void notifyListenersRefreshInformation(@NonNull String information) {
        for (SessionManagementListener listener : sessionManagementListeners) {
            listener.onRefreshInformation(information);
        }
    }

    /**
     * Success goes to both lists, so an object registered in both receives it twice.
     */
    private void notifyListenersRefreshSuccess(@NonNull SessionToken updatedToken) {
        for (SessionManagementListener listener : sessionManagementListeners) {
            listener.onRefreshSuccess(updatedToken);
        }
        for (SessionTokenRefreshListener listener : tokenRefreshListeners) {
            listener.onRefreshSuccess(updatedToken);
        }
    }

    /**
     * Errors reach only SessionManagementListeners; plain token-refresh listeners hear nothing on
     * failure.
     */
    private void notifyListenersRefreshError(@Nullable String errorMessage) {
        for (SessionManagementListener listener : sessionManagementListeners) {
            listener.onRefreshError(errorMessage);
        }
    }

    /**
     * A listener already in the list is not added again.
     */
    public void registerSessionManagementListener(@NonNull SessionManagementListener listener) {
        if (!sessionManagementListeners.contains(listener))
            sessionManagementListeners.add(listener);
    }

    public void unregisterSessionManagementListener(@NonNull SessionManagementListener listener) {
        sessionManagementListeners.remove(listener);
    }

    public void registerSessionTokenRefreshListener(@NonNull SessionTokenRefreshListener listener) {
        if (!tokenRefreshListeners.contains(listener))
            tokenRefreshListeners.add(listener);
    }

    public void unregisterSessionTokenRefreshListener(@NonNull SessionTokenRefreshListener listener) {
        tokenRefreshListeners.remove(listener);
    }

    private void resetNextOpenForRefreshRequest() {
        this.nextOpenForRefreshRequest = ZonedDateTime.now(ZoneId.of("GMT")).plusSeconds(REFRESH_UNLOCK_IN_SECONDS);
    }

    private void incrementNextOpenForRefreshRequest() {
        this.nextOpenForRefreshRequest = ZonedDateTime.now(ZoneId.of("GMT")).plusSeconds(REFRESH_LOCK_SECONDS);
    }
}
