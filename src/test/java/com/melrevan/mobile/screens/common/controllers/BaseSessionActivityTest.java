/*
 * Checks that after a token refresh the activity asks for a data cache clear whose delay matches
 * the new token's lifetime: 600 seconds for the token TestSessions.token(600) passed to
 * onRefreshSuccess. The subclass records each requested delay instead of acting on it.
 */
package com.melrevan.mobile.screens.common.controllers;

import static org.junit.Assert.assertEquals;

import com.melrevan.mobile.TestSessions;
import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseSessionActivityTest {

    @Rule
    public final Host host = new Host();

    /**
     * Notes the delays of the data cache clears it asks for.
     */
    public static class CacheClearNotingActivity extends BaseSessionActivity {
        final List<Long> cacheClearDelaySeconds = new ArrayList<>();

        @Override
        protected void requestDataCacheClear(long timeOffset, TimeUnit timeUnit) {
            // Stored in seconds whatever unit was passed, e.g. 10 minutes is stored as 600.
            cacheClearDelaySeconds.add(timeUnit.toSeconds(timeOffset));
        }
    }

    @Test
    public void afterARefreshTheCacheClearIsDueWhenTheTokenExpires() {
        ((AsrMemberApplication) RuntimeEnvironment.getApplication()).setSessionToken(TestSessions.token(3600));
        // Only create() is run; the activity is not started or resumed.
        CacheClearNotingActivity activity = Robolectric.buildActivity(CacheClearNotingActivity.class).create().get();

        activity.onRefreshSuccess(TestSessions.token(600));

        // The delta of 5 seconds allows for time that passes between building the token and
        // handling the refresh.
        assertEquals(600, activity.cacheClearDelaySeconds.get(0), 5);
    }
}
