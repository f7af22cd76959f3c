/*
 * Immutable result of a username-change dialog that passed validation, carrying the confirming
 * password and the requested username to subscribers of the dialog event bus.
 */
package com.melrevan.mobile.screens.common.dialogs.account;

public class UsernameChangeDialogEvent {

  private final String currentPassword;
  private final String requestedUsername;

  public UsernameChangeDialogEvent(
      String currentPassword,
      String requestedUsername
  ) {

    // Null inputs become empty strings, so the getters never return null.
    this.currentPassword = currentPassword == null ? "" : currentPassword;
    this.requestedUsername = requestedUsername == null ? "" : requestedUsername;
  }

  public String getCurrentPassword() {
    return currentPassword;
  }

  public String getRequestedUsername() {
    return requestedUsername;
  }

}
