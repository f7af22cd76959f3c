/*
 * Defines the view contract for the EOB settings screen. Data flows in through the bind, reset and
 * update methods, and member actions flow out through Listener callbacks, which
 * EobSettingsController implements and registers in its onStart.
 */
package com.melrevan.mobile.screens.account.eob;

import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.FamilyEobSettings;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface EobSettingsViewMvc
        extends ProgressViewMvc,
        NavigationToolbarContainerViewMvc,
        ObservableViewMvc<EobSettingsViewMvc.Listener> {
    interface Listener extends BackNavigationListener {
        void onGroupListSelectionChange(int groupListItemPosition);

        void onMemberEobPreferenceClicked(EobPreference memberEobPreference);

        void onFamilyMemberEobPreferenceClicked(String memberName, EobPreference familyEobPreference);

        void onInputValidationError(String errorMessage);

        void onUpdateEobPreferencesClicked();

        void onChangeEmailClick();
    }

    void refreshValidationState();

    /**
     * The controller passes true only after a successful email change and false after a failed
     * change or a cancelled dialog.
     */
    void updateEmailAccurateState(boolean emailChangeStateAccurate);

    void bindContent(List<ContentItem> contentItems);

    void bindMemberContext(MemberContext memberContext);

    /**
     * Used to undo a group selection the member declined, showing the given context again.
     */
    void resetMemberContext(MemberContext memberContext);

    /**
     * Also receives the controller's FamilyEobSettingsEditState, so it renders in-progress edits.
     */
    void bindFamilyEobSettings(FamilyEobSettings familyEobSettings);
}
