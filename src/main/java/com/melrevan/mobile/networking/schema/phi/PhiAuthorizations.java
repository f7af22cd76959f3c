/*
 * Describes one stored authorization set for a member as the server sends it: an id, start and end
 * dates kept as raw strings with no parsing, an active flag, the member's key, an other-family
 * flag and a list of per-family-member grants. PhiAuthorizationsUpdate uses the same MemberKey and
 * FamilyMemberAuthorization types, but under partly different JSON keys.
 */
package com.melrevan.mobile.networking.schema.phi;

import com.melrevan.mobile.networking.schema.members.MemberKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhiAuthorizations implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("authorizationSetId")
    private String authorizationSetId;

    @Expose
    @SerializedName("startDate")
    private String startDate;

    @Expose
    @SerializedName("endDate")
    private String endDate;

    /**
     * Gson matches this field to "isActive" through the annotation, while the accessors are named
     * isActive and setActive.
     */
    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    @Expose
    @SerializedName("member")
    private MemberKey memberKey;

    @Expose
    @SerializedName("otherFamilyAuthorized")
    private boolean otherFamilyAuthorized;

    /**
     * Starts as an empty list, and the class has only the implicit no-argument constructor, so
     * when the JSON omits the key the list stays empty rather than null.
     */
    @Expose
    @SerializedName("familyMemberAuthorizations")
    private List<FamilyMemberAuthorization> familyMemberAuthorizations = new ArrayList<>();


    public String getAuthorizationSetId() {
        return this.authorizationSetId;
    }

    public void setAuthorizationSetId(String authorizationSetId) {
        this.authorizationSetId = authorizationSetId;
    }


    public MemberKey getMemberKey() {
        return this.memberKey;
    }

    public void setMemberKey(MemberKey memberKey) {
        this.memberKey = memberKey;
    }


    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    public boolean isActive() {
        return this.isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }


    public boolean isOtherFamilyAuthorized() {
        return this.otherFamilyAuthorized;
    }

    public void setOtherFamilyAuthorized(boolean otherFamilyAuthorized) {
        this.otherFamilyAuthorized = otherFamilyAuthorized;
    }


    /**
     * Returns the held list itself, so callers that add or remove entries change this object.
     */
    public List<FamilyMemberAuthorization> getFamilyMemberAuthorizations() {
        return familyMemberAuthorizations;
    }

    public void setFamilyMemberAuthorizations(List<FamilyMemberAuthorization> familyMemberAuthorizations) {
        this.familyMemberAuthorizations = familyMemberAuthorizations;
    }

}
