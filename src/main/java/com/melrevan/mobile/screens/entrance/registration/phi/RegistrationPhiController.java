/*
 * Drives the registration screen for PHI authorizations. On start it subscribes to the view, the
 * content repository, the three use cases and the dialog bus, then requests the screen's text and
 * the member's existing authorizations. Checkbox clicks are recorded in a
 * PhiAuthorizationsEditState, which the first successful lookup creates unless one was bound
 * beforehand. Agree or Disagree saves that state and sends the agree status for the bound
 * registration id. A saved update, or a dialog event carrying the update-failure action code,
 * tells listeners the step is complete. bindView must come before onStart, because onStart and the
 * callbacks use the view.
 */
package com.melrevan.mobile.screens.entrance.registration.phi;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.data.models.phi.PhiAuthorizations;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.state.PhiAuthorizationsEditState;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsLookupUseCase;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsUpdateUseCase;
import com.melrevan.mobile.usecase.registration.SignupFinalizePhiAgreementUseCase;

import java.util.List;

import timber.log.Timber;

public class RegistrationPhiController extends BaseController<RegistrationPhiController.Listener> implements
    RegistrationPhiViewMvc.Listener,
    ContentRepository.Listener,
    DialogEventBus.Listener,
    PhiAuthorizationsLookupUseCase.Listener,
    PhiAuthorizationsUpdateUseCase.Listener,
    SignupFinalizePhiAgreementUseCase.Listener
{

    private final ContentRepository contentRepository;
    private final PhiAuthorizationsLookupUseCase phiAuthorizationsLookupUseCase;
    private final PhiAuthorizationsUpdateUseCase phiAuthorizationsUpdateUseCase;
    private final SignupFinalizePhiAgreementUseCase signupFinalizePhiAgreementUseCase;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;

    /**
     * Set by bindView and null until then.
     */
    private RegistrationPhiViewMvc viewMvc;

    /**
     * Passed with the agree status; only null skips that request, so whatever value is held at
     * that moment, including this initial one, is sent.
     */
    private String registrationId = "default-not-defined";

    /**
     * Null until the fragment restores one or a lookup succeeds; while null, clicks are ignored
     * and Agree or Disagree report an update failure.
     */
    private PhiAuthorizationsEditState phiAuthorizationsEditState;

    /**
     * Counts operations started but not yet ended: each start adds one and each end subtracts one.
     * For example, onStart issues two requests (count 2), the content result arrives (count 1),
     * and onStop then sends the one remaining end.
     */
    private int pendingOperationCount = 0;

    /**
     * Passed to getContentItems and checked in onContentResult, so only this request's items are
     * bound to the view.
     */
    private static final int REGISTRATION_PHI_AUTHS_CONTENT_REQUEST = 3;

    /**
     * Given to the update-failure dialog and matched in onDialogEvent to recognise that dialog's
     * event.
     */
    private static final int DIALOG_ACTION_CODE_PHI_AUTH_UPDATE_FAILURE = 900;

    /**
     * Compared with the displayed dialog's tag so the failure dialog is not shown a second time
     * while it is already up.
     */
    private static final String DIALOG_TAG_PHI_AUTH_UPDATE_FAILURE = "DIALOG_TAG_PHI_AUTH_UPDATE_FAILURE";

    public RegistrationPhiController(
        ContentRepository contentRepository,
        PhiAuthorizationsLookupUseCase phiAuthorizationsLookupUseCase,
        PhiAuthorizationsUpdateUseCase phiAuthorizationsUpdateUseCase,
        SignupFinalizePhiAgreementUseCase signupFinalizePhiAgreementUseCase,
        DialogManager dialogManager,
        DialogEventBus dialogEventBus
    ) {
        this.contentRepository = contentRepository;
        this.phiAuthorizationsLookupUseCase = phiAuthorizationsLookupUseCase;
        this.phiAuthorizationsUpdateUseCase = phiAuthorizationsUpdateUseCase;
        this.signupFinalizePhiAgreementUseCase = signupFinalizePhiAgreementUseCase;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
    }

    /**
     * Listeners are registered before the two requests go out, so results that arrive at once are
     * still delivered here; each request raises the pending count before it is sent.
     */
    void onStart() {
        viewMvc.registerListener(this);
        contentRepository.registerListener(this);
        phiAuthorizationsLookupUseCase.registerListener(this);
        phiAuthorizationsUpdateUseCase.registerListener(this);
        signupFinalizePhiAgreementUseCase.registerListener(this);
        dialogEventBus.registerListener(this);
        getDisplayContent();
        getExistingPhiAuthorizations();
    }

    void onStop() {
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
        phiAuthorizationsLookupUseCase.unregisterListener(this);
        phiAuthorizationsUpdateUseCase.unregisterListener(this);
        signupFinalizePhiAgreementUseCase.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
        // One end is signalled on stop for each operation still pending. Callbacks for requests
        // still in flight no longer reach this controller after unregistering, so they cannot
        // signal their own end.
        while (pendingOperationCount > 0) {
            // Each call lowers pendingOperationCount by one, so with two requests outstanding the
            // loop sends two end events and stops at zero.
            notifyEntranceOperationEnd();
        }
    }

    void bindView(RegistrationPhiViewMvc viewMvc) {
        this.viewMvc = viewMvc;
    }

    public void bindRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void bindPhiAuthorizationsEditState(PhiAuthorizationsEditState phiAuthorizationsEditState) {
        this.phiAuthorizationsEditState = phiAuthorizationsEditState;
    }

    /**
     * Read by the fragment when saving instance state; null if no state was restored and no lookup
     * has succeeded.
     */
    public PhiAuthorizationsEditState getPhiScreenEditState() {
        return phiAuthorizationsEditState;
    }

    private void getDisplayContent() {
        notifyEntranceOperationStart();
        // The result comes back through onContentResult carrying
        // REGISTRATION_PHI_AUTHS_CONTENT_REQUEST as its request code.
        contentRepository.getContentItems(
            "MEMBER",
            "SIGNUP",
            "PHI_AUTHS",
            "OK",
            REGISTRATION_PHI_AUTHS_CONTENT_REQUEST
        );
    }

    private void getExistingPhiAuthorizations() {
        notifyEntranceOperationStart();
        phiAuthorizationsLookupUseCase.getPhiAuthorizations();
    }

    /* Content Repository callbacks */

    @Override
    public void onContentResult(List<ContentItem> contentItems, int requestCode) {
        if (requestCode == REGISTRATION_PHI_AUTHS_CONTENT_REQUEST) {
            viewMvc.bindContent(contentItems);
        }
        // Pairs with the start notified in getDisplayContent.
        notifyEntranceOperationEnd();
    }

    /* PhiAuthorizationsLookupUseCase callbacks */

    @Override
    public void onPhiAuthorizationsLookupSuccess(PhiAuthorizations phiAuthorizations) {
        Timber.d("PHI_AUTHS: %s", phiAuthorizations.getAuthorizationSetId());
        // The edit state is created before the view is bound, so checkbox change events raised
        // while binding find a non-null state to update.
        initializePhiAuthorizationsEditState(phiAuthorizations);
        viewMvc.bindPhiAuthorizations(
            phiAuthorizations.getFamilyMemberAuthorizations(),
            phiAuthorizations.isOtherFamilyAuthorized()
        );
        notifyEntranceOperationEnd();
    }

    @Override
    public void onPhiAuthorizationsLookupFailure(String errorMessage) {
        // Only logged; the edit state stays as it was, so with none restored, clicks are ignored
        // and Agree or Disagree take the update-failure path.
        Timber.d("PHI_AUTHS: %s", errorMessage);
        notifyEntranceOperationEnd();
    }

    private void initializePhiAuthorizationsEditState(PhiAuthorizations phiAuthorizations) {
        // A state restored by the fragment is kept, so selections made before the screen was
        // recreated are not replaced by the lookup result.
        if (phiAuthorizationsEditState == null) {
            phiAuthorizationsEditState = new PhiAuthorizationsEditState(phiAuthorizations);
        }
    }

    /* PHI Authorization RegistrationPhiViewMvc.Listener callbacks */

    @Override
    public void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization authorization, boolean checked) {
        // Requires the edit state to exist, either restored or created by a successful lookup;
        // otherwise the click is ignored.
        if (phiAuthorizationsEditState == null) {
            return;
        }
        // The edit state records the choice under the member's code.
        phiAuthorizationsEditState.updateFamilyMemberEditState(
            authorization.getMemberCode(),
            checked
        );
    }

    @Override
    public void onOtherFamilyMembersClicked(boolean checked) {
        if (phiAuthorizationsEditState == null) {
            return;
        }
        phiAuthorizationsEditState.setOtherFamilyAuthorized(checked);
    }

    @Override
    public void onAgreeButtonClicked() {
        // Both requests are issued together. Completion is driven by the update result; the
        // agree-status request is not counted as a pending operation, and its callbacks do
        // nothing.
        persistPhiAuthorizations();
        finalizeSignupPhiAgreeDisagree(true);
    }

    @Override
    public void onDisagreeButtonClicked() {
        persistPhiAuthorizations();
        finalizeSignupPhiAgreeDisagree(false);
    }

    private void persistPhiAuthorizations() {
        // The start is counted before the null check, so the failure path's end notification
        // balances it (count 0 to 1 and back to 0).
        notifyEntranceOperationStart();
        if (phiAuthorizationsEditState == null) {
            onPhiAuthorizationsUpdateFailure("PHI authorizations not loaded");
            return;
        }
        phiAuthorizationsUpdateUseCase.updatePhiAuthorizations(phiAuthorizationsEditState);
    }

    /* PhiAuthorizationsUpdate callbacks */

    @Override
    public void onPhiAuthorizationsUpdateSuccess() {
        // Listeners hear that the step is complete before the end of this operation is signalled.
        notifyRegistrationPhiAuthorizationsComplete();
        notifyEntranceOperationEnd();
    }

    @Override
    public void onPhiAuthorizationsUpdateFailure(String errorMessage) {
        Timber.e(errorMessage);
        // equalsIgnoreCase returns false for a null displayed tag, so the dialog is shown when no
        // dialog is displayed, and skipped only when this tag is already showing.
        if (!DIALOG_TAG_PHI_AUTH_UPDATE_FAILURE.equalsIgnoreCase(
            dialogManager.getDisplayedDialogTag()
        )) {
            dialogManager.showPhiAuthorizationsUpdateFailureActionDialog(
                DIALOG_ACTION_CODE_PHI_AUTH_UPDATE_FAILURE,
                DIALOG_TAG_PHI_AUTH_UPDATE_FAILURE
            );
        }
        // Ends the operation whether or not the dialog was shown, including the call from
        // persistPhiAuthorizations when no edit state exists.
        notifyEntranceOperationEnd();
    }

    private void notifyRegistrationPhiAuthorizationsComplete() {
        for (Listener listener : getListeners()) {
            listener.onRegistrationPhiAuthorizationsComplete();
        }
    }

    /* SignupFinalizePhiAgreementUseCase */

    @Override
    public void onPhiAgreeStatusSuccess(String phiAgreeStatus) {

    }

    @Override
    public void onPhiAgreeStatusFailure(String errorMessage) {

    }

    private void finalizeSignupPhiAgreeDisagree(boolean agrees) {
        // A null id skips the request without any callback or notification.
        if (registrationId != null) {
            signupFinalizePhiAgreementUseCase.finalizeSignupPhiAgreeStatus(registrationId, agrees);
        }
    }

    /* Dialog Event Handling */

    @Override
    public void onDialogEvent(Object event) {
        // Any ActionDialogEvent carrying this action code completes the step; the pending count is
        // untouched because the update failure already ended that operation.
        if (event instanceof ActionDialogEvent) {
            if (((ActionDialogEvent) event).getActionCode() == DIALOG_ACTION_CODE_PHI_AUTH_UPDATE_FAILURE) {
                notifyRegistrationPhiAuthorizationsComplete();
            }
        }
    }

    /* Notify RegistrationPhiController.Listener */

    private void notifyEntranceOperationStart() {
        // The count changes before listeners run, so onStop sees every start that was notified.
        pendingOperationCount++;
        for (Listener listener : getListeners()) {
            listener.onEntranceOperationStart();
        }
    }

    private void notifyEntranceOperationEnd() {
        pendingOperationCount--;
        for (Listener listener : getListeners()) {
            listener.onEntranceOperationEnd();
        }
    }

    /**
     * Adds the completion event to the operation start and end events that the controller sends.
     */
    public interface Listener extends OperationCountListener, EntranceOperationListener {
        void onRegistrationPhiAuthorizationsComplete();
    }

}
