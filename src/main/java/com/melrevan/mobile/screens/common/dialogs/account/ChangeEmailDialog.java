/*
 * Shows a dialog where the user enters their current password and a new email address twice,
 * checks the entries, and reports the outcome on the shared dialog event bus. A factory method
 * packs the account into the fragment arguments. onCreate fetches the event bus and toast helper,
 * then onCreateDialog reads the account back and wires up the views. Clicking save runs the checks
 * in the listener and, only when all of them pass, dismisses the dialog and posts a SAVE event.
 * Clicking cancel dismisses it and posts a CANCEL event with empty fields. Both click paths rely
 * on onCreateDialog having set the account and views first.
 */
package com.melrevan.mobile.screens.common.dialogs.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.EmailHelper;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.screens.common.dialogs.BaseDialog;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.toast.ToastHelper;

public class ChangeEmailDialog extends BaseDialog {

  /**
   * Bundle key under which the account travels, so the account comes back from the arguments when
   * the dialog is recreated.
   */
  private static final String ARG_USER_ACCOUNT_KEY = "ARG_USER_ACCOUNT_KEY";

  private DialogEventBus dialogEventBus;
  private ToastHelper toastHelper;
  private UserAccount userAccount;

  private EditText currentPassword;
  private EditText newEmailAddress;
  private EditText newEmailAddressConfirm;
  private CheckBox useEmailAsUsernameCheckBox;

//
// Constructor Logic
//

  public static ChangeEmailDialog newChangeEmailDialog(UserAccount userAccount) {
    // Dialogs have to be built through this method, because one made with the plain constructor
    // has no arguments and onCreateDialog then throws.
    ChangeEmailDialog changeEmailDialog = new ChangeEmailDialog();
    Bundle args = new Bundle(1);
    args.putSerializable(ARG_USER_ACCOUNT_KEY, userAccount);
    changeEmailDialog.setArguments(args);
    return changeEmailDialog;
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

    if (getArguments() == null) {
      throw new IllegalStateException("dialog arguments must not be null");
    } else {
      // The account is read here and checked for null, so a missing entry fails at once instead of
      // later at getUserName in a click handler.
      userAccount = (UserAccount) getArguments().getSerializable(ARG_USER_ACCOUNT_KEY);

      if (userAccount == null)
        throw new IllegalStateException("UserAccount argument must not be null");
    }

    final Dialog dialog = new Dialog(requireContext());
    dialog.setContentView(R.layout.dialog_change_email);

    currentPassword = dialog.findViewById(R.id.update_email_confirm_password);
    newEmailAddress = dialog.findViewById(R.id.update_email_address_value);
    newEmailAddressConfirm = dialog.findViewById(R.id.update_email_address_confirm_value);

    useEmailAsUsernameCheckBox = dialog.findViewById(R.id.update_email_change_username_indicator);
    // The checkbox starts from the account's emailMatchesUsername result, and its state at the
    // moment of saving is what goes into the event.
    useEmailAsUsernameCheckBox.setChecked(userAccount.emailMatchesUsername());

    Button positiveButton = dialog.findViewById(R.id.update_email_positive_button);
    Button negativeButton = dialog.findViewById(R.id.update_email_negative_button);

    // Save goes through the validating listener, so no event is posted and the dialog stays open
    // while any check fails.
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
      // These locals shadow the view fields, hence the ChangeEmailDialog.this qualifier. The
      // password is sent as typed and trimmed only for the empty check, while both email entries
      // are trimmed before they are checked and sent.
      String currentPassword = ChangeEmailDialog.this.currentPassword.getText().toString();
      String newEmailAddress = ChangeEmailDialog.this.newEmailAddress.getText().toString().trim();
      String newEmailAddressConfirm = ChangeEmailDialog.this.newEmailAddressConfirm.getText().toString().trim();

      // Checks run in a fixed order and only the first failure is toasted; for example, an empty
      // password together with mismatched emails reports only the password error.
      if (currentPassword.trim().length() == 0) {
        //toast message: enter current password
        String errorText = getResources().getString(R.string.general_validation_require_password);
        toastHelper.showErrorToast(errorText);
      }
      else if (newEmailAddress.length() == 0 || newEmailAddressConfirm.length() == 0) {
        //toast message: email address and confirmation must be provided
        String errorText = getResources().getString(R.string.email_change_error_required_fields);
        toastHelper.showErrorToast(errorText);
      }
      else if (!newEmailAddress.equalsIgnoreCase(newEmailAddressConfirm)) {
        //toast message: email address entry and confirmation entry don't match
        String errorText = getResources().getString(R.string.email_change_error_confirm_does_not_match);
        // The comparison above ignores case, so entries such as 'AB' and 'ab' count as matching,
        // and the first entry's casing is the one that gets sent.
        toastHelper.showErrorToast(errorText);
      }
      else if (!EmailHelper.isEmailValid(newEmailAddress)) {
        //toast message: email address must be properly formatted
        String errorText = getResources().getString(R.string.email_change_error_invalid_format);
        toastHelper.showErrorToast(errorText);
      }
      else {
        // Reaching this branch means the password, required-field, match and format checks all
        // passed.
        boolean changeUsernameEnabled = useEmailAsUsernameCheckBox.isChecked();
        positiveButtonClicked(currentPassword, newEmailAddress, changeUsernameEnabled);
      }
    }
  };

//
// Click Handling Logic
//

  private void positiveButtonClicked(String currentPassword, String newEmailAddress, boolean useEmailAsUsername) {
    // The dialog is dismissed before the event is posted, so it closes no matter how a subscriber
    // handles the event.
    dismiss();

    dialogEventBus.postEvent(new EmailChangeDialogEvent(
        EmailChangeDialogEvent.DialogButton.SAVE,
        userAccount.getUserName(),
        currentPassword,
        newEmailAddress,
        useEmailAsUsername
    ));
  }

  private void negativeButtonClicked() {
    dismiss();

    // Cancel still posts an event, carrying the username but an empty password, an empty email and
    // false for the checkbox, so subscribers have to branch on the button rather than on the
    // fields.
    dialogEventBus.postEvent(new EmailChangeDialogEvent(
        EmailChangeDialogEvent.DialogButton.CANCEL,
        userAccount.getUserName(),
        "",
        "",
        false
    ));
  }

}
