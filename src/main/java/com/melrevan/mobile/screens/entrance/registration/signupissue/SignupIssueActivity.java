/*
 * Hosts the screen where a member reports a sign-up problem. start packs a registration id and
 * member verify details into the launching intent, and onCreate gets the controller, view and
 * toast helper from the composition root. onStart wires the controller to this activity and the
 * view, then hands it the extras before starting it, and onStop undoes that wiring. The controller
 * calls back here to show a toast when input is invalid or to finish the screen on cancel.
 */
package com.melrevan.mobile.screens.entrance.registration.signupissue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.toast.ToastHelper;

public class SignupIssueActivity extends BaseActivity implements SignupIssueController.Listener {

  /**
   * These keys must match between start, which writes the extras, and bindRegistrationDetails,
   * which reads them back.
   */
  private static final String EXTRA_REGISTRATION_ID = "EXTRA_REGISTRATION_ID";
  private static final String EXTRA_MEMBER_VERIFY_DETAILS = "EXTRA_MEMBER_VERIFY_DETAILS";

  private SignupIssueViewMvc viewMvc;
  private SignupIssueController controller;
  private ToastHelper toastHelper;

  public static void start(Context context, String registrationId, MemberVerifyDetails memberVerifyDetails) {

    // Prepare
    Intent intent = new Intent(context, SignupIssueActivity.class);
    intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
    // Read back with getSerializableExtra and cast in bindRegistrationDetails.
    intent.putExtra(EXTRA_MEMBER_VERIFY_DETAILS, memberVerifyDetails);

    // Start
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Controllers and Dependencies
    controller = getCompositionRoot().getSignupIssueController();
    // With a null parent the layout is inflated unattached, and its root then becomes the content
    // view.
    viewMvc = getCompositionRoot().getViewMvcFactory().getSignupIssueViewMvc(null);
    toastHelper = getCompositionRoot().getToastHelper();

    setContentView(viewMvc.getRootView());
  }

  @Override
  protected void onStart() {
    super.onStart();

    controller.registerListener(this);
    controller.bindView(viewMvc);
    // Details are bound before controller.onStart so that the registration id and verify details
    // are set before the view can report a submit.
    bindRegistrationDetails();
    controller.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The controller is stopped before this listener is removed, reversing the order used in
    // onStart.
    controller.onStop();
    controller.unregisterListener(this);
  }

  //
  //  SignupIssueController Listener
  //

  @Override
  public void onInputValidationFailed() {
    toastHelper.showErrorToast(R.string.registration_report_issue_input_validation_failed_message);
  }

  @Override
  public void onCancel() {
    finish();
  }

  //
  //  Helper
  //

  private void bindRegistrationDetails() {
    // Fails fast on every onStart if the activity was launched without extras, for example other
    // than through start.
    if (getIntent().getExtras() == null) {
      throw new RuntimeException("Required Extras were not found");
    }

    String registrationId = getIntent().getStringExtra(EXTRA_REGISTRATION_ID);
    MemberVerifyDetails memberVerifyDetails = (MemberVerifyDetails) getIntent().getSerializableExtra(EXTRA_MEMBER_VERIFY_DETAILS);

    // Both values are required, so a missing or null extra throws rather than letting the
    // controller submit without them.
    if (registrationId == null || memberVerifyDetails == null) {
      throw new RuntimeException("Required Extras were not found");
    }

    controller.bindRegistrationDetails(registrationId, memberVerifyDetails);
  }
}
