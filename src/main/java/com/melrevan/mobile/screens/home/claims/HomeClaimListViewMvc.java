package com.melrevan.mobile.screens.home.claims;

import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

/**
 * View for one home claims tab that always shows exactly three fixed claim rows and reports row
 * clicks to its listeners.
 */
public interface HomeClaimListViewMvc extends ObservableViewMvc<HomeClaimListViewMvc.Listener> {

    /**
     * Binds the list of {@link ClaimListItemViewModel}'s to the {@link HomeClaimListViewMvc}.
     *
     * @param claimList List of {@link ClaimListItemViewModel}'s representing the claims. The list
     *                  size must be exactly 3.
     *
     * @throws IllegalArgumentException if the list size is not exactly 3.
     */
    void bindClaimList(List<ClaimListItemViewModel> claimList);

    public interface Listener {
        /**
         * Called only for clicks on claims whose category is not RECEIVED.
         */
        void onClaimClicked(ClaimListItemViewModel claim);
    }
}
