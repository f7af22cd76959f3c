/*
 * Checks the date range text that ClaimListController shows when "today" is a leap day. The test
 * builds a plain BaseActivity with a session token set, then takes a controller and a claim-list
 * view from a ControllerCompositionRoot built on it and binds them. While LocalDate.now is pinned,
 * it feeds the controller an empty claim list. It then expects the range to begin on the 28th of
 * February three years earlier, because that year has no 29th.
 */
package com.melrevan.mobile.screens.claimlist;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.TestSessions;
import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.common.dependencyinjection.ControllerCompositionRoot;
import com.melrevan.mobile.data.models.claims.ClaimList;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.stubs.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ClaimListControllerTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void onTheTwentyNinthOfFebruaryTheRangeStartsThreeYearsEarlier() {
        ((AsrMemberApplication) RuntimeEnvironment.getApplication()).setSessionToken(TestSessions.token(3600));
        // The activity is only a source for the composition root that builds the controller and
        // its view.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ControllerCompositionRoot compositionRoot = new ControllerCompositionRoot(activity.getActivityCompositionRoot());
        ClaimListController controller = compositionRoot.getClaimListController();
        ClaimListViewMvc viewMvc = compositionRoot.getViewMvcFactory().getClaimListViewMvc(null);
        controller.bindView(viewMvc);
        // All claim lists are empty, so only the date range text is produced.
        ClaimList claimList = new ClaimList(new MemberIdentifier("S", "1", "01"), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList());

        LocalDate leapDay = LocalDate.of(2024, 2, 29);
        // CALLS_REAL_METHODS keeps LocalDate.of and the other methods real. A Mockito static mock
        // applies only on this thread and inside the try, so onClaimListResult must read the date
        // here and synchronously.
        try (MockedStatic<LocalDate> today = mockStatic(LocalDate.class, CALLS_REAL_METHODS)) {
            today.when(LocalDate::now).thenReturn(leapDay);
            controller.onClaimListResult(claimList);
        }

        TextView dateRange = viewMvc.getRootView().findViewById(R.id.claim_list_display_date_range);
        // Three years before the leap day is not a leap year, so the start falls on the 28th while
        // the end keeps the 29th.
        assertEquals("Claims from Feb 28, 2021 to Feb 29, 2024", dateRange.getText().toString());
    }
}
