/*
 * Shows a one-button informational dialog built from three string arguments. Unlike ActionDialog,
 * it holds no event bus and posts nothing. The button click only calls onButtonClicked, which
 * dismisses the dialog. Because onCreateDialog is final, a subclass can change the response only
 * by overriding the protected onButtonClicked.
 */
package com.melrevan.mobile.screens.common.dialogs.infodialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.dialogs.BaseDialog;

/**
 * A dialog that displays a title, a message, and a single button.  When the button
 * is clicked, the dialog is simply dismissed.  If you need
 * to know when the button is clicked, consider using
 * {@link com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialog ActionDialog} instead.
 *
 */
public class InfoDialog extends BaseDialog {

    /**
     * These keys are written by newInfoDialog and read once each in onCreateDialog.
     */
    protected final static String ARG_TITLE        = "arg_title";
    protected final static String ARG_MESSAGE      = "arg_message";
    protected final static String ARG_BUTTON_LABEL = "arg_button_label";


    private TextView titleText;
    private TextView messageText;
    private Button   button;

    /**
     * The Bundle is sized for the three strings stored here. Creating the dialog any other way
     * leaves no arguments, and onCreateDialog then throws.
     */
    public static InfoDialog newInfoDialog(String title, String message, String buttonLabel) {
        InfoDialog dialog = new InfoDialog();
        Bundle     args   = new Bundle(3);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON_LABEL, buttonLabel);
        dialog.setArguments(args);
        return dialog;
    }


    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            throw new IllegalStateException("dialog arguments must not be null");
        }

        Dialog dialog = new Dialog(requireContext());
        // The dialog_info layout and its view ids are the same ones ActionDialog uses.
        dialog.setContentView(R.layout.dialog_info);

        titleText   = (TextView) dialog.findViewById(R.id.info_dialog_title);
        messageText = (TextView) dialog.findViewById(R.id.info_dialog_message);
        button      = (Button)dialog.findViewById(R.id.info_dialog_button);

        titleText.setText(getArguments().getString(ARG_TITLE));
        messageText.setText(getArguments().getString(ARG_MESSAGE));
        button.setText(getArguments().getString(ARG_BUTTON_LABEL));

        // The click goes through the overridable method rather than calling dismiss directly, so a
        // subclass sees every button click.
        button.setOnClickListener((view) -> onButtonClicked());

        return dialog;
    }


    /**
     * This is the default response. An override that skips super leaves the dialog on screen.
     */
    protected void onButtonClicked() {
        dismiss();
    }
}
