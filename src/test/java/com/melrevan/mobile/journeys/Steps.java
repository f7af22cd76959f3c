package com.melrevan.mobile.journeys;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.stubs.host.Host;

import org.robolectric.shadows.ShadowDialog;

/** The steps that many journeys share, driven through the app's own screens. */
public final class Steps {

	public static final String USER = "amorgan";
	public static final String PASSWORD = "Spring#2026";

	private Steps() {
	}

	/** Starts the app and waits for the sign-in screen. */
	public static void toSignIn(Host host) {
		host.launch();
		host.waitForActivity(EntranceActivity.class);
	}

	/** Signs in on the sign-in screen with the username and password. */
	public static void signIn(Host host, String username, String password) {
		host.type(R.id.login_username, username);
		host.type(R.id.login_password, password);
		host.click(R.id.login_button);
	}

	/** Starts the app, signs in as the seeded user and goes on from the first sign-in's Welcome screen to Home. */
	public static void toHome(Host host) {
		toSignIn(host);
		signIn(host, USER, PASSWORD);
		welcomeToHome(host);
	}

	/** Continues from the first sign-in's Welcome screen to Home. */
	public static void welcomeToHome(Host host) {
		host.waitForText("Continue");
		host.clickText("Continue");
		host.waitForActivity(HomeActivity.class);
	}

	/** Taps the date field, sets the date (month 1-12) on the picker it opens and accepts it. */
	public static void pickDate(Host host, int field, int year, int month, int day) {
		host.click(field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(year, month - 1, day);
		host.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}
}
