/*
 * Builds the username recovery form from an inflated layout with a plain toolbar, and forwards
 * user actions to registered listeners. bindContent fills the header texts from content items. A
 * tap on the date-of-birth field hands its current text to listeners, and a chosen date comes back
 * through bindDateOfBirth in the M/d/yyyy pattern that the submit handler also parses. On submit,
 * inputIsValid decides what listeners receive: either one UsernameRecoveryLookup built from the
 * fields or a validation-failed call. The widget fields are the only state, and they are all
 * looked up once in the constructor.
 */
package com.melrevan.mobile.screens.entrance.forgot.usernamerecovery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.DateHelper;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.login.UsernameRecoveryLookup;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarPlainViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.Objects;

public class UsernameRecoveryViewMvcImpl extends BaseObservableViewMvc<UsernameRecoveryViewMvc.Listener>
        implements UsernameRecoveryViewMvc, ToolbarPlainViewMvc.Listener {

    /**
     * The toolbar holds a separate plain toolbar view MVC, and this class listens to it only for
     * logo clicks, which it ignores.
     */
    private Toolbar toolbar;
    private ToolbarPlainViewMvc toolbarViewMvc;

    private TextView screenHeader;
    private TextView introText;
    private TextView personInfoText;
    private TextView certifyText;
    private ImageView helpIcon;
    /**
     * Each SSN input is paired with its TextInputLayout so the text watchers in the constructor
     * can switch that layout's hint.
     */
    private TextInputEditText inputEmployeeSsn;
    private TextInputLayout labelLayoutEmployeeSsn;
    private TextInputEditText inputUserSsn;
    private TextInputLayout labelLayoutUserSsn;
    private EditText inputFirstName;
    private EditText inputLastName;
    private EditText inputDateOfBirth;
    private EditText inputZipCode;
    private CheckBox certifyTruthfulCheckbox;
    private Button submitLookupButton;

    public UsernameRecoveryViewMvcImpl(LayoutInflater inflater,
                                       ViewGroup parent,
                                       ViewMvcFactory viewMvcFactory) {
        // The layout is inflated without being attached to the parent, and every findViewById call
        // below depends on this root being set first.
        setRootView(inflater.inflate(R.layout.layout_username_recovery, parent, false));
        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));
        toolbar = findViewById(R.id.app_toolbar);
        // The toolbar view is created from the toolbar, this class is registered to hear its logo
        // clicks, and its root is then added inside the toolbar.
        toolbarViewMvc = viewMvcFactory.getToolbarPlainViewMvc(toolbar);
        toolbarViewMvc.registerListener(this);
        toolbar.addView(toolbarViewMvc.getRootView());

        screenHeader = findViewById(R.id.username_recovery_screen_header);
        introText = findViewById(R.id.username_recovery_intro_text);
        personInfoText = findViewById(R.id.username_recovery_person_info_label);
        certifyText = findViewById(R.id.username_recovery_certify_text);
        helpIcon = findViewById(R.id.username_recovery_help_icon);
        inputEmployeeSsn = findViewById(R.id.username_recovery_emp_ssn_value);
        labelLayoutEmployeeSsn = findViewById(R.id.username_recovery_emp_ssn_label);
        inputUserSsn = findViewById(R.id.username_recovery_person_ssn_value);
        labelLayoutUserSsn = findViewById(R.id.username_recovery_person_ssn_label);
        inputFirstName = findViewById(R.id.username_recovery_first_name);
        inputLastName = findViewById(R.id.username_recovery_last_name);
        inputDateOfBirth = findViewById(R.id.username_recovery_dob);
        inputZipCode = findViewById(R.id.username_recovery_zipcode);
        certifyTruthfulCheckbox = findViewById(R.id.username_recovery_agree_checkbox);
        submitLookupButton = findViewById(R.id.username_recovery_request_lookup_button);

        // The click listener is a field declared further down, but instance field initializers run
        // before the constructor body, so it is already assigned here.
        submitLookupButton.setOnClickListener(submitLookupRequestClickListener);
        // The field's current text goes to listeners, so whatever handles the tap can start from
        // it; a picked date is written back through bindDateOfBirth.
        inputDateOfBirth.setOnClickListener((v) -> notifyDateOfBirthClicked(inputDateOfBirth.getText().toString()));
        helpIcon.setOnClickListener((v) -> notifyHelpIconClicked());

        inputEmployeeSsn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The hint shows only while the field is empty: typing one digit hides it, and
                // deleting the last one brings it back.
                labelLayoutEmployeeSsn.setHintEnabled(editable.length() == 0);
            }
        });

        inputUserSsn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same hint rule as the employee SSN field, applied to the user SSN layout.
                labelLayoutUserSsn.setHintEnabled(editable.length() == 0);
            }
        });
    }

    private void notifyDateOfBirthClicked(String dob) {
        for (Listener listener : getListeners()) {
            listener.onDateOfBirthInputClicked(dob);
        }
    }

    private void notifyHelpIconClicked() {
        for (Listener listener : getListeners()) {
            listener.onHelpIconClicked();
        }
    }

    @Override
    public void onToolbarLogoClicked() {
        // null op
    }

    @Override
    public void bindContent(List<ContentItem> content) {
        // Only items whose function is LOOKUP and state is OK are used, compared without regard to
        // case, but the identifier switch is case-sensitive. Unknown identifiers are skipped, and
        // a later item with the same identifier overwrites the earlier text.
        for (ContentItem item : content) {
            if (item.getFunctionName().equalsIgnoreCase("LOOKUP") && item.getStateName().equalsIgnoreCase("OK")) {
                switch (item.getItemIdentifier()) {
                    case "TITLE":
                        screenHeader.setText(item.getItemContent());
                        break;
                    case "INTRO":
                        introText.setText(item.getItemContent());
                        break;
                    case "FIELD_INTRO":
                        personInfoText.setText(item.getItemContent());
                        break;
                    case "CERTIFY":
                        certifyText.setText(item.getItemContent());
                        break;
                }
            }
        }
    }

    @Override
    public void bindDateOfBirth(LocalDate dob) {
        // Uses the same M/d/yyyy pattern as the submit handler, so 4 July 1990 is shown as
        // "7/4/1990" and parses back to the same date.
        inputDateOfBirth.setText(dob.format(DateTimeFormatter.ofPattern("M/d/yyyy")));
    }

    /**
     * The checks run in order and stop at the first failure. Each SSN needs exactly 9 characters
     * after trimming, each name needs one non-blank character, and the zip code needs at least 5.
     */
    private boolean inputIsValid() {
        if (inputEmployeeSsn.getText() == null || inputUserSsn.getText() == null) {
            return false;
        } else if (inputEmployeeSsn.getText().toString().trim().length() != 9) {
            return false;
        } else if (inputUserSsn.getText().toString().trim().length() != 9) {
            return false;
        } else if (inputFirstName.getText().toString().trim().length() < 1) {
            return false;
        } else if (inputLastName.getText().toString().trim().length() < 1) {
            return false;
        } else if (inputZipCode.getText().toString().trim().length() < 5) {
            return false;
        } else if (inputDateOfBirth.getText().toString().trim().length() < 8) {
            return false;
        } else if (!DateHelper.isValidDate(inputDateOfBirth.getText().toString().trim())) {
            return false;
        } else if (!certifyTruthfulCheckbox.isChecked()) {
            return false;
        }

        return true;
    }

    private void notifyUsernameRecoveryRequest(UsernameRecoveryLookup lookup) {
        for (Listener listener : getListeners()) {
            listener.onUsernameRecoveryRequest(lookup);
        }
    }

    // submit lookup click listener
    private final View.OnClickListener submitLookupRequestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (inputIsValid()) {
                // inputIsValid has already rejected null text in both SSN fields, so these
                // requireNonNull calls pass. The strings are taken as typed, not trimmed.
                String employeeSsn = Objects.requireNonNull(inputEmployeeSsn.getText()).toString();
                String userSsn = Objects.requireNonNull(inputUserSsn.getText()).toString();
                String firstName = inputFirstName.getText().toString();
                String lastName = inputLastName.getText().toString();
                // The date is parsed with the pattern that bindDateOfBirth writes, so a date set
                // through that method round-trips unchanged.
                LocalDate dateOfBirth = LocalDate.parse(inputDateOfBirth.getText(), DateTimeFormatter.ofPattern("M/d/yyyy"));
                String zipCode = inputZipCode.getText().toString();

                UsernameRecoveryLookup use = new UsernameRecoveryLookup(employeeSsn, userSsn, firstName,
                        lastName, dateOfBirth, zipCode);

                notifyUsernameRecoveryRequest(use);
            } else {
                // Listeners learn only that validation failed, not which check failed.
                notifyInputValidationFailed();
            }
        }
    };


    private void notifyInputValidationFailed() {
        for (Listener listener : getListeners()) {
            listener.onInputValidationFailed();
        }
    }
}
