/*
 * Starts the app through Robolectric with view intents for a claims link that carries a redirect
 * id, then waits for the screen each link is expected to land on. Every test except the signed-out
 * one reaches Home with Steps.toHome first, so the link arrives over a running session. The
 * signed-out test expects the entrance screen and reaches the claim only after Steps.signIn. The
 * private link helper builds every intent the same way; only the redirectId differs.
 */
package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailActivity;
import com.melrevan.mobile.screens.claimlist.ClaimListActivity;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.mobile.screens.notifications.list.NotificationListActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 11: app links, as the system hands a followed link to AppLinksHandlerActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkJourneysTest {

	/**
	 * JUnit creates a new test instance per method, so each test drives its own Host.
	 */
	@Rule
	public final Host host = new Host();

	@Test
	public void anAppLinkForOneClaimOpensItsDetail() {
		Steps.toHome(host);

		// The link is started while Home is showing, and the test expects the claim detail with
		// that claim's provider name.
		host.start(link("L-5001"));
		host.waitForActivity(ClaimDetailActivity.class);
		host.waitForText("North Imaging Center");
	}

	@Test
	public void anAppLinkForSeveralClaimsOpensTheClaimList() {
		Steps.toHome(host);

		host.start(link("L-5002"));
		host.waitForActivity(ClaimListActivity.class);
		host.waitForText("Lakeshore Family Clinic");
	}

	@Test
	public void anAppLinkForTheOtherGroupSwitchesToItAndShowsItsClaimsWithoutTheProgressOverlay() {
		Steps.toHome(host);

		host.start(link("L-5003"));
		host.waitForActivity(ClaimListActivity.class);
		host.waitForText("Lakeside Urgent Care");
		// The overlay must be hidden once the other group's claims are on screen.
		assertFalse(host.current().findViewById(R.id.loading_progress_overlay).isShown());
	}

	@Test
	public void anAppLinkWithoutASessionSignsInFirst() {
		// No Steps.toHome here, so no session exists when the link arrives.
		host.start(link("L-5001"));
		host.waitForActivity(EntranceActivity.class);

		// After signing in, the test expects the link's target to follow without the link being
		// started again.
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(ClaimDetailActivity.class);
		host.waitForText("North Imaging Center");
	}

	@Test
	public void anUnknownAppLinkGoesHome() {
		Steps.toHome(host);
		// The test opens another screen first, so landing on Home is a real move away from where
		// the user was.
		host.click(R.id.toolbar_notification_icon);
		host.waitForActivity(NotificationListActivity.class);

		host.start(link("L-9999"));
		host.waitForActivity(HomeActivity.class);
	}

	/** A link the user follows in a browser or an email, as the system hands it to the app. */
	private static Intent link(String redirectId) {
		// ACTION_VIEW with CATEGORY_BROWSABLE matches how the system delivers a link followed
		// outside the app.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("https://services.company.example/mobile/claims?redirectId=" + redirectId))
				.addCategory(Intent.CATEGORY_BROWSABLE);
	}
}
