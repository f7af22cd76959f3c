/*
 * Shows a dialog for choosing a new username, either the account's current email address or a
 * typed-in value, after the user confirms with their current password. The factory stores the
 * account and a flag that says whether the email option is offered. onCreate fetches the event bus
 * and toast helper, and onCreateDialog reads the arguments back and sets up the views. When the
 * flag is false, the email option is disabled and the different-username option is pre-selected.
 * Save runs the checks in the listener and, when they pass, dismisses the dialog and posts a
 * UsernameChangeDialogEvent, while cancel only dismisses it and posts nothing.
 */
package com.melrevan.mobile.screens.common.dialogs.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.screens.common.dialogs.BaseDialog;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.toast.ToastHelper;

public class ChangeUsernameDialog extends BaseDialog {

  /**
   * Key for the flag that decides whether the current-email option can be selected.
   */
  private static final String ARG_SHOW_EMAIL_AS_USERNAME_KEY = "ARG_SHOW_EMAIL_AS_USERNAME_KEY";
  private static final String ARG_USER_ACCOUNT_KEY = "ARG_USER_ACCOUNT_KEY";

  private DialogEventBus dialogEventBus;
  private ToastHelper toastHelper;

  private boolean allowOptionForCurrentEmailAsUsername;
  private UserAccount userAccount;

  private EditText currentPassword;
  private TextView emailAddress;
  private RadioButton optionEmail;
  private RadioButton optionDifferent;
  private EditText usernameDifferent;

//
// Constructor Logic
//

  public static ChangeUsernameDialog newChangeUsernameDialog(UserAccount userAccount, boolean allowEmailAsOption) {
    // Dialogs have to come from this factory, because without arguments onCreateDialog throws.
    ChangeUsernameDialog changeUsernameDialog = new ChangeUsernameDialog();
    Bundle args = new Bundle(2);
    args.putSerializable(ARG_USER_ACCOUNT_KEY, userAccount);
    args.putBoolean(ARG_SHOW_EMAIL_AS_USERNAME_KEY, allowEmailAsOption);
    changeUsernameDialog.setArguments(args);
    return changeUsernameDialog;
  }

//
// Lifecycle Logic
//

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.dialogEventBus = getCompositionRoot().getDialogEventBus();
    this.toastHelper = getCompositionRoot().getToastHelper();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    //setup arguments information
    if (getArguments() == null) {
      throw new IllegalStateException("dialog arguments must not be null");
    } else {
      // The account is required here, so a missing entry throws now instead of failing later in
      // the save handler, which reads the account's email address.
      userAccount = (UserAccount) getArguments().getSerializable(ARG_USER_ACCOUNT_KEY);

      if (userAccount == null)
        throw new IllegalStateException("UserAccount argument must not be null");
    }

    // Bundle.getBoolean returns false when the key is absent, and that leaves the email option
    // disabled.
    allowOptionForCurrentEmailAsUsername = getArguments().getBoolean(ARG_SHOW_EMAIL_AS_USERNAME_KEY);

    //setup dialog view
    final Dialog dialog = new Dialog(requireContext());
    dialog.setContentView(R.layout.dialog_change_username);

    currentPassword = dialog.findViewById(R.id.change_username_confirm_password);
    emailAddress = dialog.findViewById(R.id.change_username_dialog_current_email_value);
    optionEmail = dialog.findViewById(R.id.change_username_option_email);
    optionDifferent = dialog.findViewById(R.id.change_username_option_different);
    usernameDifferent = dialog.findViewById(R.id.change_username_different_value);

    Button positiveButton = dialog.findViewById(R.id.change_username_positive_button);
    Button negativeButton = dialog.findViewById(R.id.change_username_negative_button);

    //update dialog view based off input arg information:

    //when the current e-mail may not be used as username, the option is disabled
    if(allowOptionForCurrentEmailAsUsername) {
      // With the option allowed, the email is shown in the primary text color and this code
      // presets no radio button, so the select-an-option check in the listener can still fire.
      emailAddress.setText(userAccount.getEmailAddress());
      emailAddress.setTextColor(getResources().getColor(R.color.colorTextPrimary));
    } else {
      // Unchecking the email option, disabling it and removing its click listener together keep it
      // from being picked, and checking the other option starts the user on the typed-username
      // path.
      optionEmail.setChecked(false);
      optionEmail.setEnabled(false);
      optionEmail.setOnClickListener(null);

      optionDifferent.setChecked(true);

      optionEmail.setTextColor(getResources().getColor(R.color.colorTextSubdued));
      emailAddress.setTextColor(getResources().getColor(R.color.colorTextSubdued));

      // The email stays on display, in a subdued color, when the account has one; otherwise a
      // no-email label fills the field.
      if(userAccount.hasEmailAddress()) {
        emailAddress.setText(userAccount.getEmailAddress());
      } else {
        String noEmailLabel = getResources().getString(R.string.common_label_no_email);
        emailAddress.setText(noEmailLabel);
      }
    }

    positiveButton.setOnClickListener(validatingPositiveButtonClickListener);
    negativeButton.setOnClickListener(view -> negativeButtonClicked());

    return dialog;
  }

//
// Event Handling Logic
//

  private View.OnClickListener validatingPositiveButtonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // This local shadows the view field, hence the qualified reference.
      String currentPassword = ChangeUsernameDialog.this.currentPassword.getText().toString();

      //no matter what the current user must have entered their current password
      if (currentPassword.trim().length() < 1) {
        String errorText = getResources().getString(R.string.general_validation_require_password);
        toastHelper.showErrorToast(errorText);
      } else

      //must select an option
      if (!(optionEmail.isChecked() || optionDifferent.isChecked())) {
        //toast message: you must select an option
        String errorText = getResources().getString(R.string.user_account_change_username_validation_select_option);
        toastHelper.showErrorToast(errorText);
      } else

      //if the option is different username they must actually provide a username
      if (optionDifferent.isChecked() && (usernameDifferent.getText().toString().trim().length() < 1)) {
        //toast message: username value required
        String errorText = getResources().getString(R.string.user_account_change_username_validation_username_value);
        toastHelper.showErrorToast(errorText);
      } else

      //all validation has passed
      {
        //the 'use current email' option requests the current e-mail address as username
        if (optionEmail.isChecked()) {
          // The option check above guarantees that one of the two buttons is checked, so one of
          // these branches always runs, and this one sends the account's stored email address
          // rather than anything typed into the dialog.
          positiveButtonClicked(currentPassword, userAccount.getEmailAddress());
        }

        //otherwise just accept the value provided in the 'different username' input
        else if (optionDifferent.isChecked()) {
          // The typed username is trimmed only for the emptiness check, so the raw text is sent
          // and '  bob ' goes out with its spaces.
          positiveButtonClicked(currentPassword, usernameDifferent.getText().toString());
        }
      }
    }
  };

//
// Click Handling Logic
//

  private void positiveButtonClicked(String currentPassword, String requestedUsername) {
    dismiss();

    dialogEventBus.postEvent(new UsernameChangeDialogEvent(
        currentPassword,
        requestedUsername
    ));
  }

  /**
   * Cancelling posts no event, unlike the email dialog, so subscribers hear only about saves that
   * passed validation.
   */
  private void negativeButtonClicked() {
    dismiss();
  }

}
