/*
 * Serializable account record of user id, user name and email address. The constructor stores a
 * null email as an empty string, so both email checks can call methods on it directly.
 */
package com.melrevan.mobile.data.models.login;

import java.io.Serializable;

public class UserAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String userName;

    private String emailAddress;

    public UserAccount(String userId, String userName, String emailAddress) {
        this.userId = userId;
        this.userName = userName;
        this.emailAddress = emailAddress == null ? "" : emailAddress;
    }

    /**
     * True only when the email contains a non-whitespace character, so an empty or all-space
     * address gives false.
     */
    public boolean hasEmailAddress() { return emailAddress.trim().length() > 0; }

    public boolean emailMatchesUsername() { return userName.equalsIgnoreCase(emailAddress); }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmailAddress() { return emailAddress; }
}
