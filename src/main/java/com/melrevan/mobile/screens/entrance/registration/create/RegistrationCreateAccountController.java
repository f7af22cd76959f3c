/*
 * Drives the create-account step of registration. On start it requests this screen's display
 * content. When the view submits, it sends an account creation request built from the entered
 * details plus the member details and registration id bound earlier. A successful creation
 * immediately triggers a login with the same email and password, and a successful login is
 * reported to listeners with the entered details and session token. Each asynchronous step is
 * bracketed by start and end notifications counted in pendingOperations, and bindView must run
 * before bindRegistrationDetails and onStart because both use the view.
 */
package com.melrevan.mobile.screens.entrance.registration.create;

import android.widget.Toast;

import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.registration.AccountCreationRequest;
import com.melrevan.mobile.data.models.registration.CreateAccountDetails;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;
import com.melrevan.mobile.usecase.login.LoginUseCase;
import com.melrevan.mobile.usecase.registration.CreateAccountUseCase;

import java.util.List;

public class RegistrationCreateAccountController extends BaseController<RegistrationCreateAccountController.Listener> implements
        RegistrationCreateAccountViewMvc.Listener,
        ContentRepository.Listener,
        CreateAccountUseCase.Listener,
        LoginUseCase.Listener {

    private RegistrationCreateAccountViewMvc viewMvc;

    /**
     * Passed with the content request and checked in onContentResult, so content results carrying
     * any other id are ignored and leave the counter untouched.
     */
    private static final int REGISTRATION_CREATE_ACCOUNT_CONTENT_REQUEST = 2;

    private final ContentRepository contentRepository;

    private final CreateAccountUseCase createAccountUseCase;
    private final LoginUseCase loginUseCase;

    private final ToastHelper toastHelper;

    private String registrationId;
    private MemberVerifyDetails memberVerifyDetails;

    private CreateAccountDetails createAccountDetails;

    /**
     * Rises with each start notification and falls with each end notification. Through a full
     * successful run it reads: content request 1, content result 0, submit 1, creation success 0
     * then 1, login success 0.
     */
    private int pendingOperations;

    public RegistrationCreateAccountController(
        ContentRepository contentRepository,
        CreateAccountUseCase createAccountUseCase,
        LoginUseCase loginUseCase,
        ToastHelper toastHelper) {
        this.contentRepository = contentRepository;
        this.createAccountUseCase = createAccountUseCase;
        this.loginUseCase = loginUseCase;
        this.toastHelper = toastHelper;
    }

    void onStart() {
        viewMvc.registerListener(this);
        // Registered before getDisplayContent so the content result can reach onContentResult.
        contentRepository.registerListener(this);
        getDisplayContent();
        createAccountUseCase.registerListener(this);
        loginUseCase.registerListener(this);
    }

    void onStop() {
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
        createAccountUseCase.unregisterListener(this);
        loginUseCase.unregisterListener(this);
        // Sends a single end notification, and only when the counter is above zero, whatever the
        // count is.
        if (pendingOperations > 0) {
            notifyEntranceOperationEnd();
        }
    }

    void bindView(RegistrationCreateAccountViewMvc viewMvc) {
        this.viewMvc = viewMvc;
    }

    void bindRegistrationDetails(MemberVerifyDetails memberVerifyDetails, String registrationId) {
        this.memberVerifyDetails = memberVerifyDetails;
        this.registrationId = registrationId;
        // Uses the view, so bindView must have been called first.
        viewMvc.bindMemberName(memberVerifyDetails.getFirstName());
    }

    // Content request
	private void getDisplayContent() {
		notifyEntranceOperationStart();
		contentRepository.getContentItems("MEMBER", "SIGNUP", "CREATE_ACCOUNT", "OK", REGISTRATION_CREATE_ACCOUNT_CONTENT_REQUEST);
	}

    // View event handlers
    @Override
    public void onCreateAccountRequest(CreateAccountDetails createAccountDetails) {
        this.createAccountDetails = createAccountDetails;
        notifyEntranceOperationStart();
        // Combines what the user typed with the member details and registration id stored by
        // bindRegistrationDetails.
        AccountCreationRequest accountCreationRequest = new AccountCreationRequest(createAccountDetails, memberVerifyDetails, registrationId);
        createAccountUseCase.requestCreateAccount(accountCreationRequest);
    }

    @Override
    public void onInputValidationError(String validationErrorMessage) {
        toastHelper.showErrorToast(validationErrorMessage, Toast.LENGTH_LONG);
    }

    // Content repository event handlers
    @Override
    public void onContentResult(List<ContentItem> content, int requestId) {
        if (requestId == REGISTRATION_CREATE_ACCOUNT_CONTENT_REQUEST) {
            viewMvc.bindContent(content);
            // Runs only for this screen's request id, closing the operation it opened.
            notifyEntranceOperationEnd();
        }
    }

    // Create account use case event handlers
    @Override
    public void onAccountCreationSuccess(AccountCreationRequest accountCreationRequest, String authenticationToken) {
        // Closes the creation operation and opens the login one, so the counter goes from 1 to 0
        // and back to 1, and listeners see an end followed at once by a start.
        notifyEntranceOperationEnd();
        notifyEntranceOperationStart();
        loginUseCase.doLogin(accountCreationRequest.getEmailAddress(), accountCreationRequest.getPassword());
    }

    @Override
    public void onAccountCreationError(String errorMessage) {
        // Ends the operation, then shows the use case's message as a long error toast.
        notifyEntranceOperationEnd();
        toastHelper.showErrorToast(errorMessage, Toast.LENGTH_LONG);
    }

    // Login use case event handlers
    @Override
    public void onLoginSuccess(SessionToken sessionToken, String enrolledSince, String earnedPoints) {
        // Passes on the details stored by onCreateAccountRequest, and listeners hear of the
        // success before the final end notification.
        for (Listener listener : getListeners()) {
            listener.onAccountCreatedAndLoginActive(createAccountDetails, sessionToken);
        }
        notifyEntranceOperationEnd();
    }

    @Override
    public void onLoginFailure(String reason) {
        notifyEntranceOperationEnd();
        toastHelper.showErrorToast(reason, Toast.LENGTH_LONG);
    }

    private void notifyEntranceOperationStart() {
        pendingOperations++;
        for (Listener listener: getListeners()) {
            listener.onEntranceOperationStart();
        }
    }

    private void notifyEntranceOperationEnd() {
        pendingOperations--;
        for (Listener listener: getListeners()) {
            listener.onEntranceOperationEnd();
        }
    }

    public interface Listener extends OperationCountListener, EntranceOperationListener {
        void onAccountCreatedAndLoginActive(CreateAccountDetails createAccountDetails, SessionToken userSessionToken);
    }

}
