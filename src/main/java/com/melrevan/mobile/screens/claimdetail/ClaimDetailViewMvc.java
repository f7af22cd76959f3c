/*
 * Contract between ClaimDetailController and the claim detail view: the controller pushes data in
 * through the bind methods and receives user actions through Listener, while the view also
 * supplies the toolbar container and progress display.
 */
package com.melrevan.mobile.screens.claimdetail;

import com.melrevan.mobile.data.models.contact.PhoneNumber;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimDetailViewModel;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface ClaimDetailViewMvc extends NavigationToolbarContainerViewMvc, ProgressViewMvc, ObservableViewMvc<ClaimDetailViewMvc.Listener> {

    /**
     * Includes toolbar and back-navigation events, so one registration brings every user action on
     * the screen to the controller.
     */
    interface Listener extends ToolbarListener, BackNavigationListener {
        void onExplanationOfBenefitsClicked(String claimNumberWhoseEobWasRequested);
        void onContactForClaimHelpClicked(String phoneNumber);
        void onBenefitDenialAppealDetailsClick();
    }

    void bindGroupDisplayDetailsForContextSwitchMessage(String memberGroupName, String memberGroupNumber);

    /**
     * claimType and the message flag come from the launching intent, not from the view model.
     */
    void bindClaimDetail(ClaimDetailViewModel claimDetailViewModel, String claimType, boolean showMemberContextSwitchMessage);

    void bindMemberContextSwitchContent(List<ContentItem> contentItems);

    void bindPhoneNumber(PhoneNumber phoneNumber);
}
