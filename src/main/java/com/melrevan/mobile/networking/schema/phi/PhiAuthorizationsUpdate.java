/*
 * Request body built from the member's key, a replaceSetId string, the other-family flag and a
 * list of family-member grants. The grant list is written under "newFamilyMemberAuthorizations",
 * unlike the "familyMemberAuthorizations" key read by PhiAuthorizations, so the two types do not
 * share a JSON shape.
 */
package com.melrevan.mobile.networking.schema.phi;

import com.melrevan.mobile.networking.schema.members.MemberKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhiAuthorizationsUpdate implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("replaceSetId")
    private String replaceSetId;

    @Expose
    @SerializedName("member")
    private MemberKey memberKey;

    @Expose
    @SerializedName("otherFamilyAuthorized")
    private boolean otherFamilyAuthorized;

    @Expose
    @SerializedName("newFamilyMemberAuthorizations")
    private List<FamilyMemberAuthorization> familyMemberAuthorizations = new ArrayList<>();

    public PhiAuthorizationsUpdate() {
        // default constructor
    }

    /**
     * Stores the caller's list reference as is, replacing the empty default; passing null leaves
     * the field null, and Gson then omits it by default.
     */
    public PhiAuthorizationsUpdate(MemberKey memberKey, String replaceSetId, boolean otherFamilyAuthorized, List<FamilyMemberAuthorization> familyMemberAuthorizations) {
        this.memberKey = memberKey;
        this.replaceSetId = replaceSetId;
        this.otherFamilyAuthorized = otherFamilyAuthorized;
        this.familyMemberAuthorizations = familyMemberAuthorizations;
    }


    public MemberKey getMemberKey() {
        return this.memberKey;
    }

    public void setMemberKey(MemberKey memberKey) {
        this.memberKey = memberKey;
    }


    public String getReplaceSetId() {
        return this.replaceSetId;
    }

    public void setReplaceSetId(String replaceSetId) {
        this.replaceSetId = replaceSetId;
    }


    public boolean isOtherFamilyAuthorized() {
        return this.otherFamilyAuthorized;
    }

    public void setOtherFamilyAuthorized(boolean otherFamilyAuthorized) {
        this.otherFamilyAuthorized = otherFamilyAuthorized;
    }


    /**
     * The returned list is the held instance, so changes made to it change what gets serialized.
     */
    public List<FamilyMemberAuthorization> getFamilyMemberAuthorizations() {
        return familyMemberAuthorizations;
    }

    public void setFamilyMemberAuthorizations(List<FamilyMemberAuthorization> familyMemberAuthorizations) {
        this.familyMemberAuthorizations = familyMemberAuthorizations;
    }

}
