package com.melrevan.mobile.screens.common.dialogs.actiondialog;

/**
 * {@link ActionDialog} instances post instances of this Object
 * through the {@link com.melrevan.mobile.screens.common.dialogs.DialogEventBus DialogEventBus};
 * the dialog tag is supplied by the
 * instantiator of the dialog and can be used to filter user responses
 * by intended dialog target.
 *
 */
public class ActionDialogEvent {

    private final int    actionCode;
    private final String dialogTag;

    /**
     * A null tag becomes "", so getDialogTag never returns null and subscribers can compare tags
     * with equals directly.
     */
    public ActionDialogEvent(int actionCode, String dialogTag) {
        this.actionCode = actionCode;
        this.dialogTag  = dialogTag == null ? "" : dialogTag;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getDialogTag() {
        return dialogTag;
    }
}
