/*
 * Declares the PHI authorization screen's view, which renders content text and family-member
 * authorizations and reports checkbox and button actions to its listeners.
 */
package com.melrevan.mobile.screens.entrance.registration.phi;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface RegistrationPhiViewMvc extends ObservableViewMvc<RegistrationPhiViewMvc.Listener> {

    interface Listener {

        void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMember, boolean checked);

        void onOtherFamilyMembersClicked(boolean checked);

        void onAgreeButtonClicked();

        void onDisagreeButtonClicked();

    }

    void bindContent(List<ContentItem> contentItems);

    /**
     * The list fills the family-member rows, and the flag sets the separate other-family checkbox.
     */
    void bindPhiAuthorizations(List<FamilyMemberAuthorization> familyMemberPhiAuths, boolean otherFamilyAuthorized);

}
