package com.melrevan.mobile.networking.schema.members;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A family member whose data the user may view: the member key plus names.
 */
public class AuthorizedViewMember extends MemberKey {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
