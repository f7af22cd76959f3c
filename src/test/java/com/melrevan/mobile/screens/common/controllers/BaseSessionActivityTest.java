package com.melrevan.mobile.screens.common.controllers;

import static org.junit.Assert.assertEquals;

import androidx.startup.InitializationProvider;

import com.melrevan.mobile.TestBackend;
import com.melrevan.mobile.common.AsrMemberApplication;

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
    public final TestBackend backend = new TestBackend();

    /**
     * Notes the delays of the data cache clears it asks for.
     */
    public static class CacheClearNotingActivity extends BaseSessionActivity {
        final List<Long> cacheClearDelaySeconds = new ArrayList<>();

        @Override
        protected void requestDataCacheClear(long timeOffset, TimeUnit timeUnit) {
            cacheClearDelaySeconds.add(timeUnit.toSeconds(timeOffset));
        }
    }

    @Test
    public void afterARefreshTheCacheClearIsDueWhenTheTokenExpires() {
        ((AsrMemberApplication) RuntimeEnvironment.getApplication()).setSessionToken(TestBackend.token(3600));
        Robolectric.setupContentProvider(InitializationProvider.class, "com.melrevan.mobile.androidx-startup");
        CacheClearNotingActivity activity = Robolectric.buildActivity(CacheClearNotingActivity.class).create().get();

        activity.onRefreshSuccess(TestBackend.token(600));

        assertEquals(600, activity.cacheClearDelaySeconds.get(0), 5);
    }
}
