/*
 * Contract for one claim row view: bindClaimListItem fills the row from a view model, and
 * registered listeners are told which view model was clicked.
 */
package com.melrevan.mobile.screens.claimlist.listitems;

import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface ClaimListItemViewMvc extends ObservableViewMvc<ClaimListItemViewMvc.Listener> {

    void bindClaimListItem(ClaimListItemViewModel claimListItemViewModel);

    interface Listener {
        void onClaimClicked(ClaimListItemViewModel claimListItem);
    }
}
