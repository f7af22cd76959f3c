package com.melrevan.mobile.screens.common.dialogs.promptdialog;

/**
 * {@link PromptDialog} instances post instances of this Object
 * through the {@link com.melrevan.mobile.screens.common.dialogs.DialogEventBus DialogEventBus};
 * the dialog tag is supplied by the
 * instantiator of the dialog and can be used to filter user responses
 * by intended dialog target.
 *
 */
public class PromptDialogEvent {

    public enum PromptButton { POSITIVE, NEGATIVE }

    /**
     * Marks events built without an action code. hasActionCode compares against it, so a
     * caller-supplied code equal to this value reads as no code.
     */
    private static final int   NO_ACTION_CODE = -918675309;

    private final PromptButton promptButton;
    private final int          actionCode;
    private final String       dialogTag;

    public PromptDialogEvent(PromptButton promptButton, String dialogTag) {
        this.promptButton = promptButton;
        this.dialogTag    = dialogTag == null ? "" : dialogTag;
        // Events from this constructor always report hasActionCode as false.
        actionCode        = NO_ACTION_CODE;
    }

    public PromptDialogEvent(PromptButton promptButton, int actionCode, String dialogTag) {
        this.promptButton = promptButton;
        this.actionCode   = actionCode;
        // Keeps the tag as passed, without null mapping. PromptDialog always supplies a non-null
        // tag from its arguments.
        this.dialogTag    = dialogTag;
    }

    public PromptButton getClickedButton() {
        return promptButton;
    }

    public String getDialogTag() {
        return dialogTag;
    }

    public boolean hasActionCode() {
        return actionCode != NO_ACTION_CODE;
    }

    /**
     * Returns the no-code marker when hasActionCode is false, so check that first.
     */
    public int getActionCode() {
        return actionCode;
    }
}
