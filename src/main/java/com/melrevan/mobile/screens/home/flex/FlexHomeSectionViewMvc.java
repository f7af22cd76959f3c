/*
 * Contract for the home-screen flex section: it binds a details link and per-year balances, and
 * tells listeners when the link is clicked.
 */
package com.melrevan.mobile.screens.home.flex;

import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface FlexHomeSectionViewMvc extends ObservableViewMvc<FlexHomeSectionViewMvc.Listener> {

    interface Listener {
        void onFlexAccountDetailsClicked();
    }

    void bindFlexBalanceLink(String viewType);

    void bindFlexAccountBalances(List<FlexibleSpendingAccount> flexibleSpendingAccountList);

}
