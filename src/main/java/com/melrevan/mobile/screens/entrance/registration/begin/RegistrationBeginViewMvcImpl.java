package com.melrevan.mobile.screens.entrance.registration.begin;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.DateHelper;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.screens.common.util.InputUtil;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.Locale;

/**
 * View for the first step: two SSN fields, name, date of birth, ZIP and an agreement checkbox.
 * Continue submits only when inputIsValid holds and otherwise reports a validation message.
 */
public class RegistrationBeginViewMvcImpl extends BaseObservableViewMvc<RegistrationBeginViewMvc.Listener> implements RegistrationBeginViewMvc
{
	/**
	 * Must match the controller's formatter. bindDateOfBirth writes with it and
	 * getMemberVerifyDetailsFromInput parses with it.
	 */
	private static final DateTimeFormatter DATE_OF_BIRTH_FORMATTER = DateTimeFormatter.ofPattern("M/d/yyyy");

	private TextView headerText;
	private TextView noticeLabel;
	private TextView introText;
	private TextView individualInfoLabel;
	private TextView certifyText;

	private EditText employeeSsnValue;
	private ImageView employeeSsnVisibilityToggle;
	/**
	 * When false, the next tap on the toggle unmasks the value. When true, the next tap masks it.
	 */
	private boolean isEmployeeSsnValueVisible = false;

	private EditText individualSsnValue;
	private ImageView individualSsnVisibilityToggle;
	private boolean isIndividualSsnValueVisible = false;

	private EditText firstNameValue;
	private EditText lastNameValue;
	private EditText dateOfBirthValue;
	private EditText zipCodeValue;

	private CheckBox registerAgreeCheckbox;

	private Button continueButton;

