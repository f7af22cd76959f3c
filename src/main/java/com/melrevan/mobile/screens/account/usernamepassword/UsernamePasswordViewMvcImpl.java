/*
 * Renders the account screen with the username, the email address and a password-change form whose
 * three inputs drive live validation. Every keystroke in a password field asks the registered
 * listeners to validate some text. A listener answers through bindPasswordValidationResult, which
 * updates the requirement checkmarks and then decides how the Continue button looks and which
 * click handler it gets. The email-accurate radio button, a non-blank current password, the
 * validator result and a match between the new and confirmation inputs together gate Continue.
 * Clicks on change-username, change-email, back and Continue are relayed to every listener.
 */
package com.melrevan.mobile.screens.account.usernamepassword;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.PasswordValidator;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.util.InputUtil;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

@SuppressWarnings("WeakerAccess")
public class UsernamePasswordViewMvcImpl
    extends BaseObservableViewMvc<UsernamePasswordViewMvc.Listener>
    implements UsernamePasswordViewMvc {

    /**
     * Codes sent to listeners with each validation request; requestPasswordValidation only ever
     * sends INITIAL or CONFIRM, and turns CURRENT into CONFIRM.
     */
    private static final int PASSWORD_VALIDATION_REQUEST_CODE_INITIAL = 1;
    private static final int PASSWORD_VALIDATION_REQUEST_CODE_CONFIRM = 2;
    private static final int PASSWORD_VALIDATION_REQUEST_CODE_CURRENT = 3;


    private TextView username;
    private TextView changeUsername;
    private TextView emailAddress;
    private RadioButton emailAccurateRadioButton;
    private RadioButton emailChangeRadioButton;
    private EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmNewPasswordInput;
    private Button changePasswordButton;

    // Password validation checkmarks
    private ImageView checkMarkPasswordLength;
    private ImageView checkMarkPasswordLetters;
    private ImageView checkMarkPasswordNumbers;
    private ImageView checkMarkPasswordNonAlpha;
    private ImageView checkMarkPasswordsMatch;

    /**
     * Typing in the current password re-runs validation too, because a non-blank current password
     * is one of the conditions for Continue; the request goes out as CONFIRM, carrying the
     * confirmation text.
     */
    private TextWatcher currentPasswordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            requestPasswordValidation(PASSWORD_VALIDATION_REQUEST_CODE_CURRENT);
        }

        @Override
        public void afterTextChanged(Editable editable) {}

    };

    /**
     * Fires on every change to the new password and sends its full text for validation.
     */
    private TextWatcher newPasswordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            requestPasswordValidation(PASSWORD_VALIDATION_REQUEST_CODE_INITIAL);
        }

        @Override
        public void afterTextChanged(Editable editable) {}

    };

    /**
     * Changes to the confirmation re-validate its text and, through doPasswordsMatch, refresh the
     * match checkmark.
     */
    private TextWatcher confirmPasswordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            requestPasswordValidation(PASSWORD_VALIDATION_REQUEST_CODE_CONFIRM);
        }

        @Override
        public void afterTextChanged(Editable editable) {}

    };

    // Toolbar
    private Toolbar toolbar;

    /**
     * Installed on Continue only when every condition passes; it reads both inputs at click time,
     * so the strings sent are whatever the fields hold at that moment.
     */
    private View.OnClickListener continueValidClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            notifyPasswordChangeRequest(
                currentPasswordInput.getText().toString(),
                newPasswordInput.getText().toString()
            );
        }

    };

    /**
     * Installed whenever any condition fails; the button stays clickable and only its style
     * changes, so listeners hear about the failed attempt.
     */
    private View.OnClickListener continueValidationFailedClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            notifyValidationFailedContinueAttempt();
        }

    };

    @SuppressLint("ClickableViewAccessibility")
    public UsernamePasswordViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent) {

        // With a non-null parent, LayoutInflater.inflate(int, ViewGroup) attaches the layout to
        // that parent and returns the parent as the root.
        setRootView(
            inflater.inflate(R.layout.layout_account_username_password, parent)
        );

        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        // Toolbar
        toolbar = findViewById(R.id.app_toolbar);

        username = findViewById(R.id.user_account_username);
        changeUsername = findViewById(R.id.user_account_change_username_action);
        emailAddress = findViewById(R.id.user_account_email_address);
        emailAccurateRadioButton = findViewById(R.id.user_account_email_accurate);
        emailChangeRadioButton = findViewById(R.id.user_account_email_update);
        currentPasswordInput = findViewById(R.id.password_change_current_password);
        newPasswordInput = findViewById(R.id.password_change_new_password);
        confirmNewPasswordInput = findViewById(R.id.password_change_confirm_new_password);
        changePasswordButton = findViewById(R.id.password_change_update_button);
        checkMarkPasswordLength = findViewById(R.id.password_change_indicator_password_length);
        checkMarkPasswordLetters = findViewById(R.id.password_change_indicator_password_letters);
        checkMarkPasswordNumbers = findViewById(R.id.password_change_indicator_password_numbers);
        checkMarkPasswordNonAlpha = findViewById(R.id.password_change_indicator_special_char);
        checkMarkPasswordsMatch = findViewById(R.id.password_change_indicator_password_match);

        // Text set before these watchers are attached triggers no validation request.
        currentPasswordInput.addTextChangedListener(currentPasswordTextWatcher);
        newPasswordInput.addTextChangedListener(newPasswordTextWatcher);
        confirmNewPasswordInput.addTextChangedListener(confirmPasswordTextWatcher);

        changeUsername.setOnClickListener(v -> notifyChangeUsernameClick());

        // Only the change option notifies listeners; the accurate option is not observed here and
        // is read through isEmailConfirmed on the next evaluation.
        emailChangeRadioButton.setOnClickListener(v -> notifyChangeEmailClick());

        // toolbar's back button nav
        TextView backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(v -> notifyBackNavigationClick());

    }

    @Override
    public void bindUserAccount(UserAccount userAccount) {
        username.setText(userAccount.getUserName());
        emailAddress.setText(
            userAccount.hasEmailAddress() ?
                userAccount.getEmailAddress() :
                getResources().getString(R.string.common_label_no_email)
        );

        // Dismisses the soft keyboard after binding, with the current-password field as the view
        // passed to InputUtil.
        InputUtil.hideKeyboardFrom(getContext(), currentPasswordInput);
    }

    /**
     * Clears the change option in every case, so passing false leaves neither radio checked.
     * Continue is not re-evaluated here and picks up the new email state only on the next
     * bindPasswordValidationResult, for example after refreshValidationState.
     */
    @Override
    public void updateEmailAccurateState(boolean isAccurate) {
        emailAccurateRadioButton.setChecked(isAccurate);
        emailChangeRadioButton.setChecked(false);
    }

    /**
     * Only forwards the code and text to every listener; the screen changes only once a listener
     * calls bindPasswordValidationResult.
     */
    private void requestPasswordValidation(int requestCode) {

        // Any request other than the new password one validates the confirmation input
        if (requestCode == PASSWORD_VALIDATION_REQUEST_CODE_INITIAL) {

            for (UsernamePasswordViewMvc.Listener listener : getListeners()) {
                listener.onPasswordValidationRequest(
                    PASSWORD_VALIDATION_REQUEST_CODE_INITIAL,
                    newPasswordInput.getText().toString()
                );
            }

        } else {

            for (UsernamePasswordViewMvc.Listener listener : getListeners()) {
                listener.onPasswordValidationRequest(
                    PASSWORD_VALIDATION_REQUEST_CODE_CONFIRM,
                    confirmNewPasswordInput.getText().toString()
                );
            }

        }

    }

    /**
     * Issues three requests in turn: CURRENT and CONFIRM both send the confirmation text, and
     * INITIAL sends the new password. The confirmation is therefore validated twice, and if
     * listeners answer synchronously its result is the last one bound.
     */
    @Override
    public void refreshValidationState() {
        requestPasswordValidation(PASSWORD_VALIDATION_REQUEST_CODE_CURRENT);
        requestPasswordValidation(PASSWORD_VALIDATION_REQUEST_CODE_INITIAL);
        requestPasswordValidation(PASSWORD_VALIDATION_REQUEST_CODE_CONFIRM);
    }

    /**
     * The requestCode is not read, so the four requirement checkmarks show whichever result was
     * bound last, whether it came from the new password or the confirmation text. The match
     * checkmark and the Continue state are computed from the inputs themselves.
     */
    @Override
    public void bindPasswordValidationResult(int requestCode, PasswordValidator.ValidationResult validationResult) {

        // update checkmarks indicator to show which specific requirements have been met
        checkMarkPasswordLength.setVisibility(validationResult.meetsLengthRequirement() ? View.VISIBLE : View.INVISIBLE);
        checkMarkPasswordLetters.setVisibility(validationResult.meetsLettersRequirement() ? View.VISIBLE : View.INVISIBLE);
        checkMarkPasswordNumbers.setVisibility(validationResult.meetsNumbersRequirement() ? View.VISIBLE : View.INVISIBLE);
        checkMarkPasswordNonAlpha.setVisibility(validationResult.meetsSpecialCharactersRequirement() ? View.VISIBLE : View.INVISIBLE);

        // update UI for password match confirmation
        boolean passwordsMatch = doPasswordsMatch();
        checkMarkPasswordsMatch.setVisibility(passwordsMatch ? View.VISIBLE : View.INVISIBLE);

        // Evaluate overall validation to determine if Continue button can be enabled
        evaluateOverallScreenValidationState(validationResult.isValid(), passwordsMatch);

    }

    /**
     * Continue looks enabled and submits only when all four hold: email marked accurate, current
     * password not blank after trimming, validator result valid and passwords matching. Example: a
     * valid new password with a matching confirmation but an empty current password keeps the
     * disabled style and the failure listener.
     */
    private void evaluateOverallScreenValidationState(boolean isSufficientCriteria, boolean isPasswordsMatch) {

        boolean isCurrentPasswordNotBlank = !currentPasswordInput.getText().toString().trim().isEmpty();

        if (isEmailConfirmed() && isCurrentPasswordNotBlank && isSufficientCriteria && isPasswordsMatch) {

            showAllValidationPassed();

            // Update Continue button listener
            changePasswordButton.setOnClickListener(continueValidClickListener);

        } else {

            // Update Continue button appearance and listener
            changePasswordButton.setBackground(getResources().getDrawable(R.drawable.button_style_disabled));
            changePasswordButton.setTextColor(getResources().getColor(R.color.colorButtonTextDisabled));
            changePasswordButton.setOnClickListener(continueValidationFailedClickListener);

        }

    }

    /**
     * Sets every checkmark visible, overriding the per-requirement visibility that
     * bindPasswordValidationResult has just applied.
     */
    private void showAllValidationPassed() {

        // Show all checkmarks to indicate sufficient criteria reached
        checkMarkPasswordLength.setVisibility(View.VISIBLE);
        checkMarkPasswordLetters.setVisibility(View.VISIBLE);
        checkMarkPasswordNumbers.setVisibility(View.VISIBLE);
        checkMarkPasswordNonAlpha.setVisibility(View.VISIBLE);
        checkMarkPasswordsMatch.setVisibility(View.VISIBLE);

        // Show the Continue button as enabled
        changePasswordButton.setBackground(getResources().getDrawable(R.drawable.button_style_primary));
        changePasswordButton.setTextColor(getResources().getColor(R.color.colorButtonTextPrimary));

    }

    /**
     * Blank means empty after trimming, but the final comparison uses the untrimmed text. So "abc
     * " and "abc" do not match, and two inputs holding only spaces never match.
     */
    private boolean doPasswordsMatch() {

        if (newPasswordInput.getText() == null || confirmNewPasswordInput.getText() == null) {
            return false;
        }

        if (newPasswordInput.getText() != null && newPasswordInput.getText().toString().trim().isEmpty()) {
            return false;
        }

        if (confirmNewPasswordInput.getText() != null && confirmNewPasswordInput.getText().toString().trim().isEmpty()) {
            return false;
        }

        return newPasswordInput.getText().toString().equals(confirmNewPasswordInput.getText().toString());

    }

    /**
     * Only the accurate option counts, so a screen with neither option checked blocks Continue.
     */
    private boolean isEmailConfirmed() {

        return emailAccurateRadioButton.isChecked();

    }

    /**
     * Each notify method forwards to all listeners returned by getListeners; with none registered,
     * the event goes nowhere.
     */
    private void notifyPasswordChangeRequest(String currentPassword, String newPassword) {
        for (UsernamePasswordViewMvc.Listener listener : getListeners()) {
            listener.onPasswordChangeRequest(
                currentPassword,
                newPassword
            );
        }
    }

    private void notifyValidationFailedContinueAttempt() {
        for (UsernamePasswordViewMvc.Listener listener : getListeners()) {
            listener.onValidationFailedContinueAttempt();
        }
    }

    private void notifyChangeUsernameClick() {
        for (UsernamePasswordViewMvc.Listener listener : getListeners()) {
            listener.onChangeUsernameClick();
        }
    }

    private void notifyChangeEmailClick() {
        for (UsernamePasswordViewMvc.Listener listener : getListeners()) {
            listener.onChangeEmailClick();
        }
    }

    /**
     * Handed out as the parent for the toolbar view, which bindToolbarViewMvc then places inside
     * it.
     */
    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        return toolbar;
    }

    /**
     * Clears the container first, so binding again replaces the toolbar instead of stacking
     * copies; the activity rebinds on every onStart.
     */
    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }

    private void notifyBackNavigationClick() {
        for (UsernamePasswordViewMvc.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

}
