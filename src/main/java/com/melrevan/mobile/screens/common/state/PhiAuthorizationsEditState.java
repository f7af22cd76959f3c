/*
 * Builds an editable copy of a member's PHI authorizations and records, in isModified, whether any
 * sharing choice changed. The constructor copies the identifier, fills missing start and end
 * dates, and rebuilds every family member's authorization, so edits don't reach the source object.
 * updateFamilyMemberEditState and setOtherFamilyAuthorized change the copy and set the flag, while
 * isFamilyMemberAuthorized reads the copy back.
 */
package com.melrevan.mobile.screens.common.state;

import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.data.models.phi.PhiAuthorizations;

import java.time.LocalDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PhiAuthorizationsEditState models a PhiAuthorizations object containing all the state
 * for editing the member share status for the member and all family members.
 */
public class PhiAuthorizationsEditState extends PhiAuthorizations implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean isModified;

    public PhiAuthorizationsEditState(PhiAuthorizations originalAuthorizations) {
        // A null start date becomes today's date at the moment of construction, and a null end
        // date becomes a fixed far-future date, so the copy never holds null dates.
        super(
                originalAuthorizations.getAuthorizationSetId(),
                new MemberIdentifier(originalAuthorizations.getMemberIdentifier()),
                LocalDate.from(originalAuthorizations.getStartDate() != null ? originalAuthorizations.getStartDate() : LocalDate.now()),
                LocalDate.from(originalAuthorizations.getEndDate() != null ? originalAuthorizations.getEndDate() : LocalDate.of(9999, 12, 31)),
                originalAuthorizations.isActive(),
                originalAuthorizations.isOtherFamilyAuthorized(),
                deepCloneFamilyMemberAuthorizations(originalAuthorizations.getFamilyMemberAuthorizations())
        );
    }

    /**
     * Each family member is rebuilt into a new list, so calling setAuthorized on a copy leaves the
     * original authorization unchanged.
     */
    private static List<FamilyMemberAuthorization> deepCloneFamilyMemberAuthorizations(List<FamilyMemberAuthorization> familyMemberAuthorizations) {
        List<FamilyMemberAuthorization> clonedAuthorizations = new ArrayList<>(familyMemberAuthorizations.size());
        for (FamilyMemberAuthorization original : familyMemberAuthorizations) {
            FamilyMemberAuthorization cloned = new FamilyMemberAuthorization(
                    original.getFirstName(),
                    original.getLastName(),
                    original.getMemberCode(),
                    original.getRelationship(),
                    original.isAuthorized(),
                    original.getAge(),
                    LocalDate.from(original.getDateOfBirth())
            );
            clonedAuthorizations.add(cloned);
        }
        return clonedAuthorizations;
    }

    // Responsible for updating the share phi authorization for a family member
    public void updateFamilyMemberEditState(String memberCode, boolean isShared) {
        // Member codes match case-insensitively, and only the first match is changed; an unknown
        // code changes nothing and leaves isModified as it was.
        for (FamilyMemberAuthorization familyMemberAuthorization : familyMemberAuthorizations) {
            if (familyMemberAuthorization.getMemberCode().equalsIgnoreCase(memberCode)) {
                familyMemberAuthorization.setAuthorized(isShared);
                isModified = true;
                break;
            }
        }
    }

    public boolean isFamilyMemberAuthorized(String memberCode) {
        for (FamilyMemberAuthorization familyMemberAuthorization : this.familyMemberAuthorizations) {
            if (familyMemberAuthorization.getMemberCode().equalsIgnoreCase(memberCode)) {
                return familyMemberAuthorization.isAuthorized();
            }
        }
        // A member code with no match reads as not authorized.
        return false;
    }

    public void setOtherFamilyAuthorized(boolean isOtherFamilyAuthorized) {
        otherFamilyAuthorized = isOtherFamilyAuthorized;
        // isModified is set on every call, even when the value does not change.
        isModified = true;
    }

    public boolean isModified() {
        return isModified;
    }
}
