package com.melrevan.mobile.screens.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.startup.InitializationProvider;

import com.melrevan.mobile.R;
import com.melrevan.mobile.TestBackend;
import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.data.db.ContentDatabase;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void welcomeShowsItsContentAndContinuingGoesHomeForGood() throws Exception {
        AsrMemberApplication application = (AsrMemberApplication) RuntimeEnvironment.getApplication();
        application.setSessionToken(TestBackend.token(3600));
        Executors.newSingleThreadExecutor().submit(() -> ContentDatabase.getDatabase(application).contentItemDAO().insertContentItems(Arrays.asList(
                new ContentItem("MEMBER_APP", "MEMBER", "WELCOME", "WELCOME", "OK", "TITLE", "Welcome aboard"),
                new ContentItem("MEMBER_APP", "MEMBER", "WELCOME", "WELCOME", "OK", "FEATURES", "See your claims"),
                new ContentItem("MEMBER_APP", "MEMBER", "WELCOME", "WELCOME", "OK", "FEATURES", "Show your ID card")))).get();

        Robolectric.setupContentProvider(InitializationProvider.class, "com.melrevan.mobile.androidx-startup");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.welcome_title);
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Welcome aboard", title.getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.welcome_feature_list_container)).getChildCount());

        activity.findViewById(R.id.welcome_continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("showWelcome", true));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
