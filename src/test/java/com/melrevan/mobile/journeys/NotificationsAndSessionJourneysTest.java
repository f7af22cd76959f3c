package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.mobile.screens.notifications.detail.NotificationDetailActivity;
import com.melrevan.mobile.screens.notifications.list.NotificationListActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 11: notifications, push messages, notification taps, app links, session and clean-up jobs. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndSessionJourneysTest {

	@Rule
	public final Host host = new Host();

	@Test
	public void bellCountsUnreadAndOpeningOneShowsItAndMarksItRead() {
		signInToHome();
		host.waitFor("the unread badge", () -> "2".contentEquals(((TextView) host.view(R.id.toolbar_notification_counter)).getText()));

		host.click(R.id.toolbar_notification_icon);
		host.waitForActivity(NotificationListActivity.class);
		host.waitForText("Open enrollment");
		assertTrue(host.shows("Welcome"));

		host.clickText("Claim processed");
		host.waitForActivity(NotificationDetailActivity.class);
		host.waitForText("Your claim M260214 from North Imaging Center has been processed.");
		host.waitFor("the read mark on the backend", () -> Boolean.TRUE.equals(host.backend().isNotificationRead(Steps.USER, 102)));
		host.waitFor("the unread badge", () -> "1".contentEquals(((TextView) host.view(R.id.toolbar_notification_counter)).getText()));
	}

	private void signInToHome() {
		Steps.toSignIn(host);
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForText("Continue");
		host.clickText("Continue");
		host.waitForActivity(HomeActivity.class);
	}
}
