/*
 * Immutable carrier for the outcome of the change-email dialog, built once and read through
 * getters by subscribers to the dialog event bus. For a CANCEL button the password and email are
 * empty and useEmailAsUsername is false, so readers should check getDialogButton first.
 */
package com.melrevan.mobile.screens.common.dialogs.account;

public class EmailChangeDialogEvent {

  private final DialogButton dialogButton;
  private final String username;
  private final String currentPassword;
  private final String updatedEmailAddress;
  private final boolean useEmailAsUsername;

  public EmailChangeDialogEvent(
      DialogButton dialogButton,
      String username,
      String currentPassword,
      String updatedEmailAddress,
      boolean useEmailAsUsername
  ) {

    this.dialogButton = dialogButton;
    this.username = username;
    this.currentPassword = currentPassword;
    this.updatedEmailAddress = updatedEmailAddress;
    this.useEmailAsUsername = useEmailAsUsername;
  }

  public DialogButton getDialogButton() {
    return dialogButton;
  }

  public String getUsername() {
    return username;
  }

  public String getCurrentPassword() {
    return currentPassword;
  }

  public String getUpdatedEmailAddress() {
    return updatedEmailAddress;
  }

  public boolean useEmailAsUsername() {
    return useEmailAsUsername;
  }

  /**
   * Which button closed the dialog; SAVE is posted only after every input check passes.
   */
  public enum DialogButton {
    SAVE,
    CANCEL
  }

}
