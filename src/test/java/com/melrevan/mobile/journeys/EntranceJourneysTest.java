/*
 * Drives the sign-in side of the app end to end through its own screens: the splash content and
 * version check, password sign-in, the one-time welcome screen, fingerprint sign-in, username
 * recovery and password reset. Each test starts from a fresh launch through the shared Steps
 * helpers. It then waits on screen text or activities, and reads the backend's recorded state
 * where the screen alone can't prove an effect. Three private helpers hold the multi-screen
 * set-ups that several tests repeat. The fingerprint tests use Robolectric's biometric shadows in
 * place of a real reader.
 */
package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.db.ContentDatabase;
import com.melrevan.mobile.screens.account.AccountActivity;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.entrance.forgot.passwordreset.PasswordResetActivity;
import com.melrevan.mobile.screens.entrance.forgot.usernamerecovery.UsernameRecoveryActivity;
import com.melrevan.mobile.screens.entrance.forgot.usernameresult.UsernameResultActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.mobile.screens.splash.SplashActivity;
import com.melrevan.mobile.screens.welcome.WelcomeActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.concurrent.Executors;

/**
 * Issue 9: the entrance jobs (splash, sign-in, welcome, fingerprint sign-in, username recovery,
 * password reset), each driven from the app's start against the backend stand-in.
 * RegistrationJourneysTest holds registration and the sign-up issue.
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceJourneysTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test gets its own Host and
	 * backend state.
	 */
	@Rule
	public final Host host = new Host();

	/**
	 * The Robolectric application, used to resolve string resources and to open the content
	 * database.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void splashUpdatesContentAndChecksVersionThenOpensSignIn() throws Exception {
		Steps.toSignIn(host);

		// The DAO query runs on a separate thread, and get() waits for its count and rethrows any
		// failure into the test.
		int welcomeItems = Executors.newSingleThreadExecutor().submit(() -> ContentDatabase.getDatabase(context).contentItemDAO()
				.getContentItems("MEMBER", "WELCOME", "WELCOME", "OK").size()).get();
		// A non-empty result shows the splash stored welcome content before opening sign-in.
		assertTrue(welcomeItems > 0);
	}

	@Test
	public void splashRequiresAnUpdateWhenTheAppIsTooOld() {
		// Set before launch so that the splash's version check meets the raised minimum.
		host.backend().setMinimumAppVersion("1.6.0");
		host.launch();

		host.waitForText(context.getString(R.string.system_app_update_required_message));
		// Letting pending work finish first means the following check proves the splash did not
		// move on after showing the update message.
		host.settle();
		assertTrue(host.current() instanceof SplashActivity);
	}

	@Test
	public void signInGoesToWelcomeFirstThenHomeAndRemembersTheUsername() {
		Steps.toSignIn(host);
		host.type(R.id.login_username, Steps.USER);
		// Ticked before signing in, so the relaunch below can show whether the username was kept.
		host.click(R.id.login_remember_username);
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(WelcomeActivity.class);
		// Waiting for the push token on the backend makes sure sign-in finished its follow-up work
		// before the app is relaunched.
		host.waitFor("the device's push token on the backend", () -> !host.backend().getDeviceTokens(Steps.USER).isEmpty());

		host.launch();
		host.waitForActivity(EntranceActivity.class);
		// After the relaunch, the sign-in field must already hold the username that was typed
		// before.
		assertEquals(Steps.USER, host.<TextView>view(R.id.login_username).getText().toString());
	}

	@Test
	public void signInWithAnEmptyFieldAsksForBoth() {
		Steps.toSignIn(host);
		// Only the password is empty, yet the expected message names both fields.
		Steps.signIn(host, Steps.USER, "");

		host.waitForText("Username and Password are required");
		assertTrue(host.current() instanceof EntranceActivity);
	}

	@Test
	public void signInWithAWrongPasswordShowsTheBackendsError() {
		Steps.toSignIn(host);
		// A password other than the seeded one, so the message comes from the backend's refusal
		// rather than local checks.
		Steps.signIn(host, Steps.USER, "Autumn#2026");

		host.waitForText("The user name or password is incorrect.");
		assertTrue(host.current() instanceof EntranceActivity);
	}

	@Test
	public void welcomeShowsItsFeaturesOnceAndContinuesHome() {
		Steps.toSignIn(host);
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(WelcomeActivity.class);
		host.waitForText("Welcome to your member app");
		assertTrue(host.texts().contains("Show your ID card at the front desk"));

		// Continuing from Welcome is what marks it as seen.
		host.click(R.id.welcome_continue_button);
		host.waitForActivity(HomeActivity.class);

		host.launch();
		host.waitForActivity(EntranceActivity.class);
		// The second sign-in in the same test goes straight to Home, which shows Welcome appears
		// only once.
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(HomeActivity.class);
	}

	@Test
	public void fingerprintSetUpInAccountSignsInAfterSignOut() {
		enableFingerprintAndSignOut();

		// The prompt opened after sign-out is answered with a success, which must lead to Home
		// without typing a password.
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		host.waitForActivity(HomeActivity.class);
	}

	@Test
	public void aRejectedFingerprintDoesNotSignIn() {
		enableFingerprintAndSignOut();

		// One failed read must leave the user on the sign-in screen with the failure message.
		ShadowBiometricPrompt.failCurrentSessionOnce();
		host.waitForText(context.getString(R.string.authentication_fail_message));
		assertTrue(host.current() instanceof EntranceActivity);
	}

	@Test
	public void recoveredUsernameOpensSignInWithItFilledIn() {
		// These details match the seeded account, so the lookup succeeds and returns the seeded
		// username.
		recoverUsername("111223333", "Alex");

		host.waitForActivity(UsernameResultActivity.class);
		assertEquals(Steps.USER, host.<TextView>view(R.id.username_recovery_response_username_value).getText().toString());
		// The login button must carry the recovered username into the sign-in field.
		host.click(R.id.username_recovery_login_button);
		host.waitForActivity(EntranceActivity.class);
		assertEquals(Steps.USER, host.<TextView>view(R.id.login_username).getText().toString());
	}

	@Test
	public void usernameRecoveryWithAnEmptyFieldIsRefused() {
		// The first name is left empty, so local validation refuses the request before any lookup.
		recoverUsername("111223333", "");

		host.waitForText(context.getString(R.string.username_recovery_validation_message));
		assertTrue(host.current() instanceof UsernameRecoveryActivity);
	}

	@Test
	public void usernameRecoveryWithoutAMatchSaysNoAccountWasFound() {
		// A member SSN that matches no account, with every other field the same as in the
		// successful case.
		recoverUsername("999887777", "Alex");

		host.waitForText("No account found");
		assertTrue(host.current() instanceof UsernameRecoveryActivity);
	}

	@Test
	public void passwordResetShowsTheBackendsMessage() {
		resetPassword(Steps.USER);

		// The message includes the username, so it comes from the backend's answer for this user.
		host.waitForText("Instructions to reset the password of amorgan have been sent");
	}

	@Test
	public void passwordResetForAnUnknownUserFails() {
		resetPassword("nobody.here");

		// The 404 in the text is the backend's status for an unknown username.
		host.waitForText("Failure to reset password. Error code 404");
	}

	/** From sign-in, asks for the username with Alex Morgan's details but the member SSN and first name given. */
	private void recoverUsername(String memberSsn, String firstName) {
		Steps.toSignIn(host);
		host.click(R.id.login_forgot_username_action);
		host.waitForActivity(UsernameRecoveryActivity.class);
		// The employee SSN is the same in every call, so only the member SSN and first name decide
		// the outcome.
		host.type(R.id.username_recovery_emp_ssn_value, "111223333");
		host.type(R.id.username_recovery_person_ssn_value, memberSsn);
		host.type(R.id.username_recovery_first_name, firstName);
		host.type(R.id.username_recovery_last_name, "Morgan");
		// Month 3 here means March, because pickDate takes 1-12 and subtracts one for the picker.
		Steps.pickDate(host, R.id.username_recovery_dob, 1984, 3, 2);
		host.type(R.id.username_recovery_zipcode, "55401");
		host.click(R.id.username_recovery_agree_checkbox);
		host.click(R.id.username_recovery_request_lookup_button);
	}

	/** From sign-in, asks for a password reset for the username. */
	private void resetPassword(String username) {
		Steps.toSignIn(host);
		host.click(R.id.login_reset_password_action);
		host.waitForActivity(PasswordResetActivity.class);
		host.type(R.id.password_reset_username_input, username);
		host.click(R.id.password_reset_button);
	}

	/** Signs in, turns fingerprint sign-in on in Account with the password, signs out: the sign-in screen prompts. */
	private void enableFingerprintAndSignOut() {
		// The shadow makes the device report a usable reader, and it is set before the app starts
		// so every later check sees it.
		ShadowBiometricManager fingerprintReader = Shadow.extract(context.getSystemService(BiometricManager.class));
		fingerprintReader.setCanAuthenticate(true);
		Steps.toSignIn(host);
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(WelcomeActivity.class);
		host.click(R.id.welcome_continue_button);
		host.waitForActivity(HomeActivity.class);
		host.click(R.id.toolbar_account_icon);
		host.waitForActivity(AccountActivity.class);

		// Ticking the box opens a password confirmation, and setup only completes once the right
		// password is confirmed.
		host.click(R.id.account_settings_biometrics_checkbox);
		host.type(R.id.confirm_password_value, Steps.PASSWORD);
		host.click(R.id.confirm_password_positive_button);
		// Waiting for the completion message keeps the sign-out from racing the setup.
		host.waitForText(context.getString(R.string.biometric_setup_complete_message));

		host.click(R.id.account_log_out_button);
		host.waitForActivity(EntranceActivity.class);
		// The shadow's success and failure calls act on the current prompt, so callers need it to
		// exist first.
		host.waitFor("the fingerprint prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
	}
}
