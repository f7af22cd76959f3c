/*
 * Runs Robolectric journeys through the coverage screens: home, claim list and detail,
 * accumulators, ID card, provider directory, flex accounts and contact. Each journey starts
 * through Host and Steps, drives views, then asserts on shown text or on the intents the app sends
 * to other apps. When a test needs a missing claim, an empty benefit list, a disabled directory or
 * an unreachable server, it changes backend state through host.backend(). Permission prompts are
 * answered by feeding the shadow activity's last request back into onRequestPermissionsResult, and
 * PDF tests install a viewer first. outgoing returns the last matching recorded intent, so a test
 * clears that record before repeating an action it must see again.
 */
package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.accumulators.AccumulatorsActivity;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailActivity;
import com.melrevan.mobile.screens.claimlist.ClaimListActivity;
import com.melrevan.mobile.screens.contact.ContactActivity;
import com.melrevan.mobile.screens.help.accumulators.AccumulatorMoreInfoHelpActivity;
import com.melrevan.mobile.screens.help.viewpdf.MissingPdfViewerHelpActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.mobile.screens.idcard.IdCardActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Issue 10: the coverage jobs (jobs 12-18), from the app's start, signed in as the seeded member. */
@RunWith(RobolectricTestRunner.class)
public class CoverageJourneysTest {

	/**
	 * JUnit builds a new instance per test method, so every test gets its own Host.
	 */
	@Rule
	public final Host host = new Host();

	/**
	 * Robolectric's application, used for shadow permissions and the package manager, the content
	 * resolver and the cache directory.
	 */
	private final Application application = RuntimeEnvironment.getApplication();

	// ---------------------------------------------------------------- home (job 12)

	@Test
	public void homeShowsTheMembersClaimsCoverageAndFlexAndReloadsThemForTheOtherGroup() {
		Steps.toHome(host);
		host.waitForText("North Imaging Center");
		assertTrue(host.texts().containsAll(List.of("Lakeshore Family Clinic", "$585.00", "$1,000.00",
				"Health Care FSA: $1,359.50 remaining of $2,000.00")));
		// Switching to In Process and back checks that the tabs swap the claims shown, ending back
		// on Processed.
		host.clickText("In Process");
		host.waitForText("Harbor Physical Therapy");
		host.clickText("Processed");

		// Spinner position 1 picks the second group; the assertions that follow expect its values
		// and none of the first group's claim, coverage or flex text.
		select(R.id.group_list_spinner, 1);
		host.waitForText("Lakeside Urgent Care");
		List<String> texts = host.texts();
		assertTrue(texts.containsAll(List.of("G2002 - Lakeside School District", "$100.00", "$250.00")));
		assertFalse(texts.contains("North Imaging Center"));
		assertFalse(texts.contains("$585.00"));
		assertFalse(texts.contains("Health Care FSA: $1,359.50 remaining of $2,000.00"));
	}

	// ---------------------------------------------------------------- claims (job 13)

	@Test
	public void claimListCountsEachTabInTheDateRangeAndShowsTheChosenFamilyMembersClaims() {
		Steps.toHome(host);
		toClaimList();
		DateTimeFormatter format = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);
		// The expected range is built from LocalDate.now() in US format, so it follows whatever
		// day the test runs.
		assertEquals("Claims from " + format.format(LocalDate.now().minusYears(3)) + " to " + format.format(LocalDate.now()),
				text(R.id.claim_list_display_date_range));
		// Counts are read in the tab order received, pending, in process, processed, as counts()
		// lists them.
		assertEquals(List.of("1", "1", "1", "2"), counts());

