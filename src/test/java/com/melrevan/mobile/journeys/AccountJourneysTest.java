package com.melrevan.mobile.journeys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.screens.account.AccountActivity;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account jobs (issue 12), from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneysTest {

	@Rule
	public final Host host = new Host();

	@Test
	public void accountHubSavesTheDefaultCoverageShowsTheVersionToastAndSignsOut() {
		toAccount();
		host.clickText("Default coverage");
		host.clickText("G2002 - Lakeside School District");
		for (int i = 0; i < 7; i++) {
			host.click(R.id.account_item_title_app_version);
		}
		host.waitForText("https://services.example... (55)");

		host.click(R.id.account_log_out_button);
		host.waitForActivity(EntranceActivity.class);
		assertFalse(((AsrMemberApplication) RuntimeEnvironment.getApplication()).sessionIsActive());

		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForActivity(HomeActivity.class);
		host.waitForText("G2002 - Lakeside School District");
		assertFalse(host.shows("G1001 - Northwind Manufacturing"));
	}

	/** Signs in as the seeded user, continues past the welcome screen and opens the account screen. */
	private void toAccount() {
		Steps.toSignIn(host);
		Steps.signIn(host, Steps.USER, Steps.PASSWORD);
		host.waitForText("Continue");
		host.clickText("Continue");
		host.waitForActivity(HomeActivity.class);
		host.click(R.id.toolbar_account_icon);
		host.waitForActivity(AccountActivity.class);
	}
}
