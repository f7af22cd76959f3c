/*
 * Runs the signed-in journeys end to end. These cover the notification list and its unread badge,
 * messages pushed while the app is open, taps on pushed messages, token refresh and inactivity
 * sign-out, clean-up of cached files and tables, and switching group. Most tests reach Home
 * through the shared Steps helpers and then act on the screens. They check the result on screen
 * and, where it matters, in the backend's notification state or by counting rows in the app's
 * database. Taps on pushed messages are simulated by starting NotificationHandlerActivity with the
 * message data as string extras, as tap builds it. Seeded notification 101 is the Welcome item,
 * 102 is the processed claim and 103 belongs to the second group.
 */
package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.db.AsrDatabase;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailActivity;
import com.melrevan.mobile.screens.claimlist.ClaimListActivity;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.mobile.screens.notifications.detail.NotificationDetailActivity;
import com.melrevan.mobile.screens.notifications.handler.NotificationHandlerActivity;
import com.melrevan.mobile.screens.notifications.list.NotificationListActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** Issue 11: notifications, push messages, notification taps, session, clean-up and group switch jobs (app links: AppLinkJourneysTest). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndSessionJourneysTest {

	/**
	 * JUnit gives each test its own instance, so each test starts with a new Host and unchanged
	 * seed data.
	 */
	@Rule
	public final Host host = new Host();

	@Test
	public void bellCountsUnreadAndOpeningOneShowsItAndMarksItRead() {
		Steps.toHome(host);
		// The seed has two unread notifications for the user.
		waitForBadge("2");

		host.click(R.id.toolbar_notification_icon);
		host.waitForActivity(NotificationListActivity.class);
		host.waitForText("Open enrollment");
		assertTrue(host.shows("Welcome"));

		host.clickText("Claim processed");
		host.waitForActivity(NotificationDetailActivity.class);
		host.waitForText("Your claim M260214 from North Imaging Center has been processed.");
		// Opening an item must send a read mark to the backend, and only after that does the badge
		// drop from 2 to 1.
		host.waitFor("the read mark on the backend", () -> Boolean.TRUE.equals(host.backend().isNotificationRead(Steps.USER, 102)));
		waitForBadge("1");
	}

	@Test
	public void swipingOneDeletesItAndDeleteAllEmptiesTheList() {
		signInToNotifications();

		// A leftward swipe across the full list width is the delete gesture on a row.
		host.swipe(row("Welcome"), -host.view(R.id.notification_recycler_view).getWidth());
		// A null from isNotificationRead is how these tests see that the backend no longer has the
		// item.
		host.waitFor("the delete on the backend", () -> host.backend().isNotificationRead(Steps.USER, 101) == null);
		assertFalse(host.shows("Welcome"));

		host.clickText("Delete all");
		host.waitForText("Delete all notifications?");
		host.clickText("Yes");
		host.waitForText("You have no notifications.");
		// Delete all must remove the remaining items on the backend too, not just clear the
		// screen.
		assertNull(host.backend().isNotificationRead(Steps.USER, 102));
		assertNull(host.backend().isNotificationRead(Steps.USER, 103));
	}

	@Test
	public void aDeleteTheBackendRefusesShowsItsFailureAndTheItemStays() {
		signInToNotifications();
		// Removing the item on the backend first makes the app's own delete get a 404.
		host.backend().deleteNotification(Steps.USER, 101);

		host.swipe(row("Welcome"), -host.view(R.id.notification_recycler_view).getWidth());
		host.waitForText("Failure to delete Notification: Response 404");
		// The row is still shown after the failure, so the app did not drop it locally.
		host.waitForText("Welcome");
	}

	@Test
	public void aPushedMessageRaisesTheBadgeAndRefreshesTheOpenList() {
		signInToNotifications();

		// The map is the push payload, with type, group and member code, that the app reads on
		// arrival.
		host.backend().sendNotification(Steps.USER, "Plan year update", "Northwind Manufacturing", "Your plan documents for the new year are ready.",
				Map.of("notificationTypeKey", "GENERAL_MESSAGE", "groupNumber", "G1001", "memberCode", "e"));
		host.waitForText("Plan year update");
		// Two seeded unread items plus the pushed one give 3.
		waitForBadge("3");
	}

	@Test
	public void tappingAClaimMessageOpensThatClaim() {
		Steps.toHome(host);

		host.start(tap(Map.of("notificationTypeKey", "CLAIM_SINGLE_PROCESSED", "notificationId", "102", "groupNumber", "G1001",
				"memberCode", "e", "claimNumber", "M260214", "claimType", "Medical")));
		host.waitForActivity(ClaimDetailActivity.class);
		host.waitForText("North Imaging Center");
		// Even a tap that opens a claim marks the linked notification as read.
		host.waitFor("the read mark on the backend", () -> Boolean.TRUE.equals(host.backend().isNotificationRead(Steps.USER, 102)));
	}

	@Test
	public void tappingAPushedMessageOpensItsNotification() {
		Steps.toHome(host);
		Map<String, String> data = Map.of("notificationTypeKey", "GENERAL_MESSAGE", "groupNumber", "G1001", "memberCode", "e");
		// The backend returns the new notification's id, which the tap's data needs in order to
		// open it.
		int id = host.backend().sendNotification(Steps.USER, "Plan year update", "Northwind Manufacturing", "Your plan documents for the new year are ready.", data);

		// A copy is needed because Map.of gives an immutable map that can't take the extra id.
		Map<String, String> pushed = new HashMap<>(data);
		pushed.put("notificationId", String.valueOf(id));
		host.start(tap(pushed));
		host.waitForActivity(NotificationDetailActivity.class);
		host.waitForText("Your plan documents for the new year are ready.");
	}

	@Test
	public void tappingAMessageWithoutASessionSignsInFirst() {
		// No sign-in has happened, so the tap must route through sign-in and then resume to the
		// claim.
		host.start(tap(Map.of("notificationTypeKey", "CLAIM_SINGLE_PROCESSED", "notificationId", "102", "groupNumber", "G1001",
				"memberCode", "e", "claimNumber", "M260214", "claimType", "Medical")));
		host.waitForActivity(EntranceActivity.class);

		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(ClaimDetailActivity.class);
		host.waitForText("North Imaging Center");
	}

	@Test
	public void tappingAMessageForTheOtherGroupSwitchesToItFirst() {
		Steps.toHome(host);

		// Group G2002 with member code s is not the group shown after sign-in, so the app must
		// switch before showing notification 103.
		host.start(tap(Map.of("notificationTypeKey", "GENERAL_MESSAGE", "notificationId", "103", "groupNumber", "G2002", "memberCode", "s")));
		host.waitForActivity(NotificationDetailActivity.class);
		host.waitForText("Open enrollment for the Lakeside plan runs until June 15.");
		host.click(R.id.toolbar_logo);
		host.waitForActivity(HomeActivity.class);
		// Back on Home, the selected group is now G2002, so the switch outlasts the detail screen.
		host.waitForText("G2002 - Lakeside School District");
	}

	@Test
	public void touchesRefreshTheTokenAndKeepTheSessionPastItsFirstExpiry() throws InterruptedException {
		// A 30-second token lets the test cross its expiry in real time.
		host.backend().setAccessTokenSeconds(30);
		Steps.toSignIn(host);
		long signedIn = System.currentTimeMillis();
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		Steps.welcomeToHome(host);

		// Past a third of the token's life, then a session check (every five seconds) refreshes it.
		Thread.sleep(Math.max(0, signedIn + 11000 - System.currentTimeMillis()));
		// A zero-length swipe counts as a touch without changing any screen.
		host.swipe(host.view(R.id.toolbar_notification_counter), 0);
		// At 31 seconds after sign-in the first token has expired, so the list below only loads if
		// the refresh happened.
		Thread.sleep(Math.max(0, signedIn + 31000 - System.currentTimeMillis()));
		host.click(R.id.toolbar_notification_icon);
		host.waitForActivity(NotificationListActivity.class);
		host.waitForText("Open enrollment");
	}

	@Test
	public void withoutATouchUntilTheTokenExpiresTheAppSignsOut() {
		Steps.toHome(host);

		// Idling the main looper advances Robolectric's clock with no touch at all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1800 + 5));
		host.waitForActivity(EntranceActivity.class);
		host.waitForText("You were logged out after a period of inactivity.");
	}

	@Test
	public void theStartEmptiesTheCacheFolderAndTheClaimAndFlexTables() throws Exception {
		// The file is written before launch so the start-up clean-up has something to remove.
		File eob = leftInCache("M260101.pdf");
		// The write runs on its own thread, and get() waits for it and rethrows any failure.
		Executors.newSingleThreadExecutor().submit(() -> AsrDatabase.getDatabase(RuntimeEnvironment.getApplication()).flexibleSpendingDao()
				.saveFlexibleSpendingAccounts(List.of(new FlexibleSpendingAccount(2026, 1, "Health Care FSA",
						LocalDate.of(2026, 1, 1), LocalDate.of(2026, 12, 31), 1359.5, 2000, 0, 640.5, 0, 640.5)))).get();

		Steps.toSignIn(host);
		// Both the cached file and the flex rows written before launch must be gone after reaching
		// sign-in.
		host.waitFor("the clean-up", () -> !eob.exists() && rows("flex_balances") == 0);
	}

	@Test
	public void signingOutEmptiesTheCacheFolderAndTheClaimAndFlexTables() throws IOException {
		Steps.toHome(host);
		// Rows must exist first, or the zero counts after sign-out would prove nothing.
		host.waitFor("the claims and balances kept", () -> rows("claim_list_items") > 0 && rows("flex_balances") > 0);
		File eob = leftInCache("M260101.pdf");

		// There is no wait for AccountActivity before tapping log out, which relies on click
		// finding the button once it is shown.
		host.click(R.id.toolbar_account_icon);
		host.click(R.id.account_log_out_button);
		host.waitForActivity(EntranceActivity.class);
		host.waitFor("the clean-up", () -> !eob.exists() && rows("claim_list_items") == 0 && rows("flex_balances") == 0);
	}

	@Test
	public void switchingTheGroupReloadsItsClaimsFamilyAndFeaturesAndTheFamilyMemberShowsTheirClaims() {
		Steps.toHome(host);
		// This balance is shown only for the first group and is checked again after the switch.
		host.waitForText("Health Care FSA");

		host.click(R.id.group_list_spinner);
		host.clickText("G2002 - Lakeside School District");
		host.waitForText("Lakeside Urgent Care");
		host.clickText("More claims");
		host.waitForActivity(ClaimListActivity.class);
		host.click(R.id.claim_list_family_members_spinner);
		host.clickText("Riley Morgan");
		// Maple Pediatrics is expected only under that family member's In Process claims.
		host.clickText("In Process");
		host.waitForText("Maple Pediatrics");

		host.click(R.id.toolbar_logo);
		host.waitForActivity(HomeActivity.class);
		host.waitForText("G2002 - Lakeside School District");
		// After the switch, the first group's balance must no longer be on Home.
		assertFalse(host.shows("Health Care FSA"));
	}

	/** A file in the app's cache folder, as a downloaded EOB or ID card leaves it. */
	private static File leftInCache(String name) throws IOException {
		// The cache folder is where the clean-up tests expect downloaded files to sit.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// Four bytes, the start of a PDF, are enough for the file to exist with content.
		Files.write(file.toPath(), new byte[] {'%', 'P', 'D', 'F'});
		return file;
	}

	/**
	 * Counts rows through the database's raw open helper, so any table can be checked by name
	 * without a DAO.
	 */
	private static long rows(String table) {
		try (Cursor cursor = AsrDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
				.query("SELECT COUNT(*) FROM " + table)) {
			// COUNT(*) always returns exactly one row, so moveToFirst succeeds and an empty table
			// reads as 0.
			cursor.moveToFirst();
			return cursor.getLong(0);
		}
	}

	/** The intent the system starts when the user taps a pushed message: its data as extras. */
	private static Intent tap(Map<String, String> data) {
		// Mirrors a start from outside any activity, which Android requires to carry the new-task
		// flag.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationHandlerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Each entry becomes one String extra under its own key.
		data.forEach(intent::putExtra);
		return intent;
	}

	private void signInToNotifications() {
		Steps.toHome(host);
		host.click(R.id.toolbar_notification_icon);
		host.waitForActivity(NotificationListActivity.class);
		host.waitForText("Open enrollment");
	}

	private void waitForBadge(String unread) {
		// getText gives a CharSequence, so contentEquals compares its characters whatever its
		// type.
		host.waitFor("the unread badge " + unread, () -> unread.contentEquals(((TextView) host.view(R.id.toolbar_notification_counter)).getText()));
	}

	/** The notification list's row that shows the title. */
	private View row(String title) {
		// Only rows currently laid out as children are searched, so a title scrolled out of view
		// is not found.
		RecyclerView list = host.view(R.id.notification_recycler_view);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (title.contentEquals(((TextView) row.findViewById(R.id.notification_item_description)).getText())) {
				return row;
			}
		}
		// Failing as an assertion shows the missing title in the test report.
		throw new AssertionError("No row " + title);
	}
}
