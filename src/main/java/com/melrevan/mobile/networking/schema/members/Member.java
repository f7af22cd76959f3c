package com.melrevan.mobile.networking.schema.members;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member group of the login user: the member key plus the member's names and the group.
 */
public class Member extends MemberKey {
    private static final long serialVersionUID = 1L;

    /**
     * The family: sourceFlag followed by sequenceNumber.
     */
    @Expose
    @SerializedName("memberId")
    private String memberId;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("groupNumber")
    private String groupNumber;

    @Expose
    @SerializedName("groupName")
    private String groupName;

    public String getMemberId() {
        return memberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }
}
