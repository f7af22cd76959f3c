/*
 * Runs the account credentials screen: it loads the user account, decides whether the email may
 * become the username, opens the change dialogs and sends change requests, then shows a result
 * dialog for each. Every asynchronous request raises a progress counter and shows the indicator,
 * and the callback for that request lowers the counter and hides the indicator. Dialog answers
 * come back as typed events on the DialogEventBus. bindView must be called before onStart, which
 * registers this controller on the view, the five use cases and the bus; onStop removes all of
 * these. The loaded account is kept across stop and start, so a restart rebinds it without
 * fetching again.
 */
package com.melrevan.mobile.screens.account.usernamepassword;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.biometric.BiometricAuthHelper;
import com.melrevan.mobile.common.util.PasswordValidator;
import com.melrevan.mobile.data.models.account.EmailChangeRequest;
import com.melrevan.mobile.data.models.account.EmailChangeResponse;
import com.melrevan.mobile.data.models.account.PasswordChangeRequest;
import com.melrevan.mobile.data.models.account.PasswordChangeResponse;
import com.melrevan.mobile.data.models.account.UsernameChangeRequest;
import com.melrevan.mobile.data.models.account.UsernameChangeResponse;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.account.EmailChangeDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.account.UsernameChangeDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.account.EmailChangeUseCase;
import com.melrevan.mobile.usecase.account.PasswordChangeUseCase;
import com.melrevan.mobile.usecase.account.UserAccountLookupUseCase;
import com.melrevan.mobile.usecase.account.UsernameAvailabilityUseCase;
import com.melrevan.mobile.usecase.account.UsernameChangeUseCase;

/**
 * Controller that manages the username, email and password screen
 */
