package com.melrevan.mobile.screens.common.dialogs.confirmpassword;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.dialogs.BaseDialog;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;

/**
 * A dialog that displays a title, a message, a password input control,
 * and positive and negative buttons.  When either button is clicked, a
 * {@link ConfirmPasswordDialogEvent} is posted
 * through the app-wide
 * {@link com.melrevan.mobile.screens.common.dialogs.DialogEventBus DialogEventBus}.
 * For the positive button, the {@link ConfirmPasswordDialogEvent} instance contains the {@link String}
 * password input by the user.  The dialog is dismissed upon either
 * button being clicked.  The dialog has no "tag".
 *
 */
public class ConfirmPasswordDialog extends BaseDialog {

    protected final static String ARG_TITLE                  = "arg_title";
    protected final static String ARG_MESSAGE                = "arg_message";
    protected final static String ARG_BUTTON_POSITIVE_LABEL  = "arg_button_positive_label";
    protected final static String ARG_BUTTON_NEGATIVE_LABEL  = "arg_button_negative_label";


    private DialogEventBus dialogEventBus;
    private EditText       passwordInputValue;

    /**
     * Creates a new {@link ConfirmPasswordDialog}.  When either button
     * is clicked, the dialog is dismissed, and the button clicked
     * is delivered back in a
     * {@link ConfirmPasswordDialogEvent}.  The dialog has no "tag"
     * parameter to use for identifying it.
     *
     * @param title                 dialog title
     * @param message               dialog message
     * @param positiveButtonLabel   positive button label
     * @param negativeButtonLabel   negative button label
     *
     * @return                      instance of the new {@link ConfirmPasswordDialog}
     *                              that can be shown by caller
     */
    public static ConfirmPasswordDialog newConfirmPasswordDialog(String title, String message, String positiveButtonLabel, String negativeButtonLabel) {
        // The arguments hold only text, with no tag or action code, so subscribers cannot tell two
        // open instances apart by their events.
        ConfirmPasswordDialog dialog = new ConfirmPasswordDialog();
        Bundle                args   = new Bundle(4);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_POSITIVE_LABEL, positiveButtonLabel);
        args.putString(ARG_BUTTON_NEGATIVE_LABEL, negativeButtonLabel);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus is fetched in onCreate, before either click handler can run and post through it.
        dialogEventBus = getCompositionRoot().getDialogEventBus();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Fails fast when the dialog was instantiated without newConfirmPasswordDialog, because
        // every label comes from the arguments.
        if (getArguments() == null) {
            throw new IllegalStateException("dialog arguments must not be null");
        }

        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_confirm_password);
        // Kept as a field so the positive listener reads the field's contents at click time rather
        // than at creation.
        passwordInputValue     = (EditText) dialog.findViewById(R.id.confirm_password_value);
        TextView titleText     = (TextView) dialog.findViewById(R.id.confirm_password_dialog_title);
        TextView messageText   = (TextView) dialog.findViewById(R.id.confirm_password_dialog_message);
        Button   positiveButton = (Button) dialog.findViewById(R.id.confirm_password_positive_button);
        Button   negativeButton = (Button) dialog.findViewById(R.id.confirm_password_negative_button);

        titleText.setText(getArguments().getString(ARG_TITLE));
        messageText.setText(getArguments().getString(ARG_MESSAGE));
        positiveButton.setText(getArguments().getString(ARG_BUTTON_POSITIVE_LABEL));
        negativeButton.setText(getArguments().getString(ARG_BUTTON_NEGATIVE_LABEL));

        // The text is taken when the button is pressed, so it may be empty. An empty field posts
        // "" and isPasswordProvided returns false.
        positiveButton.setOnClickListener((view) -> positiveButtonClicked(passwordInputValue.getText().toString()));
        negativeButton.setOnClickListener((view) -> negativeButtonClicked());

        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Dismisses, then posts POSITIVE with exactly what was typed, untrimmed.
     */
    private void positiveButtonClicked(String enteredPassword) {
        dismiss();
        dialogEventBus.postEvent(new ConfirmPasswordDialogEvent(ConfirmPasswordDialogEvent.DialogButton.POSITIVE, enteredPassword));
    }

    /**
     * Posts NEGATIVE with a null password. The event maps it to "" in getPasswordToConfirm and to
     * false in isPasswordProvided.
     */
    private void negativeButtonClicked() {
        dismiss();
        dialogEventBus.postEvent(new ConfirmPasswordDialogEvent(ConfirmPasswordDialogEvent.DialogButton.NEGATIVE, null));
    }
}
