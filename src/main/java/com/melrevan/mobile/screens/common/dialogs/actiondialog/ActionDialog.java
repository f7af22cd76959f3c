/*
 * Shows a one-button dialog whose title, message, button label, action code and tag are stored in
 * the fragment's argument Bundle by newActionDialog before it is shown. onCreate caches the shared
 * DialogEventBus from the composition root. onCreateDialog inflates dialog_info, fills the three
 * views from the arguments and wires the button. A click dismisses the dialog and then posts an
 * ActionDialogEvent with the stored code and tag, using the bus that onCreate set.
 */
package com.melrevan.mobile.screens.common.dialogs.actiondialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.dialogs.BaseDialog;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;

/**
 * A dialog that displays a title, a message, and a single button.  When the button
 * is clicked, the provided action code and dialog tag {@link String} will be delivered back
 * in an {@link ActionDialogEvent}
 * through the app-wide {@link com.melrevan.mobile.screens.common.dialogs.DialogEventBus DialogEventBus};
 * {@link ActionDialogEvent#getDialogTag() getDialogTag()}
 * can be used to route the response to the screen that shows the dialog.
 *
 */
public class ActionDialog extends BaseDialog {

    /**
     * These keys are written only by newActionDialog and read back only by onCreateDialog and its
     * click listener.
     */
    protected final static String ARG_TITLE          = "arg_title";
    protected final static String ARG_MESSAGE        = "arg_message";
    protected final static String ARG_BUTTON_LABEL   = "arg_button_label";
    protected final static String ARG_ACTION_CODE    = "arg_action_code";
    protected final static String ARG_DIALOG_TAG     = "arg_dialog_tag";


    private DialogEventBus dialogEventBus;
    private TextView       titleText;
    private TextView       messageText;
    private Button         button;

    /**
     * The values go into the arguments, not into fields, so they survive the framework re-creating
     * the fragment. A null tag is stored as an empty string, so the tag read on click is never
     * null.
     */
    public static ActionDialog newActionDialog(String title, String message, String buttonLabel, int actionCode, String dialogTag) {
        ActionDialog dialog = new ActionDialog();
        Bundle       args   = new Bundle(5);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_LABEL, buttonLabel);
        args.putInt(ARG_ACTION_CODE, actionCode);
        args.putString(ARG_DIALOG_TAG, dialogTag == null ? "" : dialogTag);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is cached here because onButtonClicked posts to it, and onCreate runs before
        // onCreateDialog in the fragment lifecycle.
        dialogEventBus = getCompositionRoot().getDialogEventBus();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments are missing only when the dialog is built without newActionDialog. Failing
        // here is better than failing later on a null Bundle.
        if (getArguments() == null) {
            throw new IllegalStateException("dialog arguments must not be null");
        }
        Dialog dialog = new Dialog(requireContext());
        // The layout and view ids are the same ones InfoDialog uses.
        dialog.setContentView(R.layout.dialog_info);
        titleText   = (TextView) dialog.findViewById(R.id.info_dialog_title);
        messageText = (TextView) dialog.findViewById(R.id.info_dialog_message);
        button      = (Button) dialog.findViewById(R.id.info_dialog_button);
        titleText.setText(getArguments().getString(ARG_TITLE));
        messageText.setText(getArguments().getString(ARG_MESSAGE));
        button.setText(getArguments().getString(ARG_BUTTON_LABEL));

        // The action code and tag are read from the arguments when the button is clicked, not when
        // the listener is attached.
        button.setOnClickListener(view -> onButtonClicked(getArguments().getInt(ARG_ACTION_CODE), getArguments().getString(ARG_DIALOG_TAG)));
        return dialog;
    }

    private void onButtonClicked(int actionCode, String dialogTag) {
        // The dialog is dismissed before the event is posted, so subscribers receive the event
        // only after dismissal has been requested.
        dismiss();
        dialogEventBus.postEvent(new ActionDialogEvent(actionCode, dialogTag));
    }
}