		// Family-member position 2 narrows every count to that member's claims.
		select(R.id.claim_list_family_members_spinner, 2);
		host.waitForText("Maple Pediatrics");
		assertEquals(List.of("0", "0", "0", "1"), counts());
		assertFalse(host.shows("North Imaging Center"));
	}

	@Test
	public void aClaimInTheListStillOpensAfterTheScreenTurns() {
		Steps.toHome(host);
		toClaimList();
		// Rotation recreates the activity, so the click proves the list's handlers are wired on
		// the new instance.
		host.rotate();
		host.clickText("North Imaging Center");
		host.waitForActivity(ClaimDetailActivity.class);
	}

	@Test
	public void dentalEstimatesOpenInTheirSheetOrTellThereAreNone() {
		Steps.toHome(host);
		toClaimList();
		host.click(R.id.claim_list_dental_pre_treat_button);
		host.clickText("Bright Smile Dental");
		host.waitForActivity(ClaimDetailActivity.class);
		host.waitForText("D260410");
		assertTrue(host.texts().containsAll(List.of("Porcelain crown", "DENTAL PRE")));

		// Coming back to the list lets the member be changed to one without estimates, whose empty
		// message names them.
		host.click(R.id.back_button);
		host.waitForActivity(ClaimListActivity.class);
		select(R.id.claim_list_family_members_spinner, 2);
		host.waitForText("Maple Pediatrics");
		host.click(R.id.claim_list_dental_pre_treat_button);
		host.waitForText("There are no dental pre-treatment estimates for Riley Morgan.");
	}

	@Test
	public void claimDetailShowsLinesPaymentsAndRemarksAndOpensTheEobPdfAfterThePermission() throws IOException {
		// Without an installed viewer the app takes the missing-viewer path instead, as the next
		// test shows.
		installPdfViewer();
		Steps.toHome(host);
		toClaimDetail("North Imaging Center");
		host.waitForText("M260214");
		assertTrue(host.texts().containsAll(List.of("Check number", "EFT-300917")));
		host.clickText("MRI lumbar spine without contrast");
		assertEquals("A1 - Amount above the provider's contracted rate; you do not owe it.\nD1 - Applied to your deductible.",
				text(R.id.claim_detail_line_item_remarks_value).trim());

		host.click(R.id.claim_detail_button_eob_document);
		// Continue dismisses the app's own explanation before the system permission request, which
		// answerPermission then answers.
		host.clickText("Continue");
		answerPermission(true);
		// Polls until the app has sent a view intent, since the PDF is not opened in the same step
		// as the grant.
		host.waitFor("the PDF viewer", () -> outgoing(Intent.ACTION_VIEW) != null);
		Intent view = outgoing(Intent.ACTION_VIEW);
		assertEquals("application/pdf", view.getType());
		// The data is a content URI from the app's own provider, with a read grant, so the viewer
		// app can open it.
		assertEquals("com.melrevan.mobile.provider", view.getData().getAuthority());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue(read(view.getData()).contains("Explanation of Benefits - Claim M260214"));
	}

	@Test
	public void anEobWithNothingToShowItOpensTheMissingViewerHelp() {
		// Granting up front skips the permission prompt, so the click goes straight to looking for
		// a viewer, and none is installed.
		shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Steps.toHome(host);
		toClaimDetail("North Imaging Center");
		host.waitForText("M260214");
		host.click(R.id.claim_detail_button_eob_document);
		host.waitForActivity(MissingPdfViewerHelpActivity.class);
		assertTrue(host.shows("No app on this device can show PDF documents."));
		assertNull(outgoing(Intent.ACTION_VIEW));
	}

	@Test
	public void aClaimTheBackendNoLongerKnowsShowsTheClaimDetailError() {
		Steps.toHome(host);
		host.waitForText("North Imaging Center");
		// The claim is removed after Home has loaded, so the list still offers it but its detail
		// fetch fails.
		host.backend().removeClaim("M260214");
		toClaimDetail("North Imaging Center");
		host.waitForText("Unable to get claim M260214 details");
	}

	// ---------------------------------------------------------------- accumulators (job 14)

	@Test
	public void accumulatorsShowEachCategorysBucketsWithAmountsAndProgressAndTheirHelp() {
		toAccumulators();
		host.waitForText("The deductible has been met.");
		assertTrue(host.texts().containsAll(List.of("Medical", "Dental", "$604.00", "$3,000.00", "$719.00", "$6,000.00")));
		List<Integer> progress = new ArrayList<>();
		// Walks the whole view tree depth first, so the bars are collected in layout order and
		// only the bucket bars are kept.
		for (ProgressBar bar : views(host.current().getWindow().getDecorView(), ProgressBar.class)) {
			if (bar.getId() == R.id.accumulator_bucket_detail_progress_bar) {
				progress.add(bar.getProgress());
			}
		}
		// Only the first four bars are compared, in the order the walk found them.
		assertEquals(List.of(100, 58, 20, 11), progress.subList(0, 4));

		host.click(R.id.accumulator_bucket_group_more_info_button);
		host.waitForActivity(AccumulatorMoreInfoHelpActivity.class);
		host.waitForText("Once you reach the out-of-pocket maximum");
	}

	@Test
	public void theAccumulatorHelpStillOpensAfterTheScreenTurns() {
		toAccumulators();
		host.waitForText("The deductible has been met.");
		// Rotation recreates the activity; the help button must still open its screen on the new
		// instance.
		host.rotate();
		host.click(R.id.accumulator_bucket_group_more_info_button);
		host.waitForActivity(AccumulatorMoreInfoHelpActivity.class);
	}

	@Test
	public void theBenefitSummaryPdfIsFetchedCachedAndOpened() throws IOException {
		installPdfViewer();
		toAccumulators();
		host.click(R.id.accumulators_benefit_summary_button);
		host.clickText("Continue");
		answerPermission(true);
		host.waitFor("the PDF viewer", () -> outgoing(Intent.ACTION_VIEW) != null);
		Uri summary = outgoing(Intent.ACTION_VIEW).getData();
		assertEquals("application/pdf", outgoing(Intent.ACTION_VIEW).getType());
		assertTrue(read(summary).contains("Summary of Benefits - Northwind Manufacturing"));

		// Cached: it opens again with the backend gone.
		host.outgoing().clear();
		// With the backend stopped, the second open can only come from the cached file, so its URI
		// must equal the first.
		host.backend().stop();
		host.click(R.id.accumulators_benefit_summary_button);
		host.waitFor("the PDF viewer", () -> outgoing(Intent.ACTION_VIEW) != null);
		assertEquals(summary, outgoing(Intent.ACTION_VIEW).getData());
	}

	@Test
	public void withoutABenefitSummaryTheNotAvailableDialogShows() {
		// With the group's benefit list emptied, the summary button has nothing to fetch.
		host.backend().setBenefits("G1001", List.of());
		toAccumulators();
		host.click(R.id.accumulators_benefit_summary_button);
		host.waitForText("The benefit summary is not available for this group.");
		assertNull(outgoing(Intent.ACTION_VIEW));
	}

	// ---------------------------------------------------------------- ID card (job 15)

	@Test
	public void theIdCardShowsFrontAndBackAndIsSavedAndSharedAfterThePermissions() throws IOException {
		toIdCard();
		ImageView card = host.view(R.id.id_card_image);
		// The backend's card is one portrait image, front above back; the phone shows each half turned upright.
		Bitmap front = ((BitmapDrawable) card.getDrawable()).getBitmap();
		// The front half is checked for its expected size.
		assertEquals(List.of(1012, 638), List.of(front.getWidth(), front.getHeight()));
		host.click(card);
		Bitmap back = ((BitmapDrawable) card.getDrawable()).getBitmap();
		// Clicking the card swaps in a different bitmap, which must have the same size as the
		// front.
		assertNotSame(front, back);
		assertEquals(List.of(1012, 638), List.of(back.getWidth(), back.getHeight()));

		host.click(R.id.id_card_download_button);
		host.clickText("Save");
		host.clickText("Continue");
		answerPermission(true);
		host.waitForText("Your ID card was saved to your photos.");
		// The MediaStore query must return exactly one image, the saved card.
		try (Cursor saved = application.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
			assertEquals(1, saved.getCount());
		}
		// OK dismisses the confirmation so the download button can be used again for sharing.
		host.clickText("OK");

		host.click(R.id.id_card_download_button);
		host.clickText("Share");
		host.clickText("Continue");
		answerPermission(true);
		host.waitFor("the chooser", () -> outgoing(Intent.ACTION_CHOOSER) != null);
		// The share goes through a chooser that wraps an ACTION_SEND of a JPEG whose stream URI
		// comes from the app's provider.
		Intent chooser = outgoing(Intent.ACTION_CHOOSER);
		assertEquals("Send ID card to", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.melrevan.mobile.provider", stream.getAuthority());
		// The file named by the URI's last segment in the cache directory must be non-empty once
		// the share is written.
		host.waitFor("the shared file", () -> new java.io.File(application.getCacheDir(), stream.getLastPathSegment()).length() > 0);
		assertTrue(host.view(R.id.id_card_download_button).isShown());
	}

	@Test
	public void aDeniedIdCardPermissionShowsItsDialogWithTheWayToTheAppsSettings() {
		toIdCard();
		host.click(R.id.id_card_download_button);
		host.clickText("Save");
		host.clickText("Continue");
		// A denial leads to the app's dialog, whose Settings button must open this package's
		// details screen.
		answerPermission(false);
		host.waitForText("Without storage permission the ID card cannot be saved or shared.");
		host.clickText("Settings");
		Intent settings = outgoing(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		assertEquals(Uri.parse("package:" + application.getPackageName()), settings.getData());
	}

	/** Issue 16: the card a fetch cached shows again, front and back, with the backend out of reach. */
	@Test
	public void theIdCardShowsFromItsCacheOnceTheBackendIsOutOfReach() {
		toIdCard();
		// Going back to Home after one fetch leaves the card cached before the backend stops.
		host.pressBack();
		host.waitForActivity(HomeActivity.class);
		host.waitForText("North Imaging Center");
		host.backend().stop();
		// Reopened with no backend, both halves must still show at full size from the cache.
		openIdCard();
		ImageView card = host.view(R.id.id_card_image);
		Bitmap front = ((BitmapDrawable) card.getDrawable()).getBitmap();
		host.click(card);
		Bitmap back = ((BitmapDrawable) card.getDrawable()).getBitmap();
		assertNotSame(front, back);
		assertEquals(List.of(1012, 638, 1012, 638), List.of(front.getWidth(), front.getHeight(), back.getWidth(), back.getHeight()));
	}

	// ---------------------------------------------------------------- provider directory (job 16)

	@Test
	public void findAProviderOpensTheDirectoryInTheBrowser() {
		Steps.toHome(host);
		host.click(R.id.home_icon_providers);
		host.waitFor("the browser", () -> outgoing(Intent.ACTION_VIEW) != null);
		assertEquals(Uri.parse("https://providers.example.com/northwind"), outgoing(Intent.ACTION_VIEW).getData());
	}

	@Test
	public void aDisabledDirectoryShowsTheNotAvailableDialog() {
		// The flag is set before Home loads, so the app sees a disabled directory from the start.
		host.backend().setProviderDirectoryDisabled("G1001", true);
		Steps.toHome(host);
		host.click(R.id.home_icon_providers);
		host.waitForText("The provider directory is not available for your plan.");
		assertNull(outgoing(Intent.ACTION_VIEW));
	}

	// ---------------------------------------------------------------- flex accounts (job 17)

	@Test
	public void flexBalancesShowPerAccountAndDetailsOpenTheLinkWithTheBearer() throws IOException {
		Steps.toHome(host);
		host.waitForText("Dependent Care FSA: $683.33 remaining of $5,000.00");
		assertTrue(host.texts().containsAll(List.of("2026", "Health Care FSA: $1,359.50 remaining of $2,000.00",
				"2025", "Health Care FSA: $75.00 remaining of $1,800.00")));
		host.click(R.id.home_flex_link);
		Intent flex = outgoing(Intent.ACTION_VIEW);
		assertEquals(Uri.parse("https://flex.example.com/northwind"), flex.getData());
		// The flex link carries an Authorization header for the browser in EXTRA_HEADERS.
		Bundle headers = flex.getBundleExtra(Browser.EXTRA_HEADERS);
		// The header is replayed against the backend's user-info endpoint; a 200 shows it is a
		// bearer the backend accepts.
		HttpURLConnection check = (HttpURLConnection) new URL(host.backend().getBaseUrl() + "MemberAccount/v1/GetUserInfo").openConnection();
		check.setRequestProperty("Authorization", headers.getString("Authorization"));
		assertEquals(200, check.getResponseCode());
		check.disconnect();
	}

	// ---------------------------------------------------------------- contact (job 18)

	@Test
	public void contactShowsNumbersAddressesAndHoursAndOpensTheDialerAndTheMap() {
		Steps.toHome(host);
		host.click(R.id.toolbar_contact_icon);
		host.waitForActivity(ContactActivity.class);
		host.waitForText("800-555-0142");
		assertTrue(host.texts().containsAll(List.of("Monday to Friday, 7:30 AM to 6:00 PM Central", "Tollfree", "Local", "612-555-0199",
				"Send Claims To")));
		assertTrue(host.shows("PO Box 1450"));
		host.clickText("800-555-0142");
		// A tap on the number opens the dialer with a tel: URI and does not place a call.
		assertEquals(Uri.parse("tel:800-555-0142"), outgoing(Intent.ACTION_DIAL).getData());
		host.clickText("Send Claims To");
		Uri map = outgoing(Intent.ACTION_VIEW).getData();
		assertEquals("www.google.com", map.getHost());
		// The address opens a map view whose query parameter starts with the claims mailing
		// address.
		assertTrue(map.getQueryParameter("query").startsWith("PO Box 1450"));
	}

	// ---------------------------------------------------------------- steps

	private void toAccumulators() {
		Steps.toHome(host);
		host.click(R.id.home_icon_coverage);
		host.waitForActivity(AccumulatorsActivity.class);
	}

	/** Home, then the ID card screen once the card is shown (its save-or-share button with it). */
	private void toIdCard() {
		Steps.toHome(host);
		openIdCard();
	}

	/** From Home, the ID card screen once the card is shown. */
	private void openIdCard() {
		host.click(R.id.home_icon_idcard);
		host.waitForActivity(IdCardActivity.class);
		// The download button shows only with the card, so waiting on it also waits for the image.
		host.waitFor("the card", () -> host.current().findViewById(R.id.id_card_download_button).isShown());
	}

	/** From Home to the claim list, on its processed tab. */
	private void toClaimList() {
		// More claims on Home opens the list, and the wait uses a processed claim to know the list
		// is filled.
		host.clickText("More claims");
		host.waitForActivity(ClaimListActivity.class);
		host.waitForText("North Imaging Center");
	}

	/** From Home, through the claim list: the processed claim of the provider. */
	private void toClaimDetail(String provider) {
		toClaimList();
		host.clickText(provider);
		host.waitForActivity(ClaimDetailActivity.class);
	}

	/** The user picks the entry of the spinner's dropdown. */
	private void select(int spinner, int position) {
		host.<Spinner>view(spinner).setSelection(position);
		// Settling lets the selection's listeners and the loads they start run before the next
		// step reads views.
		host.settle();
	}

	/** The user answers the system's permission dialog for the top activity's last request. */
	private void answerPermission(boolean grant) {
		Activity activity = host.current();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// One result per requested permission, all granted or all denied.
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		// The shadow application's permission state is updated too, so later permission checks
		// agree with the answer given.
		if (grant) {
			shadowOf(application).grantPermissions(request.requestedPermissions);
		} else {
			shadowOf(application).denyPermissions(request.requestedPermissions);
		}
		// Robolectric shows no system dialog, so the result is delivered straight to the activity
		// that asked.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		host.settle();
	}

	/** A PDF viewer app on the device. */
	private void installPdfViewer() throws IOException {
		// Registering a component with a view, default, application/pdf filter lets the app
		// resolve a handler for PDF intents.
		ComponentName viewer = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewerActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("application/pdf");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// The checked exception is wrapped so the helper fits the tests' IOException throws
			// clause.
			throw new IOException(e);
		}
		shadowOf(application.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(application.getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	/** The last intent with the action that the app sent to another app, or null. */
	private Intent outgoing(String action) {
		// The loop runs through every recorded intent, so the last match wins, and null means the
		// app sent none with that action.
		Intent found = null;
		for (Intent intent : host.outgoing()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	private String read(Uri uri) throws IOException {
		try (InputStream in = application.getContentResolver().openInputStream(uri)) {
			// ISO-8859-1 maps every byte to one character, so PDF bytes can be searched for plain
			// text.
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	private String text(int id) {
		return host.<TextView>view(id).getText().toString();
	}

	private List<String> counts() {
		// Received, pending, in process, processed: the order the tests' expected lists use.
		return List.of(text(R.id.claim_list_box_received_count), text(R.id.claim_list_box_pending_count),
				text(R.id.claim_list_box_in_process_count), text(R.id.claim_list_box_processed_count));
	}

	/**
	 * Collects every view of the type in pre-order, the root included, descending only into
	 * ViewGroups.
	 */
	private static <V extends View> List<V> views(View view, Class<V> type) {
		List<V> found = new ArrayList<>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}
}
