/*
 * Renders the create-account form and checks it live. Each edit in the email field or either
 * password field re-runs the password, match and email checks, updates the check marks and
 * restyles the continue button. When all checks pass, a tap sends a CreateAccountDetails to
 * listeners; otherwise a tap reports a validation message. The controller fills in the member name
 * and the intro and password texts through bindMemberName and bindContent.
 */
package com.melrevan.mobile.screens.entrance.registration.create;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.EmailHelper;
import com.melrevan.mobile.common.util.PasswordValidator;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.registration.CreateAccountDetails;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.List;
import java.util.Locale;

/**
 * The continue button's click handler is swapped between the submit and error listeners each time
 * an input field changes.
 */
public class RegistrationCreateAccountViewMvcImpl extends BaseObservableViewMvc<RegistrationCreateAccountViewMvc.Listener> implements RegistrationCreateAccountViewMvc {

    private TextView displayName;
    private TextView introMessage;
    private TextView passwordQualityMessage;

    private EditText emailAddressValue;
    private EditText passwordValue;
    private EditText confirmPasswordValue;

    private ImageView checkMarkPasswordLength;
    private ImageView checkMarkPasswordLetters;
    private ImageView checkMarkPasswordNumbers;
    private ImageView checkMarkPasswordNonAlpha;
    private ImageView checkMarkPasswordsMatch;

    private Button continueButton;

    private static PasswordValidator PASSWORD_VALIDATOR;

