/*
 * Contract for one row view that shows a family member's authorization, is bound to a model, and
 * reports each checkbox click with the new checked state to registered listeners.
 */
package com.melrevan.mobile.screens.phi;

import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface FamilyMemberAuthorizationViewMvc extends ObservableViewMvc<FamilyMemberAuthorizationViewMvc.Listener> {
    interface Listener {
        void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMemberAuthorization, boolean isAuthorized);
    }

    void bindFamilyMemberAuthorization(FamilyMemberAuthorization familyMemberAuthorization);
}
