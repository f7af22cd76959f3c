/*
 * Drives registration and the sign-up issue report end to end from the sign-in screen.
 * toRegistration opens the form, verifyMember fills and sends the verification step, and
 * createAccount fills the account step once it appears. Each test then checks either where the
 * flow lands or the message shown. A member SSN with no match leads through toSignUpIssue to the
 * report screen. The tests differ only in the member SSN, email and password passed to these
 * helpers.
 */
package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.entrance.registration.signupissue.SignupIssueActivity;
import com.melrevan.mobile.screens.welcome.WelcomeActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 9, the rest of the entrance jobs: registration (verify member, create account, PHI
 * agreement) and the sign-up issue report, each driven from the app's start against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJourneysTest {

	/**
	 * A new Host for each test, since JUnit builds a fresh instance per test method.
	 */
	@Rule
	public final Host host = new Host();

	/**
	 * Used to read the app's string resources for the expected messages.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void registrationVerifiesCreatesTheAccountAgreesAndEntersTheApp() {
		toRegistration();
		verifyMember("222334444");
		createAccount("jordan.morgan@example.com", "Summer#2026");
		// The PHI step is detected by a family member's name appearing on screen.
		host.waitFor("the PHI step", () -> host.shows("Riley"));
		host.click(R.id.registration_phi_agree_button);

		host.waitForActivity(WelcomeActivity.class);
	}

	@Test
	public void registrationRefusesAPasswordThatBreaksTheRules() {
		toRegistration();
		verifyMember("222334444");
		// This password breaks the rules that the good password in the other tests meets, so the
		// app refuses it and stays on the entrance flow.
		createAccount("jordan.morgan@example.com", "summer2026");

		host.waitForText(context.getString(R.string.registration_password_criteria_not_met));
		assertTrue(host.current() instanceof EntranceActivity);
	}

	@Test
	public void anEmailTypedWithATrailingSpaceIsSentTrimmed() {
		toRegistration();
		verifyMember("222334444");
		// The only check is reaching the PHI step, which happens only if the email is accepted
		// despite the trailing space.
		createAccount("jordan.morgan@example.com ", "Summer#2026");
		host.waitFor("the PHI step", () -> host.shows("Riley"));
	}

	@Test
	public void anEmailAlreadyInUseIsRefusedWithTheBackendsMessage() {
		toRegistration();
		verifyMember("222334444");
		// This email already belongs to an account on the backend, so the create step is refused
		// with its message.
		createAccount("casey.lee@example.com", "Summer#2026");

		host.waitForText("An account already exists for this member or email address.");
		assertTrue(host.current() instanceof EntranceActivity);
	}

	@Test
	public void anUnverifiedMemberSeesTheMessageThenTheSignUpIssueScreen() {
		// All the checks are inside the helper.
		toSignUpIssue();
	}

	@Test
	public void aReportedSignUpIssueReachesTheBackendAndLeadsToSignIn() {
		toSignUpIssue();
		host.type(R.id.signup_failure_email, "jordan.morgan@example.com");
		host.type(R.id.signup_failure_employer_name, "Northwind Manufacturing");
		host.type(R.id.signup_failure_comments, "My SSN may be on file wrongly.");
		host.click(R.id.signup_failure_submit_button);

		// The confirmation includes a queue position and the typed email, so both reached the
		// backend.
		host.waitForText("is number 1 in our queue; we will contact you at jordan.morgan@example.com");
		host.clickText(context.getString(R.string.common_label_continue));
		host.waitForActivity(EntranceActivity.class);
	}

	@Test
	public void aSignUpIssueWithAnInvalidEmailIsRefused() {
		toSignUpIssue();
		// An email without a domain must fail local validation and keep the report screen open.
		host.type(R.id.signup_failure_email, "jordan.morgan@");
		host.type(R.id.signup_failure_employer_name, "Northwind Manufacturing");
		host.click(R.id.signup_failure_submit_button);

		host.waitForText(context.getString(R.string.registration_report_issue_input_validation_failed_message));
		assertTrue(host.current() instanceof SignupIssueActivity);
	}

	private void toRegistration() {
		Steps.toSignIn(host);
		host.clickText("Register");
		// Looks up the continue button so the registration form is showing before any field is
		// typed.
		host.view(R.id.registration_begin_continue_button);
	}

	/** Jordan Morgan's details, with the member SSN given, sent for verification. */
	private void verifyMember(String memberSsn) {
		host.type(R.id.registration_begin_employee_ssn_value, "111223333");
		host.type(R.id.registration_begin_individual_ssn_value, memberSsn);
		host.type(R.id.registration_begin_individual_first_name, "Jordan");
		host.type(R.id.registration_begin_individual_last_name, "Morgan");
		Steps.pickDate(host, R.id.registration_begin_individual_date_of_birth, 1985, 7, 19);
		host.type(R.id.registration_begin_individual_zip_code, "55401");
		host.click(R.id.registration_begin_agree_checkbox);
		host.click(R.id.registration_begin_continue_button);
	}

	private void createAccount(String email, String password) {
		// The create-account step is recognised by the verified member's first name appearing.
		host.waitFor("the create account step", () -> host.shows("Jordan"));
		host.type(R.id.create_account_email, email);
		host.type(R.id.create_account_password, password);
		host.type(R.id.create_account_confirm_password, password);
		host.click(R.id.registration_create_account_button);
	}

	/** A member who doesn't verify sees the backend's message, then on the second try the sign-up issue screen. */
	private void toSignUpIssue() {
		toRegistration();
		verifyMember("999887777");
		host.waitForText("We could not find a member matching the details you entered.");
		// Dismissing the message returns to the form, and a second tap on continue opens the
		// sign-up issue screen.
		host.clickText(context.getString(R.string.common_label_ok));
		host.click(R.id.registration_begin_continue_button);
		host.waitForActivity(SignupIssueActivity.class);
	}
}
