package com.melrevan.mobile.screens.common.dialogs.promptdialog;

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
 * A generic prompt dialog with two buttons and an optional tag that will be delivered back to the
 * caller upon the user clicking either button within a
 * {@link PromptDialogEvent}
 * posted to the global
 * {@link com.melrevan.mobile.screens.common.dialogs.DialogEventBus DialogEventBus}.
 * Use the tag if you anticipate using the same dialog for different purposes originating from
 * different flows/screens with results that need to be delivered to the appropriate screen.
 * Optional action codes for each button can also be supplied and are delivered within the
 * {@link PromptDialogEvent}.
 *
 */
public class PromptDialog extends BaseDialog {

    protected final static String ARG_TITLE                  = "arg_title";
    protected final static String ARG_MESSAGE                = "arg_message";
    protected final static String ARG_BUTTON_POSITIVE_LABEL  = "arg_button_positive_label";
    protected final static String ARG_BUTTON_NEGATIVE_LABEL  = "arg_button_negative_label";
    protected final static String ARG_POSITIVE_ACTION_CODE   = "arg_positive_action_code";
    protected final static String ARG_NEGATIVE_ACTION_CODE   = "arg_negative_action_code";
    protected final static String ARG_DIALOG_TAG             = "arg_dialog_tag";


    private DialogEventBus dialogEventBus;

    private TextView titleText;
    private TextView messageText;
    private Button   positiveButton;
    private Button   negativeButton;

    /**
     * Creates a new {@link PromptDialog}.  When either button
     * is clicked, the dialog is dismissed, and the button clicked
     * is delivered back in a
     * {@link PromptDialogEvent}.  The optional String "tag" can be used by the
     * {@link PromptDialogEvent} consumer to route the message to the correct destination;
     * the same "tag" will be delivered within the {@link PromptDialogEvent}
     * when a button is clicked.
     *
     * @param title                 dialog title
     * @param message               dialog message
     * @param positiveButtonLabel   positive button label
     * @param negativeButtonLabel   negative button label
     * @param dialogTag             a String optional "tag" to identify the dialog that will
     *                              be returned to the caller when a dialog button is clicked within
     *                              a {@link PromptDialogEvent}; it is the caller's option to determine
     *                              what "tag" to use to differentiate this dialog
     *
     * @return                      instance of the new {@link PromptDialog}
     *                              that can be shown by caller
     */
    public static PromptDialog newPromptDialog(String title,
                                               String message,
                                               String positiveButtonLabel,
                                               String negativeButtonLabel,
                                               String dialogTag) {
        // No action codes are stored here. onCreateDialog therefore wires both buttons to events
        // whose hasActionCode is false.
        PromptDialog dialog = new PromptDialog();
        Bundle       args   = new Bundle(4);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_POSITIVE_LABEL, positiveButtonLabel);
        args.putString(ARG_BUTTON_NEGATIVE_LABEL, negativeButtonLabel);
        // A null tag is stored as "", so handlers read a non-null tag from the arguments.
        args.putString(ARG_DIALOG_TAG, dialogTag == null ? "" : dialogTag);
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Both action codes are stored. Each button's event carries its code, and hasActionCode is
     * true unless the code equals PromptDialogEvent's no-code marker.
     */
    public static PromptDialog newPromptDialog(String title,
                                               String message,
                                               String positiveButtonLabel,
                                               String negativeButtonLabel,
                                               int    positiveActionCode,
                                               int    negativeActionCode,
                                               String dialogTag) {
        PromptDialog dialog = new PromptDialog();
        Bundle       args   = new Bundle(6);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_POSITIVE_LABEL, positiveButtonLabel);
        args.putInt(ARG_POSITIVE_ACTION_CODE, positiveActionCode);
        args.putString(ARG_BUTTON_NEGATIVE_LABEL, negativeButtonLabel);
        args.putInt(ARG_NEGATIVE_ACTION_CODE, negativeActionCode);
        args.putString(ARG_DIALOG_TAG, dialogTag == null ? "" : dialogTag);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus is fetched in onCreate, before any button handler can post through it.
        dialogEventBus = getCompositionRoot().getDialogEventBus();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Fails fast when the dialog was instantiated without a newPromptDialog factory, since
        // every label and the tag come from the arguments.
        if (getArguments() == null) {
            throw new IllegalStateException("dialog arguments must not be null");
        }

        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_prompt);
        titleText      = (TextView) dialog.findViewById(R.id.prompt_dialog_title);
        messageText    = (TextView) dialog.findViewById(R.id.prompt_dialog_message);
        positiveButton  = (Button) dialog.findViewById(R.id.prompt_dialog_positive_button);
        negativeButton  = (Button) dialog.findViewById(R.id.prompt_dialog_negative_button);

        titleText.setText(getArguments().getString(ARG_TITLE));
        messageText.setText(getArguments().getString(ARG_MESSAGE));
        positiveButton.setText(getArguments().getString(ARG_BUTTON_POSITIVE_LABEL));
        negativeButton.setText(getArguments().getString(ARG_BUTTON_NEGATIVE_LABEL));

        // The handler is chosen by the key's presence, not its value. A dialog from the
        // five-argument factory lacks the key and uses the code-free event; any stored int,
        // including 0, counts as a code.
        if (getArguments().containsKey(ARG_POSITIVE_ACTION_CODE)) {
            positiveButton.setOnClickListener((view) -> positiveActionButtonClicked(getArguments().getInt(ARG_POSITIVE_ACTION_CODE), getArguments().getString(ARG_DIALOG_TAG)));
        }
        else {
            positiveButton.setOnClickListener((view) -> positiveButtonClicked(getArguments().getString(ARG_DIALOG_TAG)));
        }

        // The negative button follows the same rule, decided independently of the positive one.
        if (getArguments().containsKey(ARG_NEGATIVE_ACTION_CODE)) {
           negativeButton.setOnClickListener((view) -> negativeActionButtonClicked(getArguments().getInt(ARG_NEGATIVE_ACTION_CODE), getArguments().getString(ARG_DIALOG_TAG)));
        }
        else {
            negativeButton.setOnClickListener((view) -> negativeButtonClicked(getArguments().getString(ARG_DIALOG_TAG)));
        }

        return dialog;
    }


    /**
     * The tag comes from the arguments, so it is "" when the dialog was created with a null tag.
     */
    private void positiveButtonClicked(String tag) {
        dismiss();
        dialogEventBus.postEvent(new PromptDialogEvent(PromptDialogEvent.PromptButton.POSITIVE, tag));
    }

    /**
     * Dismisses, then posts POSITIVE with the stored code and tag; each click yields exactly one
     * event.
     */
    private void positiveActionButtonClicked(int actionCode, String tag) {
        dismiss();
        dialogEventBus.postEvent(new PromptDialogEvent(PromptDialogEvent.PromptButton.POSITIVE, actionCode, tag));
    }

    private void negativeButtonClicked(String tag) {
        dismiss();
        dialogEventBus.postEvent(new PromptDialogEvent(PromptDialogEvent.PromptButton.NEGATIVE, tag));
    }

    /**
     * Dismisses, then posts NEGATIVE with the stored code and tag.
     */
    private void negativeActionButtonClicked(int actionCode, String tag) {
        dismiss();
        dialogEventBus.postEvent(new PromptDialogEvent(PromptDialogEvent.PromptButton.NEGATIVE, actionCode, tag));
    }
}
