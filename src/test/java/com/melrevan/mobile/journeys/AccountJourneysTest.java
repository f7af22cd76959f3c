/*
 * Drives the account screens end to end under Robolectric through the Host rule. Each test starts
 * at the sign-in screen, signs in, and works through one area: the account hub, the username and
 * email changes, the password change with its rule check marks, EOB and PHI settings, notification
 * settings, and the help and policy screens. It checks shown text, check states, outgoing intents
 * and the next sign-in. The private helpers chain navigation steps, waiting for an activity or a
 * known text before the next click, and read check states from list rows found by name.
 */
package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.screens.account.AccountActivity;
import com.melrevan.mobile.screens.account.eob.EobSettingsActivity;
import com.melrevan.mobile.screens.account.notificationsettings.NotificationSettingsActivity;
import com.melrevan.mobile.screens.account.phi.PhiAuthorizationsActivity;
import com.melrevan.mobile.screens.account.usernamepassword.UsernamePasswordActivity;
import com.melrevan.mobile.screens.accumulators.AccumulatorsActivity;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailActivity;
import com.melrevan.mobile.screens.claimlist.ClaimListActivity;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.help.viewpdf.MissingPdfViewerHelpActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.ArrayList;
import java.util.List;

/** The account jobs (issue 12), from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneysTest {

	/**
	 * The account's email, as shown on the username and password screen;
	 * toUsernamePasswordFromAccount waits for it to appear before going on.
	 */
	private static final String EMAIL = "alex.morgan@example.com";
	/**
	 * Used as the new email and, in the email change test, as the new username too.
	 */
	private static final String NEW_EMAIL = "alex.m@example.org";
	/**
	 * Meets the length, letters, numbers and symbols rules, as the check marks test asserts after
	 * typing it.
	 */
	private static final String NEW_PASSWORD = "Autumn#2027";

	@Rule
	public final Host host = new Host();

	@Test
	public void accountHubSavesTheDefaultCoverageShowsTheVersionToastAndSignsOut() {
		Steps.toSignIn(host);
		toAccount();
		host.clickText("Default coverage");
		host.clickText("G2002 - Lakeside School District");
		// Seven taps on the app version item bring up a toast, whose text is waited for next.
		for (int i = 0; i < 7; i++) {
			host.click(R.id.account_item_title_app_version);
		}
		host.waitForText("https://services.example... (55)");

		host.click(R.id.account_log_out_button);
		host.waitForActivity(EntranceActivity.class);
		// Logging out must end the session in the application object, not just change the screen.
		assertFalse(((AsrMemberApplication) RuntimeEnvironment.getApplication()).sessionIsActive());

		// After signing in again, home must show the group chosen above and not the other group,
		// so the choice outlived the session.
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(HomeActivity.class);
		host.waitForText("G2002 - Lakeside School District");
		assertFalse(host.shows("G1001 - Northwind Manufacturing"));
	}

	@Test
	public void changingTheUsernameToTheEmailSignsInAgainAndTheSavedLoginFollows() {
		Steps.toSignIn(host);
		// Typing the username and ticking remember username stores a saved login, which the
		// username change must then rewrite.
		host.type(R.id.login_username, Steps.USER);
		host.click(R.id.login_remember_username);
		toUsernamePassword();

		host.click(R.id.user_account_change_username_action);
		host.type(R.id.change_username_confirm_password, Steps.PASSWORD);
		// Picks the email as the new username instead of a typed value.
		host.click(R.id.change_username_option_email);
		host.click(R.id.change_username_positive_button);
		host.waitForText("Your username is now " + EMAIL + ".");
		assertEquals(EMAIL, host.<TextView>view(R.id.user_account_username).getText().toString());

		host.clickText("OK");
		host.pressBack();
		// After logging out, the sign-in field must hold the email, showing that the saved login
		// followed the new username.
		host.click(R.id.account_log_out_button);
		host.waitForActivity(EntranceActivity.class);
		assertEquals(EMAIL, host.<EditText>view(R.id.login_username).getText().toString());
		host.type(R.id.login_password, Steps.PASSWORD);
		host.click(R.id.login_button);
		host.waitForActivity(HomeActivity.class);
	}

	@Test
	public void changingTheUsernameWithAWrongPasswordShowsItsFailure() {
		Steps.toSignIn(host);
		toUsernamePassword();

		host.click(R.id.user_account_change_username_action);
		// A wrong password with a typed new username: the change stops at the password check and
		// the shown username stays as it was.
		host.type(R.id.change_username_confirm_password, "Wrong#2026");
		host.type(R.id.change_username_different_value, "alex.m");
		host.click(R.id.change_username_option_different);
		host.click(R.id.change_username_positive_button);
		host.waitForText("Failed to confirm current password.");
		assertEquals(Steps.USER, host.<TextView>view(R.id.user_account_username).getText().toString());
	}

	@Test
	public void changingTheEmailAlsoAsTheUsernameChangesBothAndLeavesAnUnrememberedLoginUnsaved() {
		Steps.toSignIn(host);
		host.type(R.id.login_username, Steps.USER);
		// The second tap clears remember username again. EmailChangeUseCase rewrites the saved
		// username only while rememberMe is true, so no saved login should carry the new username.
		host.click(R.id.login_remember_username);
		host.click(R.id.login_remember_username);
		toUsernamePassword();

		fillEmailChange(NEW_EMAIL, NEW_EMAIL);
		// Ticks the indicator that asks for the new email to become the username as well.
		host.click(R.id.update_email_change_username_indicator);
		host.click(R.id.update_email_positive_button);
		host.waitForText("Your email address is now " + NEW_EMAIL + ".");
		host.clickText("OK");
		// Waits until the screen shows the new email and neither the old email nor the old
		// username.
		host.waitFor("the new username", () -> host.shows(NEW_EMAIL) && !host.shows(EMAIL) && !host.shows(Steps.USER));

		Steps.toSignIn(host);
		// Empty because remember username was off when the email changed.
		assertEquals("", host.<EditText>view(R.id.login_username).getText().toString());
		Steps.signIn(host, NEW_EMAIL, Steps.PASSWORD);
		host.waitForActivity(HomeActivity.class);
	}

	@Test
	public void changingTheEmailWithDifferingEntriesShowsTheMismatch() {
		Steps.toSignIn(host);
		toUsernamePassword();

		// The confirmation differs from the new email, so the dialog reports the mismatch and
		// stays open, its username option still shown.
		fillEmailChange(NEW_EMAIL, "alex@example.org");
		host.click(R.id.update_email_positive_button);
		host.waitForText("The email addresses do not match.");
		assertTrue(host.shows("Also use as my username"));
	}

	@Test
	public void changingThePasswordFollowsTheRulesAndTheNextSignInNeedsTheNewOne() {
		// Robolectric's BiometricManager shadow is told that authentication is possible, so
		// fingerprint sign-in can be set up.
		ShadowBiometricManager fingerprintReader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
		fingerprintReader.setCanAuthenticate(true);
		Steps.toSignIn(host);
		toAccount();
		// Turning biometrics on asks for the password before fingerprint sign-in is set up.
		host.click(R.id.account_settings_biometrics_checkbox);
		host.type(R.id.confirm_password_value, Steps.PASSWORD);
		host.click(R.id.confirm_password_positive_button);
		host.waitForText("Fingerprint sign in is set up");
		toUsernamePasswordFromAccount();

		host.click(R.id.user_account_email_accurate);
		host.type(R.id.password_change_current_password, Steps.PASSWORD);
		host.type(R.id.password_change_new_password, "autumn");
		// For "autumn" only the letters mark shows: no length, number or symbol mark, and no match
		// without a confirmation.
		assertEquals(List.of(false, true, false, false, false), checkMarks());
		host.type(R.id.password_change_new_password, NEW_PASSWORD);
		// The new password meets the first four rules; the match mark waits for the confirmation.
		assertEquals(List.of(true, true, true, true, false), checkMarks());
		host.type(R.id.password_change_confirm_new_password, NEW_PASSWORD);
		assertEquals(List.of(true, true, true, true, true), checkMarks());
		host.click(R.id.password_change_update_button);
		host.waitForText("Your password has been changed.");
		host.clickText("OK");
		host.waitForActivity(AccountActivity.class);

		host.click(R.id.account_log_out_button);
		host.waitForActivity(EntranceActivity.class);
		// The old password is refused after the change. Because fingerprint sign-in was set up,
		// its prompt still appears, and a successful fingerprint reaches home.
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForText("The user name or password is incorrect.");
		host.waitFor("the fingerprint prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		host.waitForActivity(HomeActivity.class);
	}

	@Test
	public void continuingWithAPasswordThatBreaksTheRulesShowsTheToast() {
		Steps.toSignIn(host);
		toUsernamePassword();

		host.click(R.id.user_account_email_accurate);
		host.type(R.id.password_change_current_password, Steps.PASSWORD);
		// Letters and numbers but no symbol, typed twice: the update is refused with a toast and
		// the screen stays open.
		host.type(R.id.password_change_new_password, "autumn2026");
		host.type(R.id.password_change_confirm_new_password, "autumn2026");
		host.click(R.id.password_change_update_button);
		host.waitForText("a new password that meets every rule");
		assertTrue(host.current() instanceof UsernamePasswordActivity);
	}

	@Test
	public void paperlessEobSettingsSaveOnTheBackendReadBackAndUnsavedEditsAskFirst() {
		Steps.toSignIn(host);
		toAccount();
		toEobSettings();
		// The printed choice is checked when the screen first loads.
		assertTrue(host.<RadioButton>view(R.id.eob_settings_choice_printed).isChecked());
		assertTrue(host.shows("Jordan Morgan") && host.shows("Sam Morgan"));

		host.click(R.id.eob_settings_choice_paperless);
		host.click(familyRow("Riley Morgan").findViewById(R.id.eob_settings_family_member_choice_paperless));
		host.click(R.id.eob_settings_email_accurate);
		host.click(R.id.eob_settings_affirm_checkbox);
		host.click(R.id.eob_settings_update_button);
		// The toast names each person's choice as the backend saved it.
		host.waitForText("EOB delivery saved (Alex: Paperless, Riley: Paperless).");
		host.waitForActivity(AccountActivity.class);

		toEobSettings();
		// Reopening the screen reads the saved choices back.
		assertTrue(host.<RadioButton>view(R.id.eob_settings_choice_paperless).isChecked());
		assertTrue(familyRow("Riley Morgan").<RadioButton>findViewById(R.id.eob_settings_family_member_choice_paperless).isChecked());
		host.click(R.id.eob_settings_choice_printed);
		// An unsaved edit makes back ask first; Continue discards it and returns to the account
		// screen.
		host.pressBack();
		host.waitForText("Unsaved Changes");
		host.clickText("Continue");
		host.waitForActivity(AccountActivity.class);
	}

	@Test
	public void paperlessEobSettingsRefusedByTheBackendShowItsFailure() {
		Steps.toSignIn(host);
		toAccount();
		toEobSettings();
		// The user's email is cleared on the backend after the screen loaded, so the paperless
		// save is expected to fail with a 400.
		host.backend().setEmail(Steps.USER, null);

		host.click(R.id.eob_settings_choice_paperless);
		host.click(R.id.eob_settings_email_accurate);
		host.click(R.id.eob_settings_affirm_checkbox);
		host.click(R.id.eob_settings_update_button);
		host.waitForText("Failure to update EOB Settings: Response 400");
		host.clickText("OK");
		// After OK the screen stays open and keeps the unsaved paperless choice.
		assertTrue(host.current() instanceof EobSettingsActivity);
		assertTrue(host.<RadioButton>view(R.id.eob_settings_choice_paperless).isChecked());
	}

	@Test
	public void phiAuthorizationsSaveOnTheBackendReadBackAndUnsavedEditsAskFirst() {
		Steps.toSignIn(host);
		toAccount();
		toPhiAuthorizations();
		// Order as in phiChecks: three named rows, then the other family box.
		assertEquals(List.of(true, false, false, false), phiChecks());

		host.click(phiRow("Jordan Morgan").findViewById(R.id.phi_check_box));
		host.click(phiRow("Riley Morgan").findViewById(R.id.phi_check_box));
		host.click(R.id.phi_authorization_settings_other_family_check_box);
		host.click(R.id.phi_authorization_settings_save_button);
		host.waitForText("Your changes were saved.");
		host.waitForActivity(AccountActivity.class);

		toPhiAuthorizations();
		// The first and second rows and the other family box were toggled, so the starting list
		// [true, false, false, false] becomes [false, true, false, true].
		assertEquals(List.of(false, true, false, true), phiChecks());
		host.click(phiRow("Sam Morgan").findViewById(R.id.phi_check_box));
		host.pressBack();
		host.waitForText("Unsaved Changes");
		host.clickText("Continue");
		host.waitForActivity(AccountActivity.class);
	}

	@Test
	public void notificationSettingsLoadFromAndSaveToTheBackendAndOpenTheSystemSettings() {
		Steps.toSignIn(host);
		toAccount();
		toNotificationSettings();
		assertEquals(List.of(false, true, true, true), notificationChecks());

		// The digest checkbox saves at once, as its toast shows. The general category change that
		// follows is expected to survive leaving the screen with back.
		host.click(R.id.settings_notifications_daily_digest_checkbox);
		host.waitForText("Notification preferences saved");
		host.click(R.id.notifications_category_general_enabled);
		host.pressBack();
		host.waitForActivity(AccountActivity.class);
		toNotificationSettings();
		// From [false, true, true, true], flipping the digest and general entries gives [true,
		// true, false, true].
		assertEquals(List.of(true, true, false, true), notificationChecks());
		assertTrue(host.shows("Messages are combined into one daily digest."));

		// This switch sends the app notification settings intent for this package; it is read as
		// the last outgoing intent.
		host.click(R.id.settings_notifications_android_enabled);
		Intent settings = host.outgoing().get(host.outgoing().size() - 1);
		assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
	}

	@Test
	public void policyAndHelpScreensShowTheirContentFromTheContentDatabase() {
		Steps.toSignIn(host);
		toAccount();
		// Each policy or help screen opens from its link and must show a phrase of its content,
		// which comes from the content database.
		readHelp(R.id.account_item_title_terms_conditions, R.id.terms_conditions_content,
				"It is not a guarantee of payment.", R.id.terms_conditions_close_button);
		readHelp(R.id.account_item_title_privacy_policy, R.id.privacy_policy_content,
				"We use your information only to administer your health plan", R.id.privacy_policy_close_button);
		host.pressBack();

		host.click(R.id.home_more_accumulators_label);
		host.waitForActivity(AccumulatorsActivity.class);
		readHelp(R.id.accumulator_bucket_group_more_info_button, R.id.accumulator_help_info_content,
				"The deductible is what you pay before the plan starts to share costs.", R.id.accumulator_help_info_close_button);
		host.pressBack();

		host.click(R.id.home_more_claims_label);
		host.waitForActivity(ClaimListActivity.class);
		readHelp(R.id.claims_list_more_info_button, R.id.claim_responsibility_content,
				"The amount you may owe is your deductible", R.id.claim_responsibility_close_button);
		host.pressBack();

		// Back from the claim list returns home, where the first claim opens its detail and its
		// denial and appeal help is read last.
		host.waitForActivity(HomeActivity.class);
		host.click(R.id.claim_1_click_view);
		host.waitForActivity(ClaimDetailActivity.class);
		readHelp(R.id.claim_detail_button_denial_appeal, R.id.benefit_denial_content,
				"You may appeal within 180 days", R.id.benefit_denial_close_button);
	}

	@Test
	public void withoutAPdfViewerTheHelpScreenOpensTheStoreSearch() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Steps.toSignIn(host);
		toHome();
		host.click(R.id.home_more_accumulators_label);
		host.waitForActivity(AccumulatorsActivity.class);
		host.click(R.id.accumulators_benefit_summary_button);
		// Opening the benefit summary lands on the help screen for a missing PDF viewer, whose
		// store badge sends the intent checked next.
		host.waitForActivity(MissingPdfViewerHelpActivity.class);

		host.click(R.id.missing_pdf_viewer_help_play_store_badge);
		// The last outgoing intent must be a VIEW of the store search address.
		Intent search = host.outgoing().get(host.outgoing().size() - 1);
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("https://play.google.com/store/search?q=pdf+viewer&c=apps", search.getDataString());
	}

	/** On the sign-in screen: signs in as the seeded user and continues past the welcome screen. */
	private void toHome() {
		// Steps.welcomeToHome takes the app past the welcome screen shown after sign-in.
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		Steps.welcomeToHome(host);
	}

	/** On the sign-in screen: signs in and opens the account screen. */
	private void toAccount() {
		toHome();
		host.click(R.id.toolbar_account_icon);
		host.waitForActivity(AccountActivity.class);
	}

	/** From the sign-in screen to the username and password screen, its account loaded. */
	private void toUsernamePassword() {
		toAccount();
		toUsernamePasswordFromAccount();
	}

	/**
	 * Waiting for the email text makes sure the account data has loaded before a test acts on it.
	 */
	private void toUsernamePasswordFromAccount() {
		host.click(R.id.account_item_title_account_info);
		host.waitForActivity(UsernamePasswordActivity.class);
		host.waitForText(EMAIL);
	}

	/** Opens the email change dialog and types the password, the new email and its confirmation. */
	private void fillEmailChange(String email, String confirmation) {
		host.click(R.id.user_account_email_update);
		host.type(R.id.update_email_confirm_password, Steps.PASSWORD);
		host.type(R.id.update_email_address_value, email);
		host.type(R.id.update_email_address_confirm_value, confirmation);
	}

	/** Which of the password rules' check marks show: length, letters, numbers, symbols, match. */
	private List<Boolean> checkMarks() {
		// A visible mark counts as a met rule.
		List<Boolean> shown = new ArrayList<>();
		for (int id : new int[] {R.id.password_change_indicator_password_length, R.id.password_change_indicator_password_letters,
				R.id.password_change_indicator_password_numbers, R.id.password_change_indicator_special_char,
				R.id.password_change_indicator_password_match}) {
			// Reads from the activity in front, so the marks are taken from the screen in front at
			// call time.
			shown.add(host.current().findViewById(id).getVisibility() == View.VISIBLE);
		}
		return shown;
	}

	private void toEobSettings() {
		host.click(R.id.account_item_title_eob);
		host.waitForActivity(EobSettingsActivity.class);
		// Waiting for a family member's name makes sure the list is filled before rows are looked
		// up.
		host.waitForText("Riley Morgan");
	}

	/** The row of the family member in the EOB settings' family list. */
	private View familyRow(String name) {
		return row(R.id.eob_settings_family_members_recyclerview, R.id.eob_settings_family_member_full_name, name);
	}

	private void toPhiAuthorizations() {
		host.click(R.id.account_item_title_phi_auth);
		host.waitForActivity(PhiAuthorizationsActivity.class);
		host.waitForText("Riley Morgan");
	}

	private View phiRow(String name) {
		return row(R.id.phi_authorization_settings_family_members_list, R.id.phi_name_value, name);
	}

	/** Which PHI authorizations are ticked: Jordan, Riley, Sam, other family. */
	private List<Boolean> phiChecks() {
		// Order is fixed so that tests can compare against a literal list.
		List<Boolean> checks = new ArrayList<>();
		for (String name : new String[] {"Jordan Morgan", "Riley Morgan", "Sam Morgan"}) {
			checks.add(phiRow(name).<CheckBox>findViewById(R.id.phi_check_box).isChecked());
		}
		checks.add(host.<CheckBox>view(R.id.phi_authorization_settings_other_family_check_box).isChecked());
		return checks;
	}

	private void toNotificationSettings() {
		host.click(R.id.account_item_title_notifications);
		host.waitForActivity(NotificationSettingsActivity.class);
		host.waitForText("About my claims and account");
	}

	/** Which notification settings are ticked: digest, user, general, system messages. */
	private List<Boolean> notificationChecks() {
		List<Boolean> checks = new ArrayList<>();
		for (int id : new int[] {R.id.settings_notifications_daily_digest_checkbox, R.id.notifications_category_user_enabled,
				R.id.notifications_category_general_enabled, R.id.notifications_category_system_enabled}) {
			checks.add(host.<CheckBox>view(id).isChecked());
		}
		return checks;
	}

	/** The row of a list whose name view shows the name. */
	private View row(int listId, int nameId, String name) {
		// Only rows laid out as children of the RecyclerView are searched, so a row that is not
		// laid out is not found and the AssertionError follows.
		RecyclerView list = host.view(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// contentEquals compares the view's CharSequence directly, without converting it to a
			// String first.
			if (name.contentEquals(((TextView) row.findViewById(nameId)).getText())) {
				return row;
			}
		}
		throw new AssertionError("No row " + name);
	}

	/** Opens a help or policy screen by its link, waits until its content shows the text, and closes it. */
	private void readHelp(int link, int contentId, String text, int close) {
		host.click(link);
		// The content can fill in after the screen opens, so the wait polls until the text
		// contains the phrase before closing.
		host.waitFor("\"" + text + "\"", () -> host.<TextView>view(contentId).getText().toString().contains(text));
		host.click(close);
	}
}
