/*
 * Contract for the dental pre-treatment sheet view: it takes claim view models to show and reports
 * a claim click or a close request to its observers.
 */
package com.melrevan.mobile.screens.claimlist.dentalpretreat;

import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface DentalPreTreatmentViewMvc extends ObservableViewMvc<DentalPreTreatmentViewMvc.Listener> {

    interface Listener {
        void onDentalPreTreatmentClaimClicked(ClaimListItemViewModel claimListItemViewModel);
        void onClose();
    }

    void bindDentalPreTreatmentClaims(List<ClaimListItemViewModel> claimList);
}
