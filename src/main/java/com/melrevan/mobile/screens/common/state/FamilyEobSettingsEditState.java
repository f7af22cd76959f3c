/*
 * Builds an editable copy of a member's and family's EOB settings and records, in isModified,
 * whether a preference was changed. The constructor copies the member identifier and rebuilds
 * every family entry through deepCloneFamilyMemberEobSettings, so later edits to the family list
 * don't reach the source object. The update methods then write straight into the inherited fields
 * and the copied list.
 */
package com.melrevan.mobile.screens.common.state;

import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.FamilyEobSettings;
import com.melrevan.mobile.data.models.account.eob.MemberEobSettings;
import com.melrevan.mobile.data.models.members.MemberIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FamilyEobSettingsEditState models a FamilyEobSettings object containing all the state
 * for editing the eob preferences for the member and all family members.
 */
public class FamilyEobSettingsEditState extends FamilyEobSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean isModified;

    public FamilyEobSettingsEditState(FamilyEobSettings currentGroupSettings) {
        super(
                new MemberIdentifier(currentGroupSettings.getMemberIdentifier()),
                currentGroupSettings.getPersonType(),
                currentGroupSettings.getSortPositionInFamily(),
                currentGroupSettings.getCurrentEobPreference(),
                currentGroupSettings.hasEmail(),
                currentGroupSettings.getEmailAddress(),
                deepCloneFamilyMemberEobSettings(currentGroupSettings.getFamilyMemberEobSettings())
        );
    }

    /**
     * Each entry is rebuilt field by field into a new list, so calling setCurrentEobPreference on
     * a copy leaves the original entry unchanged.
     */
    private static List<MemberEobSettings> deepCloneFamilyMemberEobSettings(List<MemberEobSettings> originalEobSettings) {
        List<MemberEobSettings> clonedSettings = new ArrayList<>(originalEobSettings.size());
        for (MemberEobSettings original : originalEobSettings) {
            MemberEobSettings cloned = new MemberEobSettings(
                    original.getFirstName(),
                    original.getLastName(),
                    original.getMemberCode(),
                    original.getPersonType(),
                    original.getSortPositionInFamily(),
                    original.getCurrentEobPreference(),
                    original.isEditEnabled(),
                    original.isPhiAuthorized(),
                    original.hasEmail(),
                    original.getExplanation()
            );
            clonedSettings.add(cloned);
        }
        return clonedSettings;
    }

    public boolean isModified() {
        return isModified;
    }

    public void updateMemberEobPreference(EobPreference updatedPreference) {
        currentEobPreference = updatedPreference;
        // isModified is set on every call, even when the new preference equals the current one.
        isModified = true;
    }

    public void updateMemberEmailAddress(String updatedEmailAddress) {
        emailAddress = updatedEmailAddress;
        // Changing the email sets hasEmail but not isModified, so an email change alone leaves
        // isModified false.
        hasEmail = true;
    }

    // Responsible for updating the EOB preference for a family member
    public void updateFamilyMemberEditState(String memberCode, EobPreference eobPreference) {
        // Member codes match case-insensitively, and only the first match is changed; an unknown
        // code changes nothing and leaves isModified as it was.
        for (MemberEobSettings eobSettings : familyMemberEobSettings) {
            if (eobSettings.getMemberCode().equalsIgnoreCase(memberCode)) {
                eobSettings.setCurrentEobPreference(eobPreference);
                isModified = true;
                break;
            }
        }
    }
}
