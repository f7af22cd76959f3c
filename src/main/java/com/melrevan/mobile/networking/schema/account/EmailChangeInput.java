package com.melrevan.mobile.networking.schema.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of the email change. The sibling UsernameChangeInput names its keys the same way.
 */
public class EmailChangeInput implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("newEmail")
    private String newEmail;

    public EmailChangeInput(String username, String newEmail) {
        this.username = username;
        this.newEmail = newEmail;
    }
}
