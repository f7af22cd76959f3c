/*
 * Drives the sign-up issue screen between its view, a content repository, a submit use case and
 * dialogs. onStart registers with all four sources, counts one pending operation, shows progress
 * and requests content, and the content result fills the view. A submit from the view combines the
 * registration details bound by the host with the typed values and passes them to the use case.
 * Success shows an action dialog whose action code leads to login, and failure shows an error
 * dialog. bindView and bindRegistrationDetails are expected before onStart, and onStop unregisters
 * everything and clears the progress count.
 */
package com.melrevan.mobile.screens.entrance.registration.signupissue;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.data.models.registration.SignupIssueDetails;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.usecase.registration.SignupIssueUseCase;

import java.util.List;

public class SignupIssueController extends BaseProgressController<SignupIssueController.Listener, SignupIssueViewMvc>
                                                  implements ContentRepository.Listener,
                                                             SignupIssueViewMvc.Listener,
                                                             SignupIssueUseCase.Listener,
                                                             DialogEventBus.Listener {

  /**
   * Implemented by the host screen; receives the validation-failure and cancel events forwarded
   * from the view.
   */
  public interface Listener extends OperationCountListener {
    void onInputValidationFailed();
    void onCancel();
  }

  // Dialog Constants
  private static final String SUBMIT_SIGNUP_ISSUE_COMPLETE_DIALOG_TAG = "SUBMIT_SIGNUP_ISSUE_COMPLETE_DIALOG_TAG";
  /**
   * Each dialog's tag is compared with the dialog manager's displayed tag so the same dialog is
   * not stacked twice.
   */
  private static final String SUBMIT_SIGNUP_ISSUE_ERROR_DIALOG_TAG = "SUBMIT_SIGNUP_ISSUE_ERROR_DIALOG_TAG";

  /**
   * Sent with the success dialog; onDialogEvent matches on it to navigate to login.
   */
  private static final int DIALOG_ACTION_CODE_SUBMIT_SIGNUP_ISSUE_COMPLETE = 100;

  // Controllers and Dependencies
  private final ContentRepository contentRepository;
  private final SignupIssueUseCase signupIssueUseCase;
  private final ScreenNavigator screenNavigator;
  private final DialogManager dialogManager;
  private final DialogEventBus dialogEventBus;

  /**
   * Set by bindView and used by onStart and onStop, so bindView has to come first.
   */
  private SignupIssueViewMvc viewMvc;

  /**
   * Set by bindRegistrationDetails and only read when building the submitted details.
   */
  private String registrationId;
  private MemberVerifyDetails memberVerifyDetails;

  public SignupIssueController(ContentRepository contentRepository,
                                   SignupIssueUseCase signupIssueUseCase,
                                   ScreenNavigator screenNavigator,
                                   DialogManager dialogManager,
                                   DialogEventBus dialogEventBus) {
    this.contentRepository = contentRepository;
    this.signupIssueUseCase = signupIssueUseCase;
    this.screenNavigator = screenNavigator;
    this.dialogManager = dialogManager;
    this.dialogEventBus = dialogEventBus;
  }

  public void bindView(SignupIssueViewMvc viewMvc) {
    // The base class also keeps the view so it can show and hide the progress indicator.
    bindProgressViewMvc(viewMvc);
    this.viewMvc = viewMvc;
  }

  public void bindRegistrationDetails(String registrationId, MemberVerifyDetails memberVerifyDetails) {
    this.registrationId = registrationId;
    this.memberVerifyDetails = memberVerifyDetails;
  }

  public void onStart() {

    // Register Listeners
    contentRepository.registerListener(this);
    viewMvc.registerListener(this);
    signupIssueUseCase.registerListener(this);
    dialogEventBus.registerListener(this);

    // Progress Indicators
    incrementProgressOperationCounter();
    showProgressIndicator();

    // Request Content
    contentRepository.getContentItems("MEMBER",
            "SIGNUP",
            "CREATE_ACCOUNT",
            "NOT_FOUND",
            0);
  }

  public void onStop() {

    // UnRegister Listeners
    contentRepository.unregisterListener(this);
    viewMvc.unregisterListener(this);
    signupIssueUseCase.unregisterListener(this);
    dialogEventBus.unregisterListener(this);

    // Progress Indicators
    resetProgressOperationCounter();
    hideProgressIndicator();
  }

  //
  // ContentRepository Listener
  //

  @Override
  public void onContentResult(List<ContentItem> contentItems, int requestCode) {

    // Progress Indicators
    decrementProgressOperationCounter();
    hideProgressIndicator();

    // The view picks the description item out of this list.
    viewMvc.bindContent(contentItems);
  }

  //
  // SignupIssueViewMvc Listener
  //

  @Override
  public void onSubmitSignupIssue(String emailAddress, String employerName, String comments) {

    // The email and employer name were already checked by the view before this call; comments are
    // passed as typed.
    SignupIssueDetails signupIssueDetails = new SignupIssueDetails(memberVerifyDetails, registrationId, emailAddress, employerName, comments);

    // Progress Indicators
    incrementProgressOperationCounter();
    showProgressIndicator();

    // The outcome arrives through onSubmitSignupIssueComplete or onSubmitSignupIssueError.
    signupIssueUseCase.submitSignupIssue(signupIssueDetails);
  }

  @Override
  public void onCancel() {
    notifyCancel();
  }

  @Override
  public void onInputValidationFailed() {
    // Forwarded to the host, which shows the error toast.
    for (Listener listener : getListeners()) {
      listener.onInputValidationFailed();
    }
  }

  //
  //  SignupIssueUseCase Listener
  //

  @Override
  public void onSubmitSignupIssueComplete(String message) {

    // Stop Progress Indicators
    decrementProgressOperationCounter();
    hideProgressIndicator();

    // When no dialog is displayed the tag is null, equalsIgnoreCase returns false, and the success
    // dialog is shown.
    if (!SUBMIT_SIGNUP_ISSUE_COMPLETE_DIALOG_TAG.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
      dialogManager.showSignupIssueSubmitSuccessActionDialog(message, DIALOG_ACTION_CODE_SUBMIT_SIGNUP_ISSUE_COMPLETE, SUBMIT_SIGNUP_ISSUE_COMPLETE_DIALOG_TAG);
    }
  }

  @Override
  public void onSubmitSignupIssueError(String message) {

    // Stop Progress Indicators
    resetProgressOperationCounter();
    hideProgressIndicator();

    if (!SUBMIT_SIGNUP_ISSUE_ERROR_DIALOG_TAG.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
      dialogManager.showErrorMessageDialog(message, SUBMIT_SIGNUP_ISSUE_ERROR_DIALOG_TAG);
    }
  }

  //
  // Helper Methods
  //

  private void notifyCancel() {
    for (Listener listener : getListeners()) {
      listener.onCancel();
    }
  }

  //
  // Dialog Events
  //

  @Override
  public void onDialogEvent(Object event) {

    // Other event types, and action dialogs with other codes, are ignored.
    if (event instanceof ActionDialogEvent) {
      ActionDialogEvent actionDialogEvent = (ActionDialogEvent) event;

      if (actionDialogEvent.getActionCode() == DIALOG_ACTION_CODE_SUBMIT_SIGNUP_ISSUE_COMPLETE) {
        screenNavigator.toLogin();
      }
    }
  }
}
