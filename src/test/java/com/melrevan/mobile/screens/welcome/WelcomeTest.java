package com.melrevan.mobile.screens.welcome;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.melrevan.mobile.R;
import com.melrevan.mobile.journeys.Steps;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.screens.home.HomeActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void theFirstSignInShowsTheWelcomeAndTheNextGoesStraightHome() {
        Steps.toSignIn(host);
        Steps.signIn(host, Steps.USER, Steps.PASSWORD);

        host.waitForActivity(WelcomeActivity.class);
        host.waitForText("Welcome to your member app");
        host.click(R.id.welcome_continue_button);
        host.waitForActivity(HomeActivity.class);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("showWelcome", true));

        host.start(new Intent(RuntimeEnvironment.getApplication(), EntranceActivity.class));
        Steps.signIn(host, Steps.USER, Steps.PASSWORD);
        host.waitForActivity(HomeActivity.class);
    }
}
