/*
 * Sets the contract between HomeController and the home screen view. The controller pushes member
 * context, claim pager, accumulator and flexible spending data in through the bind and configure
 * methods. The view reports user actions back through Listener. Its parent interfaces add the
 * toolbar container, the progress indicator and listener registration.
 */
package com.melrevan.mobile.screens.home;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melrevan.mobile.data.models.accumulators.BucketGroup;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface HomeViewMvc
        extends NavigationToolbarContainerViewMvc,
        ProgressViewMvc,
        ObservableViewMvc<HomeViewMvc.Listener> {

    interface Listener extends ToolbarListener {
        void onGroupListSelectionChange(int selectedGroupIndex);

        void onClaimTabSelected(int tabPosition);

        void onClaimClicked(ClaimListItemViewModel claim);

        void onViewMoreClaimsClicked();

        void onAccumulatorsClicked();

        void onFlexAccountDetailsClicked();

        void onFindProviderClicked();

        void onIdCardClicked();
    }

    void bindMemberContext(MemberContext memberContext);

    /**
     * Takes the pager adapter and the tab to select. HomeController calls it twice, first with
     * placeholder pages and then with the loaded claim list.
     */
    void configureClaimListPager(
            FragmentStateAdapter pagerAdapter,
            int selectedTab);

    void bindAccumulatorData(BucketGroup accumulatorData);

    void bindFlexAccountBalances(List<FlexibleSpendingAccount> flexibleSpendingAccounts);

    void bindFlexBalanceLink(String flexBalanceLink);

    void configureFlexDisplay(boolean display);

    void configureAccumulatorsDisplay(boolean display);

    void configureIdCard(boolean show);
}
