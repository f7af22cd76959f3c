package com.melrevan.mobile.screens.common.dialogs.confirmpassword;

/**
 * {@link ConfirmPasswordDialog} instances post instances of this Object
 * through the {@link com.melrevan.mobile.screens.common.dialogs.DialogEventBus DialogEventBus}.
 * The user's response is available via
 * {@link #getButtonPressed() getButtonPressed()} and the
 * entered password via
 * {@link #getPasswordToConfirm() getPasswordToConfirm()}.
 *
 */
public class ConfirmPasswordDialogEvent {

    /**
     * Enumerates the possible buttons pressed by the user; once the user
     * presses either button, the dialog is dismissed.
     */
    public enum DialogButton { POSITIVE, NEGATIVE }

    private final DialogButton buttonPressed;
    private final String       passwordToConfirm;

    public ConfirmPasswordDialogEvent(DialogButton buttonPressed, String passwordToConfirm) {
        this.buttonPressed      = buttonPressed;
        this.passwordToConfirm  = passwordToConfirm;
    }

    public DialogButton getButtonPressed() {
        return buttonPressed;
    }

    /**
     * Never returns null. A NEGATIVE event, which carries null, yields "" here.
     */
    public String getPasswordToConfirm() {
        return passwordToConfirm == null ? "" : passwordToConfirm;
    }

    /**
     * True only when something remains after trim(). For example, "   " gives false, although
     * getPasswordToConfirm returns it unchanged.
     */
    public boolean isPasswordProvided() {
        return passwordToConfirm != null  &&  passwordToConfirm.trim().length() > 0;
    }
}
