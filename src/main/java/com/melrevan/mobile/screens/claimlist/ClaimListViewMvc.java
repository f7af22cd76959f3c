/*
 * Contract for the claim list screen's view. The view reports user actions through Listener: group
 * and family member choices, claim taps, tab changes and help or dental option clicks. The
 * controller pushes data back through the bind and configure methods after each fetch. The view
 * also hosts the navigation toolbar and a progress indicator.
 */
package com.melrevan.mobile.screens.claimlist;

import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.claimlist.listfragment.ClaimListPagerAdapter;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.time.LocalDate;

public interface ClaimListViewMvc extends NavigationToolbarContainerViewMvc, ProgressViewMvc, ObservableViewMvc<ClaimListViewMvc.Listener> {

    /**
     * Implemented by ClaimListController, which turns each event into a data reload or a
     * navigation call.
     */
    interface Listener extends ToolbarListener, BackNavigationListener {
        void onGroupListSelectionChange(int selectedGroup);
        void onFamilyMemberListSelectionChange(int selectedFamilyMember);

        void onClaimClicked(ClaimListItemViewModel claimListItemViewModel);

        void onClaimTabSelected(int selectedTab);
        void onClaimResponsibilityMoreInfoClicked();

        void onDentalPreTreatmentsClicked();
    }

    /**
     * The counts are the sizes of the received, pended, in-process and processed lists, in that
     * order.
     */
    void bindClaimCounts(int received, int pended, int in_process, int processed);
    void bindClaimDateRange(LocalDate fromDate, LocalDate toDate);

    /**
     * Called after each claim list result with the adapter already filled and the tab index to
     * select.
     */
    void configureClaimListPager(ClaimListPagerAdapter pagerAdapter, int selectedTabIndex);

    void bindMemberContext(MemberContext memberContext);

    void setDentalPretreatmentOptionStatus(boolean enabled);
}