	/**
	 * One watcher is shared by all six text fields. Any edit restyles the continue button.
	 */
	private TextWatcher inputStatusTextWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// Just need to implement but nothing is needed here
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Determine if the form is in a state where the user can continue
			evaluateScreenValidationState();
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Just need to implement but nothing is needed here
		}
	};

	public RegistrationBeginViewMvcImpl(LayoutInflater inflater, ViewGroup container)
	{
		// Inflate the view - this will give us the root view and all of its children
		this.setRootView(inflater.inflate(R.layout.layout_registration_begin, container, false));

		// Get references to our form controls so we can access them from our custom behaviors
		this.headerText = (TextView)this.findViewById(R.id.registration_begin_header_text);
		this.noticeLabel = (TextView)this.findViewById(R.id.registration_begin_label);
		this.introText = (TextView)this.findViewById(R.id.registration_begin_intro);
		this.individualInfoLabel = (TextView)this.findViewById(R.id.registration_begin_individual_intro);
		this.certifyText = (TextView)this.findViewById(R.id.registration_begin_agree_text);

		this.employeeSsnValue = (EditText)this.findViewById(R.id.registration_begin_employee_ssn_value);
		this.employeeSsnVisibilityToggle = (ImageView)this.findViewById(R.id.registration_begin_employee_ssn_toggle);

		this.individualSsnValue = (EditText)this.findViewById(R.id.registration_begin_individual_ssn_value);
		this.individualSsnVisibilityToggle = (ImageView)this.findViewById(R.id.registration_begin_individual_ssn_toggle);

		this.firstNameValue = (EditText)this.findViewById(R.id.registration_begin_individual_first_name);
		this.lastNameValue = (EditText)this.findViewById(R.id.registration_begin_individual_last_name);
		this.dateOfBirthValue = (EditText)this.findViewById(R.id.registration_begin_individual_date_of_birth);
		this.zipCodeValue = (EditText)this.findViewById(R.id.registration_begin_individual_zip_code);

		this.registerAgreeCheckbox = (CheckBox)this.findViewById(R.id.registration_begin_agree_checkbox);

		// Hook up click handler to allow the member to toggle the visibility of their SSN values
		this.employeeSsnVisibilityToggle.setOnClickListener(view -> {
			// The branch reads the state before the flip below. Masked shows the eye-slash icon
			// and visible shows the eye icon.
			if(isEmployeeSsnValueVisible)
			{
				employeeSsnValue.setTransformationMethod(new PasswordTransformationMethod());
				employeeSsnVisibilityToggle.setImageDrawable(getResources().getDrawable(R.drawable.eye_slash_grey));
			}
			else
			{
				employeeSsnValue.setTransformationMethod(null);
				employeeSsnVisibilityToggle.setImageDrawable(getResources().getDrawable(R.drawable.eye_grey));
			}

			isEmployeeSsnValueVisible = !isEmployeeSsnValueVisible;
		});

		this.individualSsnVisibilityToggle.setOnClickListener(view -> {
			if(isIndividualSsnValueVisible)
			{
				individualSsnValue.setTransformationMethod(new PasswordTransformationMethod());
				individualSsnVisibilityToggle.setImageDrawable(getResources().getDrawable(R.drawable.eye_slash_grey));
			}
			else
			{
				individualSsnValue.setTransformationMethod(null);
				individualSsnVisibilityToggle.setImageDrawable(getResources().getDrawable(R.drawable.eye_grey));
			}

			isIndividualSsnValueVisible = !isIndividualSsnValueVisible;
		});

		// The date of birth control only allows date selections, so no keyboard input
		this.dateOfBirthValue.setInputType(InputType.TYPE_NULL);

		this.dateOfBirthValue.setOnClickListener(view -> {
			// Make sure the keyboard is hidden then show the date selector dialog
			InputUtil.hideKeyboardFrom(getContext(), dateOfBirthValue);
			notifyDateOfBirthClicked(dateOfBirthValue.getText().toString());
		});

		// This handles the case where the member moves into the date field without clicking it
		this.dateOfBirthValue.setOnFocusChangeListener((view, hasFocus) -> {
			if(hasFocus)
			{
				InputUtil.hideKeyboardFrom(getContext(), dateOfBirthValue);
				notifyDateOfBirthClicked(dateOfBirthValue.getText().toString());
			}
		});

		// Add our handler for detecting input changes into the relevant input controls
		this.employeeSsnValue.addTextChangedListener(this.inputStatusTextWatcher);
		this.individualSsnValue.addTextChangedListener(this.inputStatusTextWatcher);
		this.firstNameValue.addTextChangedListener(this.inputStatusTextWatcher);
		this.lastNameValue.addTextChangedListener(this.inputStatusTextWatcher);
		this.dateOfBirthValue.addTextChangedListener(this.inputStatusTextWatcher);
		this.zipCodeValue.addTextChangedListener(this.inputStatusTextWatcher);

		// Hide the keyboard when the 'I Agree' check box gets checked and re-evaluate the form
		this.registerAgreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					// They checked the box so make sure the keyboard is hidden
					InputUtil.hideKeyboardFrom(getContext(), registerAgreeCheckbox);
				}

				// Determine if the form is in a state where the user can continue
				evaluateScreenValidationState();
			}
		});

		// Now hook up the click handler for the continue button
		this.continueButton = (Button)this.findViewById(R.id.registration_begin_continue_button);
		// The button is restyled but never disabled, so taps on an incomplete form still arrive
		// here and produce the validation dialog.
		this.continueButton.setOnClickListener((view) -> {
			// Ensure we have some, very simple, validation to ensure the member is close to fully entering their info
			if(this.inputIsValid())
			{
				// The input is valid and now we need to notify the owners that they want to continue
				this.notifyVerifyMemberInput();
			}
			else
			{
				// The input is not valid so we just need to let the owners know. They will handle the display of the notification
				this.notifyInputValidationIssues();
			}
		});
	}

	/**
	 * All must hold. The agreement is checked, each SSN is exactly 9 characters after trimming (a
	 * dashed 11-character value fails), each name has at least 2 characters after trimming, the
	 * date text has more than 1 character, and the ZIP has at least 5 characters after trimming.
	 */
	private boolean inputIsValid()
	{
		return this.registerAgreeCheckbox.isChecked() &&
				this.employeeSsnValue.getText().toString().trim().length() == 9 &&
				this.individualSsnValue.getText().toString().trim().length() == 9 &&
				this.firstNameValue.getText().toString().trim().length() > 1 &&
				this.lastNameValue.getText().toString().trim().length() > 1 &&
				this.dateOfBirthValue.getText().toString().length() > 1 &&
				this.zipCodeValue.getText().toString().trim().length() >= 5;
	}

	/**
	 * Changes appearance only. The continue handler checks inputIsValid again on every tap.
	 */
	private void evaluateScreenValidationState()
	{
		if(this.inputIsValid())
		{
			// The button can be clicked so we need to make sure it clearly indicates that
			this.continueButton.setBackground(this.getResources().getDrawable(R.drawable.button_style_primary));
			this.continueButton.setTextColor(this.getResources().getColor(R.color.colorButtonTextPrimary));
		}
		else
		{
			// The button cannot be clicked so it should indicate that
			this.continueButton.setBackground(this.getResources().getDrawable(R.drawable.button_style_disabled));
			this.continueButton.setTextColor(this.getResources().getColor(R.color.colorButtonTextDisabled));
		}
	}

	private void notifyInputValidationIssues()
	{
		// Retrieve the messaging explaining how the member has not entered enough information for this screen
		// then call into the registered listeners so they can display it
		String validationErrorMessage = getInputValidationErrorMessage();

		for(RegistrationBeginViewMvc.Listener listener : this.getListeners())
		{
			listener.onInputValidationFailure(validationErrorMessage);
		}
	}

	private void notifyVerifyMemberInput()
	{
		MemberVerifyDetails inputDetails = this.getMemberVerifyDetailsFromInput();

		for(RegistrationBeginViewMvc.Listener listener : this.getListeners())
		{
			listener.onSubmitMemberInput(inputDetails);
		}
	}

	/**
	 * Parsing throws unless the date field holds M/d/yyyy text. This relies on the continue
	 * handler having passed inputIsValid and on the field being filled by bindDateOfBirth, since
	 * typing is disabled.
	 */
	private MemberVerifyDetails getMemberVerifyDetailsFromInput()
	{
		return new MemberVerifyDetails(this.employeeSsnValue.getText().toString(),
				this.individualSsnValue.getText().toString(),
				this.firstNameValue.getText().toString(),
				this.lastNameValue.getText().toString(),
				LocalDate.parse(this.dateOfBirthValue.getText().toString(), DATE_OF_BIRTH_FORMATTER),
				this.zipCodeValue.getText().toString());
	}

	/**
	 * Builds the message that lets the members know why their input cannot be submitted
	 */
	private String getInputValidationErrorMessage()
	{
		// Nothing is built when the input is valid. Callers reach this method only after
		// inputIsValid has failed.
		String message = "";

		if(!this.inputIsValid())
		{
			int errorCount = 0;
			StringBuilder errorMessage = new StringBuilder();
			// The message is the intro line followed by one " - item" per failed check. errorCount
			// only decides whether a line break goes before the next item.
			errorMessage.append(this.getResources().getString(R.string.registration_step1_validation_dialog_intro));
			errorMessage.append(System.lineSeparator());

			// Each check here mirrors the matching rule in inputIsValid.
			if(this.employeeSsnValue.getText().toString().trim().length() != 9)
			{
				errorMessage.append(" - ").append(this.getResources().getString(R.string.registration_step1_validation_employee_ssn));
				errorCount++;
			}

			if(this.individualSsnValue.getText().toString().trim().length() != 9)
			{
				if(errorCount > 0)
				{
					errorMessage.append(System.lineSeparator());
				}

				errorMessage.append(" - ").append(this.getResources().getString(R.string.registration_step1_validation_member_ssn));
				errorCount++;
			}

			if(this.firstNameValue.getText().toString().trim().length() < 2)
			{
				if(errorCount > 0)
				{
					errorMessage.append(System.lineSeparator());
				}

				errorMessage.append(" - ").append(this.getResources().getString(R.string.registration_step1_validation_first_name));
				errorCount++;
			}

			if(this.lastNameValue.getText().toString().trim().length() < 2)
			{
				if(errorCount > 0)
				{
					errorMessage.append(System.lineSeparator());
				}

				errorMessage.append(" - ").append(this.getResources().getString(R.string.registration_step1_validation_last_name));
				errorCount++;
			}

			if(!DateHelper.isValidDate(this.dateOfBirthValue.getText().toString()))
			{
				if(errorCount > 0)
				{
					errorMessage.append(System.lineSeparator());
				}

				errorMessage.append(" - ").append(this.getResources().getString(R.string.registration_step1_validation_dob));
				errorCount++;
			}

			if(this.zipCodeValue.getText().toString().trim().length() < 5)
			{
				if(errorCount > 0)
				{
					errorMessage.append(System.lineSeparator());
				}

				errorMessage.append(" - ").append(this.getResources().getString(R.string.registration_step1_validation_zip));
				errorCount++;
			}

			// The last check does not increment errorCount because no item follows it.
			if(!this.registerAgreeCheckbox.isChecked())
			{
				if(errorCount > 0)
				{
					errorMessage.append(System.lineSeparator());
				}

				errorMessage.append(" - ").append(this.getResources().getString(R.string.registration_step1_validation_certify));
			}

			message = errorMessage.toString();
		}

		return message;
	}

	@Override
	public void bindDateOfBirth(LocalDate newDateOfBirth)
	{
		// Format the date of birth as required by the date of birth form control on the registration form
		this.dateOfBirthValue.setText(newDateOfBirth.format(DATE_OF_BIRTH_FORMATTER));
	}

	@Override
	public void bindContent(List<ContentItem> contentItems)
	{
		for(ContentItem item : contentItems)
		{
			// Identifiers are upper-cased before matching, so "title" and "TITLE" both set the
			// header. Unknown identifiers are skipped.
			switch(item.getItemIdentifier().toUpperCase(Locale.ROOT))
			{
				case "TITLE":
					this.headerText.setText(item.getItemContent());
					break;
				case "LABEL":
					this.noticeLabel.setText(item.getItemContent());
					break;
				case "FIELD_INTRO":
					this.individualInfoLabel.setText(item.getItemContent());
					break;
				case "CERTIFY":
					this.certifyText.setText(item.getItemContent());
					break;
				case "INTRO":
					this.introText.setText(item.getItemContent());
					break;
				default:

					// We do not have custom behavior for this item so just do nothing
					break;
			}
		}
	}

	/**
	 * Passes the field text unchanged. The controller parses it.
	 */
	private void notifyDateOfBirthClicked(String currentDate)
	{
		for(RegistrationBeginViewMvc.Listener listener : getListeners())
		{
			listener.onDateOfBirthInputClicked(currentDate);
		}
	}
}
