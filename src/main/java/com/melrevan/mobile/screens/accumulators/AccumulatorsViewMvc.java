/*
 * Defines what the controller and the screen view exchange. The controller pushes in member
 * context, benefit summary availability, accumulator data and the category pager adapter. The view
 * reports group selection, help and benefit summary clicks, plus toolbar and back events, through
 * its Listener.
 */
package com.melrevan.mobile.screens.accumulators;

import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorCategoryPagerAdapter;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

public interface AccumulatorsViewMvc
        extends NavigationToolbarContainerViewMvc, ProgressViewMvc, ObservableViewMvc<AccumulatorsViewMvc.Listener> {
    void bindMemberContext(MemberContext memberContext);

    /**
     * Only changes how the button looks; clicks are still reported either way.
     */
    void setBenefitSummaryStatus(boolean benefitSummaryFileExists);

    void bindAccumulatorData(AccumulatorData result);

    void configureAccumulatorCategoryPager(AccumulatorCategoryPagerAdapter adapter);

    interface Listener extends ToolbarListener, BackNavigationListener {
        /**
         * The index is the position in the member context's group list.
         */
        void onGroupListSelectionChange(int selectedGroupIndex);

        void onHelpInfoButtonClicked();

        void onBenefitSummaryButtonClicked();
    }
}