    /**
     * Attached to the email field and the two password fields. Email validity is re-checked whenever
     * one of them changes.
     */
    private TextWatcher inputStatusTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // Do Nothing
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do Nothing
        }
        // Runs on every change to any of the three watched fields, while the other two callbacks
        // do nothing.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            evaluatePasswordValidationState();
        }
    };

    /**
     * Attached only after password, match and email checks all pass. The email is sent trimmed,
     * as it was validated.
     */
    private View.OnClickListener continueValidClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CreateAccountDetails createAccountDetails = new CreateAccountDetails(emailAddressValue.getText().toString().trim(), passwordValue.getText().toString(), confirmPasswordValue.getText().toString());
            for (Listener listener : getListeners()) {
                listener.onCreateAccountRequest(createAccountDetails);
            }
        }
    };

    private View.OnClickListener continueInputErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The email error takes priority. With a valid email but weak or mismatched passwords
            // the password-criteria message is sent, because a mismatch alone also routes taps
            // here.
            String errorMessage;
            if (!isEmailValid()) {
                errorMessage = getResources().getString(R.string.registration_email_not_valid);
            } else {
                errorMessage = getResources().getString(R.string.registration_password_criteria_not_met);
            }
            for (Listener listener : getListeners()) {
                listener.onInputValidationError(errorMessage);
            }
        }
    };

    public RegistrationCreateAccountViewMvcImpl(LayoutInflater inflater, ViewGroup parent) {
        // The continue button gets no click listener here, so taps do nothing until an input
        // field is edited.
        setRootView(inflater.inflate(R.layout.layout_registration_create_account, parent, false));
        PASSWORD_VALIDATOR = new PasswordValidator();
        displayName = findViewById(R.id.create_account_welcome_name_value);
        introMessage = findViewById(R.id.create_account_intro_text);
        passwordQualityMessage = findViewById(R.id.create_account_password_strength_description);

        emailAddressValue = findViewById(R.id.create_account_email);
        passwordValue = findViewById(R.id.create_account_password);
        confirmPasswordValue = findViewById(R.id.create_account_confirm_password);

        checkMarkPasswordLength = findViewById(R.id.create_account_password_length_check_mark);
        checkMarkPasswordLetters = findViewById(R.id.create_account_password_letters_check_mark);
        checkMarkPasswordNumbers = findViewById(R.id.create_account_password_numbers_check_mark);
        checkMarkPasswordNonAlpha = findViewById(R.id.create_account_password_non_alpha_check_mark);
        checkMarkPasswordsMatch = findViewById(R.id.create_account_password_match_check_mark);

        continueButton = findViewById(R.id.registration_create_account_button);

        emailAddressValue.addTextChangedListener(inputStatusTextWatcher);
        passwordValue.addTextChangedListener(inputStatusTextWatcher);
        confirmPasswordValue.addTextChangedListener(inputStatusTextWatcher);
    }

    private void evaluatePasswordValidationState() {
        // The match and validation results are computed once and shared by the check marks and the
        // button state.
        boolean doPasswordsMatch = doPasswordsMatch();
        PasswordValidator.ValidationResult validationResult = PASSWORD_VALIDATOR.validatePassword(passwordValue.getText().toString());
        updatePasswordStrengthIndicators(validationResult, doPasswordsMatch);
        evaluateOverallScreenValidationState(validationResult.isValid(), doPasswordsMatch);
    }

    private void evaluateOverallScreenValidationState(boolean isPasswordValid, boolean doPasswordsMatch) {
        // The button stays clickable in both branches; only its style and click handler change.
        if (isPasswordValid && doPasswordsMatch && isEmailValid()) {
            showAllValidationPassed();
            continueButton.setOnClickListener(continueValidClickListener);
        } else {
            continueButton.setBackground(getResources().getDrawable(R.drawable.button_style_disabled));
            continueButton.setTextColor(getResources().getColor(R.color.colorButtonTextDisabled));
            continueButton.setOnClickListener(continueInputErrorClickListener);
        }
    }

    private boolean isEmailValid() {
        boolean isEmailValid = false;
        // A null Editable counts as an invalid email.
        if (null != emailAddressValue.getText()) {
            // The length gate uses the untrimmed text, while EmailHelper sees the trimmed text.
            // "a@b" (3 chars) is rejected without calling EmailHelper, whereas " a@b " (5 chars)
            // passes the gate and "a@b" is then checked.
            if (emailAddressValue.getText().toString().length() >= 5) {
                isEmailValid = EmailHelper.isEmailValid(emailAddressValue.getText().toString().trim());
            }
        }
        return isEmailValid;
    }

    private boolean doPasswordsMatch() {
        boolean isMatching = false;
        if (null != passwordValue.getText() && null != confirmPasswordValue.getText()) {
            // An exact, case-sensitive comparison, so two empty fields count as matching, and the
            // password check decides whether an empty password passes.
            isMatching = passwordValue.getText().toString().equals(confirmPasswordValue.getText().toString());
        }
        return isMatching;
    }

    private void updatePasswordStrengthIndicators(PasswordValidator.ValidationResult validationResult, boolean doPasswordsMatch) {
        // INVISIBLE rather than GONE keeps each hidden check mark's space in the layout.
        checkMarkPasswordLength.setVisibility(validationResult.meetsLengthRequirement() ? View.VISIBLE : View.INVISIBLE);
        checkMarkPasswordLetters.setVisibility(validationResult.meetsLettersRequirement() ? View.VISIBLE : View.INVISIBLE);
        checkMarkPasswordNumbers.setVisibility(validationResult.meetsNumbersRequirement() ? View.VISIBLE : View.INVISIBLE);
        checkMarkPasswordNonAlpha.setVisibility(validationResult.meetsSpecialCharactersRequirement() ? View.VISIBLE : View.INVISIBLE);
        checkMarkPasswordsMatch.setVisibility(doPasswordsMatch ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows every check mark whatever the indicators showed before, then applies the primary
     * button style.
     */
    private void showAllValidationPassed() {
        checkMarkPasswordLength.setVisibility(View.VISIBLE);
        checkMarkPasswordLetters.setVisibility(View.VISIBLE);
        checkMarkPasswordNumbers.setVisibility(View.VISIBLE);
        checkMarkPasswordNonAlpha.setVisibility(View.VISIBLE);
        checkMarkPasswordsMatch.setVisibility(View.VISIBLE);

        continueButton.setBackground(getResources().getDrawable(R.drawable.button_style_primary));
        continueButton.setTextColor(getResources().getColor(R.color.colorButtonTextPrimary));
    }

    @Override
    public void bindMemberName(String firstName) {
        displayName.setText(firstName);
    }

    @Override
    public void bindContent(List<ContentItem> contentItems) {
        for (ContentItem currentContentItem : contentItems) {
            // Identifiers are upper-cased with Locale.ROOT, so matching ignores case and does not
            // depend on the device locale. Unknown identifiers are skipped, and a repeated
            // identifier overwrites the earlier text.
            switch (currentContentItem.getItemIdentifier().toUpperCase(Locale.ROOT)) {
                case "LOCATED_INFO":
                    introMessage.setText(currentContentItem.getItemContent());
                    break;
                case "PASSWORD_INFO":
                    passwordQualityMessage.setText(currentContentItem.getItemContent());
                    break;
            }
        }
    }

}
