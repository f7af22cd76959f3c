/*
 * Inflates the sign-up issue layout, finds its text, input and button controls, and turns the two
 * button clicks into listener calls. Submit reads the three input fields, checks the email and
 * employer name, and tells every listener either the values or that validation failed. Cancel is
 * passed straight through. bindContent sets the description text from the content item whose
 * identifier is REPORT_MESSAGE.
 */
package com.melrevan.mobile.screens.entrance.registration.signupissue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.EmailHelper;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.List;

public class SignupIssueViewMvcImpl extends BaseObservableViewMvc<SignupIssueViewMvc.Listener>
                                             implements SignupIssueViewMvc {

  //
  // View Controls
  //

  private TextView descriptionText;
  private EditText employerName;
  private EditText emailAddress;
  private EditText userComments;
  private Button submitButton;
  private Button cancelButton;

  public SignupIssueViewMvcImpl(LayoutInflater layoutInflater,
                                   ViewGroup parent) {

    // Inflate Layout into Root
    setRootView(layoutInflater.inflate(R.layout.layout_registration_signup_issue, parent));

    // Progress View
    bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

    // Find Views
    descriptionText = (TextView) findViewById(R.id.signup_failure_description);
    employerName = (EditText) findViewById(R.id.signup_failure_employer_name);
    emailAddress = (EditText) findViewById(R.id.signup_failure_email);
    userComments = (EditText) findViewById(R.id.signup_failure_comments);

    submitButton = (Button) findViewById(R.id.signup_failure_submit_button);
    cancelButton = (Button) findViewById(R.id.signup_failure_cancel_button);

    // Bind Controls
    submitButton.setOnClickListener(view -> notifySubmitSignupIssue());
    cancelButton.setOnClickListener(view -> notifyCancel());
  }

  //
  // Public Methods
  //

  @Override
  public void bindContent(List<ContentItem> contentItems) {

    for (ContentItem contentItem : contentItems) {
      // Matched case-insensitively, and the first match wins; an empty list or no match leaves the
      // description unchanged.
      if ("REPORT_MESSAGE".equalsIgnoreCase(contentItem.getItemIdentifier())) {
        descriptionText.setText(contentItem.getItemContent());
        break;
      }
    }
  }

  //
  // Private Methods
  //

  private void notifySubmitSignupIssue() {

    String email = emailAddress.getText().toString();
    String employerName = this.employerName.getText().toString();
    // Comments are never validated and may be empty.
    String comments = userComments.getText().toString();

    // Listeners get either the submit or the validation failure, never both, for one click.
    if (isInputValid(email, employerName)) {
      for (Listener listener : getListeners()) {
        listener.onSubmitSignupIssue(email, employerName, comments);
      }
    } else {
      for (Listener listener : getListeners()) {
        listener.onInputValidationFailed();
      }
    }
  }

  private void notifyCancel() {
    for (Listener listener : getListeners()) {
      listener.onCancel();
    }
  }

  //
  // Helper Method
  //

  private boolean isInputValid(String email, String employerName) {
    return (email.length() > 4 &&
            employerName.length() > 1 &&
            EmailHelper.isEmailValid(email));
  }
}
