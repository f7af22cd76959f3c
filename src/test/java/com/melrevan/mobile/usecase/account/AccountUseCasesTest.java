/*
 * Runs the account use cases from the application's composition root and waits for their results.
 * Each listener adds what it gets to a list. waitFor then polls that list while draining the main
 * looper, where the results are delivered. The second test depends on its order of steps: log in,
 * store the returned token, set the preferences, and only then request the username change.
 */
package com.melrevan.mobile.usecase.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.melrevan.mobile.TestSessions;
import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.common.dependencyinjection.CompositionRoot;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.data.models.account.UsernameChangeRequest;
import com.melrevan.mobile.data.models.account.UsernameChangeResponse;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.usecase.login.LoginUseCase;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The account use cases against the backend stand-in, built by the app's composition root.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUseCasesTest {

    @Rule
    public final Host host = new Host();

    /**
     * Robolectric gives each test its own application, so these fields and the session token set
     * on it do not carry over between tests.
     */
    private final AsrMemberApplication application = (AsrMemberApplication) RuntimeEnvironment.getApplication();
    private final CompositionRoot compositionRoot = application.getCompositionRoot();

    /**
     * Polls at most 200 times with a 20 ms sleep (about 4 seconds) and stops as soon as the list
     * has an entry; on timeout it returns quietly, so the assertion or get(0) that follows fails
     * instead.
     */
    private static void waitFor(List<?> results) throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            // Results posted to the main thread are only delivered when the paused main looper is
            // drained.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRefusedUserInfoLookupReachesTheListeners() throws Exception {
        // The token comes from TestSessions rather than from a login, and the test expects the
        // lookup to end in exactly one error.
        application.setSessionToken(TestSessions.token(3600));
        List<String> errors = new ArrayList<>();
        UserAccountLookupUseCase useCase = compositionRoot.getUserAccountLookupUseCase();
        useCase.registerListener(new UserAccountLookupUseCase.Listener() {
            @Override
            public void onUserAccountResult(UserAccount result) {
            }

            @Override
            public void onUserAccountError(String message) {
                errors.add(message);
            }
        });

        useCase.getUserAccount();
        waitFor(errors);

        // Exactly one error also shows the listener was not told twice.
        assertEquals(1, errors.size());
    }

    @Test
    public void aUsernameChangeLeavesRememberUsernameOffWhenTheUserTurnedItOff() throws Exception {
        List<SessionToken> tokens = new ArrayList<>();
        LoginUseCase login = compositionRoot.getLoginUseCase();
        login.registerListener(new LoginUseCase.Listener() {
            @Override
            public void onLoginFailure(String errorMessage) {
            }

            @Override
            public void onLoginSuccess(SessionToken sessionToken, String username, String password) {
                tokens.add(sessionToken);
            }
        });
        login.doLogin("amorgan", "Spring#2026");
        waitFor(tokens);
        // The token from the login is made the application's session, so the username change below
        // is sent with it.
        application.setSessionToken(tokens.get(0));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        // commit() writes synchronously, so the use case reads these values; rememberMe is false
        // and savedEmail is empty as if the user had turned remembering off.
        preferences.edit().putBoolean("rememberMe", false).putString("savedEmail", "").commit();

        List<UsernameChangeResponse> responses = new ArrayList<>();
        UsernameChangeUseCase useCase = compositionRoot.getUsernameChangeUseCase();
        // The listener interface has one method, so the list's add serves as the listener.
        useCase.registerListener(responses::add);
        useCase.requestUsernameChange(new UsernameChangeRequest("amorgan", "1001", "alex.morgan"), "Spring#2026");
        waitFor(responses);

        assertTrue(responses.get(0).isUsernameChangeSuccessful());
        // The default of true means a removed key would also fail this check, not only one set
        // back to true.
        assertFalse(preferences.getBoolean("rememberMe", true));
        // The default of null tells a removed key apart from the empty string that was stored.
        assertEquals("", preferences.getString("savedEmail", null));
    }
}
