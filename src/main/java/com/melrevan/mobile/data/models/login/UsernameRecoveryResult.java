/*
 * Pairs a user name with a flag that marks whether the lookup matched a valid user. Both values
 * are set once in the constructor.
 */
package com.melrevan.mobile.data.models.login;

public class UsernameRecoveryResult {

    private String userName;

    private boolean validUserMatch;

    public UsernameRecoveryResult(String userName, boolean validUserMatch) {
        this.userName = userName;
        this.validUserMatch = validUserMatch;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isValidUserMatch() {
        return validUserMatch;
    }
}
