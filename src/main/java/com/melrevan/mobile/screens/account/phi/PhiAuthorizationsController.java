/*
 * Drives the PHI authorizations screen. On start it requests the screen text and the existing
 * authorizations. Each request increments the base class's progress counter and shows the
 * indicator, and its result callback decrements and hides. An edit state, a working copy of the
 * authorizations, is created from the first lookup result unless one was already bound, and view
 * clicks change that copy. Finishing submits the edit state only when it is modified. Listeners
 * hear about modifications, finishing and back clicks.
 */
package com.melrevan.mobile.screens.account.phi;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.phi.FamilyMemberAuthorization;
import com.melrevan.mobile.data.models.phi.PhiAuthorizations;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.state.PhiAuthorizationsEditState;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsLookupUseCase;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsUpdateUseCase;

import java.util.List;

public class PhiAuthorizationsController extends
        BaseProgressController<PhiAuthorizationsController.Listener, PhiAuthorizationsViewMvc> implements
        PhiAuthorizationsViewMvc.Listener, ContentRepository.Listener, PhiAuthorizationsLookupUseCase.Listener,
        PhiAuthorizationsUpdateUseCase.Listener {

    interface Listener extends OperationCountListener, BackNavigationListener {
        void onPhiAuthorizationsFinished();
        void onPhiAuthorizationsEditStateModified();
    }

    private final ContentRepository contentRepository;
    private final PhiAuthorizationsLookupUseCase phiAuthorizationsLookupUseCase;
    private final PhiAuthorizationsUpdateUseCase phiAuthorizationsUpdateUseCase;
    private final ToastHelper toastHelper;
    private PhiAuthorizationsViewMvc viewMvc;
    private PhiAuthorizationsEditState phiAuthorizationsEditState;

    public PhiAuthorizationsController(ContentRepository contentRepository,
                                       PhiAuthorizationsLookupUseCase phiAuthorizationsLookupUseCase,
                                       PhiAuthorizationsUpdateUseCase phiAuthorizationsUpdateUseCase,
                                       ToastHelper toastHelper) {
        this.contentRepository = contentRepository;
        this.phiAuthorizationsLookupUseCase = phiAuthorizationsLookupUseCase;
        this.phiAuthorizationsUpdateUseCase = phiAuthorizationsUpdateUseCase;
        this.toastHelper = toastHelper;
    }

    /**
     * bindView must run before onStart, which uses viewMvc at once.
     */
    public void bindView(PhiAuthorizationsViewMvc viewMvc) {
        super.bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    public void bindPhiAuthorizationsEditState(PhiAuthorizationsEditState phiAuthorizationsEditState) {
        this.phiAuthorizationsEditState = phiAuthorizationsEditState;
    }

    public PhiAuthorizationsEditState getPhiAuthorizationsEditState() {
        return phiAuthorizationsEditState;
    }

    /**
     * Listeners are registered before the two requests are issued, so results arriving right after
     * the calls can reach this controller.
     */
    public void onStart() {
        viewMvc.registerListener(this);
        contentRepository.registerListener(this);
        phiAuthorizationsLookupUseCase.registerListener(this);
        phiAuthorizationsUpdateUseCase.registerListener(this);
        getPhiAuthorizationsContent();
        getExistingPhiAuthorizations();
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
        phiAuthorizationsLookupUseCase.unregisterListener(this);
        phiAuthorizationsUpdateUseCase.unregisterListener(this);
        // Resetting ensures that requests still outstanding at stop do not leave the counter
        // raised when the next onStart issues fresh requests.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    private void getExistingPhiAuthorizations() {
        incrementProgressOperationCounter();
        showProgressIndicator();
        phiAuthorizationsLookupUseCase.getPhiAuthorizations();
    }

    @Override
    public void onPhiAuthorizationsLookupSuccess(PhiAuthorizations phiAuthorizations) {
        initializePhiAuthorizationsEditState(phiAuthorizations);
        // The view is bound from the edit state rather than the raw result, so edits restored
        // after recreation are what the user sees.
        viewMvc.bindPhiAuthorizations(phiAuthorizationsEditState.getFamilyMemberAuthorizations(),
                phiAuthorizationsEditState.isOtherFamilyAuthorized());
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onPhiAuthorizationsLookupFailure(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    private void initializePhiAuthorizationsEditState(PhiAuthorizations phiAuthorizations) {
        // Only the first result creates the state; later lookups, for example after each onStart,
        // keep the current edits.
        if (phiAuthorizationsEditState == null) {
            phiAuthorizationsEditState = new PhiAuthorizationsEditState(phiAuthorizations);
        }
    }

    @Override
    public void onFamilyMemberAuthorizationClicked(FamilyMemberAuthorization familyMemberAuthorization, boolean isAuthorized) {
        // The change is recorded by member code, and listeners are told so the activity can guard
        // navigation.
        phiAuthorizationsEditState.updateFamilyMemberEditState(familyMemberAuthorization.getMemberCode(), isAuthorized);
        notifyPhiAuthorizationsEditStateModified();
    }

    @Override
    public void onOtherFamilyMembersClicked(boolean isAuthorized) {
        // Clicks that arrive before the first lookup has built an edit state are ignored.
        if (phiAuthorizationsEditState == null) {
            return;
        }
        phiAuthorizationsEditState.setOtherFamilyAuthorized(isAuthorized);
        notifyPhiAuthorizationsEditStateModified();
    }

    @Override
    public void onPhiAuthorizationsFinished() {
        // With changes, the screen closes only after onPhiAuthorizationsUpdateSuccess; a failure
        // shows a toast and keeps the screen open. With no state or no changes, it closes
        // immediately.
        if (phiAuthorizationsEditState != null && phiAuthorizationsEditState.isModified()) {
            incrementProgressOperationCounter();
            showProgressIndicator();
            phiAuthorizationsUpdateUseCase.updatePhiAuthorizations(phiAuthorizationsEditState);
        } else {
            notifyFinished();
        }
    }

    @Override
    public void onBackNavigationClick() {
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    private void notifyPhiAuthorizationsEditStateModified() {
        for (Listener listener : getListeners()) {
            listener.onPhiAuthorizationsEditStateModified();
        }
    }

    private void notifyFinished() {
        for (Listener listener : getListeners()) {
            listener.onPhiAuthorizationsFinished();
        }
    }

    @Override
    public void onPhiAuthorizationsUpdateSuccess() {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(R.string.system_generic_data_save_success);
        notifyFinished();
    }

    @Override
    public void onPhiAuthorizationsUpdateFailure(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    private void getPhiAuthorizationsContent() {
        incrementProgressOperationCounter();
        showProgressIndicator();
        // The screen's text is requested here, and the items come back through onContentResult.
        contentRepository.getContentItems("MEMBER", "PHI_AUTHS", "REVISION", "OK",0);
    }

    @Override
    public void onContentResult(List<ContentItem> contentItems, int resultCode) {
        // resultCode is not checked; whatever items arrive are bound, and the progress operation
        // is closed either way.
        viewMvc.bindContent(contentItems);
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }
}
