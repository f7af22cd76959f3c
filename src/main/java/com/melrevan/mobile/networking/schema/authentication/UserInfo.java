/*
 * Read-only holder for a signed-in user's identity as Gson reads it from JSON: the user id, user
 * name and email address, each kept as a string.
 */
package com.melrevan.mobile.networking.schema.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor or setters are declared, so the fields get values only through deserialization,
 * and a key absent from the JSON leaves its field null.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("emailAddress")
    private String emailAddress;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
