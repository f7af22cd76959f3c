/*
 * Sets the contract between the PHI authorizations controller and its view. The view shows
 * progress, hosts a navigation toolbar, and reports member toggles, the other-family toggle,
 * finishing and back clicks to its listeners. The controller pushes the screen text and the
 * authorization list.
 */
package com.melrevan.mobile.screens.account.phi;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface PhiAuthorizationsViewMvc extends ProgressViewMvc,
        NavigationToolbarContainerViewMvc, ObservableViewMvc<PhiAuthorizationsViewMvc.Listener> {
    
    interface Listener extends BackNavigationListener {
        void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMemberAuthorization, boolean isAuthorized);
        void onOtherFamilyMembersClicked(boolean isAuthorized);
        void onPhiAuthorizationsFinished();
    }

    /**
     * isOtherFamilyAuthorized sets the single toggle that covers family members outside the list.
     */
    void bindPhiAuthorizations(List<FamilyMemberAuthorization> familyMemberAuthorizationList, boolean isOtherFamilyAuthorized);

    void bindContent(List<ContentItem> contentItems);

}
