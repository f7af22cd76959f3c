/*
 * Activity base that requires a signed-in session. It logs out when the application reports no
 * active session, and it runs a countdown to the token's expiry that ends in logout. On user
 * touches it asks a SessionTokenManager, built on each resume, to maintain the session at most
 * once per five seconds. A successful refresh stores the new token, restarts the countdown and
 * reschedules the data cache clear. onResume sets up the manager and timer and onPause releases
 * them, so the two must stay paired.
 */
package com.melrevan.mobile.screens.common.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.Toast;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.common.session.SessionTokenManager;
import com.melrevan.mobile.screens.entrance.EntranceActivity;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * This can be used as a base Activity when session information
 * and event triggering and listening is needed.
 */
public class BaseSessionActivity extends BaseActivity implements SessionTokenManager.SessionManagementListener {
    private static final String TIMBER_TAG_LOG_OUT = "LOGOUT";
    private static final String TIMBER_TAG_REFRESH_EVENT = "REFRESH_EVENT";

    private CountDownTimer sessionTimer;
    private SessionTokenManager sessionTokenManager;
    private long lastSessionEventMilli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!application.sessionIsActive()) {
            logout(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!application.sessionIsActive()) {
            logout(true);
        }

        // Starting the throttle window at resume means the requestMaintainSession call just below
        // does not reach the manager; the first request comes from a touch more than five seconds
        // later.
        this.lastSessionEventMilli = ZonedDateTime.now().toInstant().toEpochMilli();

        // Initialize and start the sessionTokenManager so it can notify us when tokens need to be refreshed.
        sessionTokenManager = new SessionTokenManager(application);
        // A new manager is built on every resume because onPause quits the previous one.
        sessionTokenManager.start();
        sessionTokenManager.registerSessionManagementListener(this);

        startTimer();

        requestMaintainSession();
    }

    @Override
    protected void onPause() {
        // Cancelling the countdown first keeps it from firing logout while the activity is paused.
        stopTimer();

        // Inform the sessionTokenManager that we're done with it
        sessionTokenManager.unregisterSessionManagementListener(this);
        sessionTokenManager.quitSafely();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch, before normal dispatch, records user interaction and may request session
        // maintenance.
        requestMaintainSession();

        return super.dispatchTouchEvent(motionEvent);
    }

    private void startTimer() {
        ZonedDateTime expirationDate;
        if (application.getSessionToken() == null) {
            // Without a token the expiry is now, so the countdown runs only the five-second grace
            // period before logging out.
            expirationDate = ZonedDateTime.now(ZoneId.of("GMT"));
        } else {
            expirationDate = application.getSessionToken().getExpiresDateTime();
        }

        sessionTimer = buildSessionTimer(expirationDate);

        sessionTimer.start();
    }

    private void stopTimer() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
    }

    private void resetTimer() {
        Timber.tag(TIMBER_TAG_REFRESH_EVENT);
        Timber.i("resetTimer() called");

        stopTimer();
        startTimer();
    }

    private CountDownTimer buildSessionTimer(ZonedDateTime expirationDate) {
        long interval = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);
        // The total is five seconds plus the time left until expiry: a token expiring in 30
        // minutes gives 5000 + 1800000 = 1805000 ms, logged as 1805 seconds. The ten-second tick
        // interval has no effect because onTick is empty.
        long totalTime = TimeUnit.MILLISECONDS.convert(5, TimeUnit.SECONDS) + ChronoUnit.MILLIS.between(ZonedDateTime.now(ZoneId.of("GMT")), expirationDate);

        Timber.tag(TIMBER_TAG_REFRESH_EVENT);
        Timber.i("Starting timer for %s seconds", totalTime / 1000);

        return new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                logout(true);
            }
        };
    }

    private void maintainSession() {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT"));

        // Throttle: a touch 3 seconds after the last forwarded event is ignored, while one at 6
        // seconds is forwarded and restarts the window.
        if (now.toInstant().toEpochMilli() - lastSessionEventMilli > TimeUnit.MILLISECONDS.convert(5, TimeUnit.SECONDS)) {
            sessionTokenManager.maintainSession(application.getSessionToken(), now);
            lastSessionEventMilli = now.toInstant().toEpochMilli();
        }
    }

    protected void requestMaintainSession() {
        // The interaction time is updated on every call, even when the throttle skips the manager.
        application.updateLastUserInteractionDateTime();

        maintainSession();
    }

    /**
     * Clears the current user session and returns to the entrance screen.
     */
    protected void logout(boolean wasInactive) {
        Timber.tag(TIMBER_TAG_LOG_OUT);
        Timber.i("BaseActivity.logout(%1s)", wasInactive);

        // Application state is cleared and a data cache clear is requested with zero delay before
        // the screen is left.
        application.clearApplicationState();
        requestDataCacheClear(0, TimeUnit.SECONDS);

        if (wasInactive) {
            Toast.makeText(this, getString(R.string.system_inactivity_logged_out_message), Toast.LENGTH_LONG).show();
        }

        Intent intent = new Intent(getApplicationContext(), EntranceActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing back stack, so Back cannot return to a
        // signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** After a successful session refresh, a new data cache clear
     *  is requested using the new token expiration.
     */
    protected void requestFutureDataCacheClear() {
        // Offset data cache clear if we successfully refreshed session token.
        ZonedDateTime expirationDate = application.getSessionToken().getExpiresDateTime();
        long timeUntilExpiration = Duration.between(ZonedDateTime.now(ZoneId.of("GMT")), expirationDate).getSeconds();
        // The delay is the time to expiry capped at one hour: 20 minutes left gives 1200 seconds,
        // and 2 hours left gives 3600.
        long timeOffset = Math.min(timeUntilExpiration, 60 * 60);

        requestDataCacheClear(timeOffset, TimeUnit.SECONDS);
    }

    @Override
    public void onRefreshEvent(SessionTokenManager.RefreshEventType refreshEventType) {
        Timber.tag(TIMBER_TAG_REFRESH_EVENT);
        Timber.i(refreshEventType.name());

        // Only an expired session logs out; other event types are just logged.
        if (refreshEventType == SessionTokenManager.RefreshEventType.TOKEN_SESSION_EXPIRED) {
            logout(true);
        }
    }

    @Override
    public void onRefreshInformation(String message) {
        Timber.tag(TIMBER_TAG_REFRESH_EVENT);
        Timber.i("%s", message);
    }

    @Override
    public void onRefreshSuccess(SessionToken sessionToken) {
        // The token is stored first because resetTimer and requestFutureDataCacheClear both read
        // the expiry from the application's current token.
        application.setSessionToken(sessionToken);
        resetTimer();
        requestFutureDataCacheClear();
    }

    @Override
    public void onRefreshError(String message) {
        Timber.tag(TIMBER_TAG_REFRESH_EVENT);
        Timber.e("BaseActivity.onRefreshError() - %s", message);
    }
}
