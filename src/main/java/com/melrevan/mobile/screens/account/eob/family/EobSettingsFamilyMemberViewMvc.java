/*
 * Contract for one family member row: callers register a Listener to hear which EOB preference a
 * tap selects for a member, and push that member's settings in through bindMemberEobSettings.
 */
package com.melrevan.mobile.screens.account.eob.family;

import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.MemberEobSettings;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface EobSettingsFamilyMemberViewMvc extends ObservableViewMvc<EobSettingsFamilyMemberViewMvc.Listener> {
    public interface Listener {
        /**
         * The first argument is the row's member code taken from the bound settings.
         */
        void onFamilyMemberEobPreferenceClicked(String empId, EobPreference eobPreference);
    }

    void bindMemberEobSettings(MemberEobSettings memberEobSettings);
}