public class UsernamePasswordController extends BaseProgressController<UsernamePasswordController.Listener, UsernamePasswordViewMvc> implements
        UsernamePasswordViewMvc.Listener, UserAccountLookupUseCase.Listener, UsernameAvailabilityUseCase.Listener,
        UsernameChangeUseCase.Listener, EmailChangeUseCase.Listener, PasswordChangeUseCase.Listener, DialogEventBus.Listener {

    // Dialogs tags
    private static final String DIALOG_TAG_CHANGE_USERNAME = "DIALOG_TAG_CHANGE_USERNAME";
    /**
     * Before showing a dialog, each of these tags is compared, ignoring case, with the displayed
     * dialog's tag. A repeated callback therefore does not stack a second copy of the same dialog.
     */
    private static final String DIALOG_TAG_SUCCESS_USERNAME_CHANGED = "DIALOG_TAG_SUCCESS_USERNAME_CHANGED";
    private static final String DIALOG_TAG_FAILED_USERNAME_CHANGED = "DIALOG_TAG_FAILED_USERNAME_CHANGED";
    private static final String DIALOG_TAG_CHANGE_EMAIL = "DIALOG_TAG_CHANGE_EMAIL";
    private static final String DIALOG_TAG_SUCCESS_EMAIL_CHANGED = "DIALOG_TAG_SUCCESS_EMAIL_CHANGED";
    private static final String DIALOG_TAG_FAILED_EMAIL_CHANGED = "DIALOG_TAG_FAILED_EMAIL_CHANGED";
    private static final String DIALOG_TAG_SUCCESS_PASSWORD_CHANGED = "DIALOG_TAG_SUCCESS_PASSWORD_CHANGED";
    private static final String DIALOG_TAG_FAILED_PASSWORD_CHANGED = "DIALOG_TAG_FAILED_PASSWORD_CHANGED";

    /**
     * Carried back in the ActionDialogEvent from the password-success dialog. onDialogEvent
     * matches it to signal that the password change is finished.
     */
    private static final int DIALOG_ACTION_CODE_PASSWORD_CHANGE_FINISHED = 100;

    // Use cases & helpers
    private final UserAccountLookupUseCase userAccountLookupUseCase;
    private final UsernameAvailabilityUseCase usernameAvailabilityUseCase;
    private final UsernameChangeUseCase usernameChangeUseCase;
    private final EmailChangeUseCase emailChangeUseCase;
    private final PasswordChangeUseCase passwordChangeUseCase;
    private final PasswordValidator passwordValidator;
    private final BiometricAuthHelper biometricAuthHelper;
    private final ToastHelper toastHelper;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;

    private UsernamePasswordViewMvc viewMvc;

    // State variables
    private UserAccount userAccount;
    /**
     * Starts false. It is set to false when the email equals the username and to the server's
     * answer otherwise. When the account has no email, the flag is left as it was, but
     * onChangeUsernameClick checks hasEmailAddress again, so a stale value is not used.
     */
    private boolean isEmailAvailableAsUsername;

    /**
     * Instantiates a new username password controller.
     *
     * @param userAccountLookupUseCase       the user account lookup use case
     * @param usernameAvailabilityUseCase    the username availability use case
     * @param usernameChangeUseCase          the username change use case
     * @param emailChangeUseCase             the email change use case
     * @param passwordChangeUseCase          the password change use case
     * @param passwordValidator              the password validator
     * @param biometricAuthHelper            the biometric auth helper
     * @param toastHelper                    the toast helper
     * @param dialogManager                  the dialog manager
     * @param dialogEventBus                 the dialog event bus
     */
    public UsernamePasswordController(UserAccountLookupUseCase userAccountLookupUseCase,
                                      UsernameAvailabilityUseCase usernameAvailabilityUseCase,
                                      UsernameChangeUseCase usernameChangeUseCase,
                                      EmailChangeUseCase emailChangeUseCase,
                                      PasswordChangeUseCase passwordChangeUseCase,
                                      PasswordValidator passwordValidator,
                                      BiometricAuthHelper biometricAuthHelper,
                                      ToastHelper toastHelper,
                                      DialogManager dialogManager,
                                      DialogEventBus dialogEventBus) {
        // Set use cases & helpers
        this.userAccountLookupUseCase = userAccountLookupUseCase;
        this.usernameAvailabilityUseCase = usernameAvailabilityUseCase;
        this.usernameChangeUseCase = usernameChangeUseCase;
        this.emailChangeUseCase = emailChangeUseCase;
        this.passwordChangeUseCase = passwordChangeUseCase;
        this.passwordValidator = passwordValidator;
        this.biometricAuthHelper = biometricAuthHelper;
        this.toastHelper = toastHelper;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
    }

    /**
     * Bind view.
     *
     * @param viewMvc the view mvc
     */
    public void bindView(UsernamePasswordViewMvc viewMvc) {
        // The same view serves as the progress view, so the counter calls in this class show and
        // hide the indicator in it.
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    /**
     * On start.
     */
    public void onStart() {
        // Register listeners
        viewMvc.registerListener(this);
        userAccountLookupUseCase.registerListener(this);
        usernameAvailabilityUseCase.registerListener(this);
        usernameChangeUseCase.registerListener(this);
        emailChangeUseCase.registerListener(this);
        passwordChangeUseCase.registerListener(this);
        dialogEventBus.registerListener(this);
        // Fetch the user account if not loaded yet, otherwise bind it
        if (userAccount == null) {
            // The account is null only before the first successful lookup, so a lookup that failed
            // is retried on the next start.
            fetchUserAccount();
        } else {
            viewMvc.bindUserAccount(userAccount);
        }
    }

    /**
     * On stop.
     */
    public void onStop() {
        // Unregister listeners
        viewMvc.unregisterListener(this);
        userAccountLookupUseCase.unregisterListener(this);
        usernameAvailabilityUseCase.unregisterListener(this);
        usernameChangeUseCase.unregisterListener(this);
        emailChangeUseCase.unregisterListener(this);
        passwordChangeUseCase.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
        // Reset progress operation counter
        resetProgressOperationCounter();
        // Once the use-case listeners above are removed, requests still in flight never call back.
        // The counter is therefore zeroed instead of waiting for decrements that will not come.
        hideProgressIndicator();
    }

    @Override
    public void onPasswordChangeRequest(String currentPassword, String newPassword) {
        // Until the account is loaded there is no username to send, so the request is dropped
        // silently.
        if (userAccount == null) {
            return;
        }
        incrementProgressOperationCounter();
        showProgressIndicator();
        // The matching decrement happens in onPasswordChangeResponse, whether the change succeeded
        // or failed.
        passwordChangeUseCase.requestPasswordChange(new PasswordChangeRequest(
                userAccount.getUserName(), currentPassword, newPassword));
    }

    @Override
    public void onPasswordChangeResponse(PasswordChangeResponse passwordChangeResponse) {
        // Show action dialog with result message
        if (passwordChangeResponse.isSuccessful()) {
            if (!DIALOG_TAG_SUCCESS_PASSWORD_CHANGED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                // Show success action dialog (its action finishes the password change)
                dialogManager.showPasswordChangeSuccessActionDialog(
                        DIALOG_ACTION_CODE_PASSWORD_CHANGE_FINISHED,
                        passwordChangeResponse.getMessage(),
                        DIALOG_TAG_SUCCESS_PASSWORD_CHANGED);
            }
            // Update stored biometric credentials with the new password if configured
            if (biometricAuthHelper.isAppUserConfigured()) {
                // Stored biometric credentials are updated to the new password from the response,
                // under the current username. This runs even when the success dialog was already
                // showing.
                biometricAuthHelper.saveCredentials(userAccount.getUserName(), passwordChangeResponse.getNewPassword());
            }
        } else {
            if (!DIALOG_TAG_FAILED_PASSWORD_CHANGED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                // Show password change failed info dialog
                dialogManager.showPasswordChangeFailedInfoDialog(
                        passwordChangeResponse.getMessage(),
                        DIALOG_TAG_FAILED_PASSWORD_CHANGED);
            }
        }
        // Hide progress
        decrementProgressOperationCounter();
        // Balances the increment in onPasswordChangeRequest.
        hideProgressIndicator();
    }

    /**
     * Called only from onDialogEvent when the password-success dialog's action code arrives.
     */
    private void notifyPasswordChangeFinished() {
        for (Listener listener : getListeners()) {
            listener.onPasswordChangeFinished();
        }
    }

    @Override
    public void onValidationFailedContinueAttempt() {
        // Just show a simple toast
        toastHelper.showErrorToast(R.string.password_change_simple_validation_error_message);
    }

    /**
     * Called from onStart and again after a successful email change. Each call adds one to the
     * counter, which onUserAccountResult or onUserAccountError then removes.
     */
    private void fetchUserAccount() {
        incrementProgressOperationCounter();
        showProgressIndicator();
        userAccountLookupUseCase.getUserAccount();
    }

    @Override
    public void onUserAccountResult(UserAccount userAccount) {
        // Cached so that the later click handlers and request builders can use the username, id
        // and email.
        this.userAccount = userAccount;
        // Evaluate whether the email can be used as the username
        evaluateEmailAsNewUsername(userAccount);
        // Update view
        viewMvc.bindUserAccount(userAccount);
        // Hide progress
        decrementProgressOperationCounter();
        // evaluateEmailAsNewUsername runs before this decrement. So if it starts an availability
        // check, the counter goes 1 to 2 to 1, and the indicator stays until that check answers
        // and brings the counter to 0.
        hideProgressIndicator();
    }

    @Override
    public void onUserAccountError(String errorMessage) {
        // The account stays null, so the change actions and the password request keep ignoring
        // input until a later start fetches it.
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    /**
     * Three cases: with no email the flag is untouched; with an email equal to the username it is
     * false; otherwise the email is checked for availability. For example, username "abc" with an
     * email starts a check and adds one to the counter.
     */
    private void evaluateEmailAsNewUsername(UserAccount userAccount) {
        if (userAccount.hasEmailAddress()) {
            if (userAccount.emailMatchesUsername()) {
                isEmailAvailableAsUsername = false;
            } else {
                incrementProgressOperationCounter();
                showProgressIndicator();
                usernameAvailabilityUseCase.isUsernameAvailable(userAccount.getEmailAddress());
            }
        }
    }

    @Override
    public void onUsernameAvailableResult(boolean isUsernameAvailable) {
        // Stores the server's answer for use by the next click on change username.
        isEmailAvailableAsUsername = isUsernameAvailable;
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onUsernameAvailableError(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        if (userAccount != null) {
            // When the check fails, the flag falls back to true whenever an email exists that
            // differs from the username. The change-username dialog then still offers the email
            // option.
            isEmailAvailableAsUsername = userAccount.hasEmailAddress() && !userAccount.emailMatchesUsername();
        }
    }

    @Override
    public void onUsernameChangeResult(UsernameChangeResponse usernameChangeResponse) {
        if (usernameChangeResponse.isUsernameChangeSuccessful()) {
            // Update the local user account with the new username
            userAccount = new UserAccount(
                    userAccount.getUserId(),
                    usernameChangeResponse.getNewUsername(),
                    userAccount.getEmailAddress());
            // Update user account in view
            viewMvc.bindUserAccount(userAccount);
            // Evaluate whether the email can be used as the username
            evaluateEmailAsNewUsername(userAccount);
            // The evaluation above may have added its own count, so after this method's decrement
            // the indicator can stay up until the availability check answers.
            if (!DIALOG_TAG_SUCCESS_USERNAME_CHANGED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                // Show username changed info dialog
                dialogManager.showUsernameChangeSuccessInfoDialog(
                        usernameChangeResponse.getUsernameChangeMessage(),
                        DIALOG_TAG_SUCCESS_USERNAME_CHANGED);
            }
        } else {
            // On failure the cached account keeps the old username.
            if (!DIALOG_TAG_FAILED_USERNAME_CHANGED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                // Show username change failed info dialog
                dialogManager.showUsernameChangeFailedInfoDialog(
                        usernameChangeResponse.getUsernameChangeMessage(),
                        DIALOG_TAG_FAILED_USERNAME_CHANGED);
            }
        }
        // Hide progress
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onEmailChangeResponse(EmailChangeResponse emailChangeResponse) {
        // Update email accurate state in view
        viewMvc.updateEmailAccurateState(emailChangeResponse.isEmailChangeSuccessful());
        // Show success dialog if the email change was successful
        if (emailChangeResponse.isEmailChangeSuccessful()) {
            // The account is fetched again so the view shows the email stored on the server. The
            // fetch adds a count before the decrement below, which keeps the indicator up until
            // the lookup answers.
            fetchUserAccount();
            if (!DIALOG_TAG_SUCCESS_EMAIL_CHANGED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                // Show email changed info dialog
                dialogManager.showEmailChangeSuccessInfoDialog(
                        emailChangeResponse.getEmailChangeMessage(),
                        DIALOG_TAG_SUCCESS_EMAIL_CHANGED);
            }
        } else {
            // On failure the accurate state was already set to false by the call above.
            if (!DIALOG_TAG_FAILED_EMAIL_CHANGED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                // Show email change failed info dialog
                dialogManager.showEmailChangeFailedInfoDialog(
                        emailChangeResponse.getEmailChangeMessage(),
                        DIALOG_TAG_FAILED_EMAIL_CHANGED);
            }
        }
        // Hide progress
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onChangeUsernameClick() {
        // Opening the dialog requires the loaded account. The email option is offered only when
        // the email exists, differs from the username and was found available.
        if (userAccount == null) {
            return;
        }
        // Show username change dialog
        if (!DIALOG_TAG_CHANGE_USERNAME.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            // Validate nullity of email address & rules on email address
            boolean emailUsernameAvailable = userAccount.hasEmailAddress()
                    && !userAccount.emailMatchesUsername()
                    && isEmailAvailableAsUsername;
            // Show dialog
            dialogManager.showChangeUsernameDialog(
                    userAccount,
                    emailUsernameAvailable,
                    DIALOG_TAG_CHANGE_USERNAME);
        }
    }

    @Override
    public void onChangeEmailClick() {
        // Without a loaded account no dialog opens, which also keeps the dialog events below from
        // meeting a null account.
        if (userAccount == null) {
            return;
        }
        // Show email change dialog
        if (!DIALOG_TAG_CHANGE_EMAIL.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            // Show dialog
            dialogManager.showChangeEmailDialog(
                    userAccount, DIALOG_TAG_CHANGE_EMAIL);
        }
    }

    @Override
    public void onDialogEvent(Object event) {
        // The username branch reads the cached account without a null check. It relies on the
        // change-username dialog opening only after the account has loaded.
        if (event instanceof UsernameChangeDialogEvent) {
            // On changed username dialog event
            UsernameChangeDialogEvent userEvent = (UsernameChangeDialogEvent) event;
            // Construct request object
            UsernameChangeRequest usernameChangeRequest = new UsernameChangeRequest(
                    userAccount.getUserName(), userAccount.getUserId(),
                    userEvent.getRequestedUsername());
            // Request to change the username with response callback
            incrementProgressOperationCounter();
            showProgressIndicator();
            usernameChangeUseCase.requestUsernameChange(usernameChangeRequest, userEvent.getCurrentPassword());
        } else if (event instanceof EmailChangeDialogEvent) {
            // On changed email dialog event
            EmailChangeDialogEvent userEvent = (EmailChangeDialogEvent) event;
            // SAVE sends the request and CANCEL marks the email as not accurate and refreshes
            // validation; any other button does nothing.
            switch (userEvent.getDialogButton()) {
                case SAVE:
                    // Show progress & construct request object
                    incrementProgressOperationCounter();
                    showProgressIndicator();
                    // The request carries the current username and id and the email-as-username
                    // choice, so the server can change both in one step.
                    EmailChangeRequest emailChangeRequest = new EmailChangeRequest(
                            userEvent.getCurrentPassword(), userEvent.getUpdatedEmailAddress(),
                            userEvent.useEmailAsUsername(), userAccount.getUserName(),
                            userAccount.getUserId());
                    // Request to change the email with response callback
                    emailChangeUseCase.requestEmailChange(emailChangeRequest);
                    break;
                case CANCEL:
                    // Just update email accurate as false
                    viewMvc.updateEmailAccurateState(false);
                    viewMvc.refreshValidationState();
                    break;
            }
        } else if (event instanceof ActionDialogEvent) {
            // Handle dialog event on password changed
            int dialogActionCode = ((ActionDialogEvent) event).getActionCode();
            // Action codes from other action dialogs are ignored.
            if (dialogActionCode == DIALOG_ACTION_CODE_PASSWORD_CHANGE_FINISHED) {
                notifyPasswordChangeFinished();
            }
        }
    }

    /**
     * Validation runs synchronously with no progress count. The field id is passed back so the
     * view knows which input the result belongs to.
     */
    @Override
    public void onPasswordValidationRequest(int inputFieldId, String password) {
        // Bind result back to view
        viewMvc.bindPasswordValidationResult(inputFieldId, passwordValidator.validatePassword(password));
    }

    @Override
    public void onBackNavigationClick() {
        // Notify listeners
        for (Listener listener : getListeners()) {
            // Forwards the view's back click to the activity, which treats it as a back press.
            listener.onBackNavigationClick();
        }
    }

    /**
     * The interface To listen to user actions from the username and password controller.
     */
    interface Listener extends OperationCountListener, BackNavigationListener {

        /**
         * On password change finished.
         */
        void onPasswordChangeFinished();

    }

}
