/*
 * Loads one claim's details for display and lets the member open its explanation of benefits as a
 * PDF. onStart registers with every collaborator, then requests context switch content, contact
 * information and the claim detail; each result arrives through a listener callback and is bound
 * to the view. The claim and contact requests raise a shared progress counter that their callbacks
 * lower again. The EOB path checks storage permission, shows an explanation dialog, requests the
 * permission from that dialog's event, and fetches the file once granted. bindView must run before
 * onStart.
 */
package com.melrevan.mobile.screens.claimdetail;

import android.Manifest;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimDetailViewModel;
import com.melrevan.mobile.usecase.claims.ClaimDetailUseCase;
import com.melrevan.mobile.usecase.claims.EobFileUseCase;
import com.melrevan.mobile.usecase.contact.ContactInformationUseCase;

import java.io.File;
import java.util.List;

public class ClaimDetailController extends BaseProgressController<ClaimDetailController.Listener, ClaimDetailViewMvc>
        implements ClaimDetailViewMvc.Listener, ClaimDetailUseCase.Listener, ContactInformationUseCase.Listener,
            ContentRepository.Listener, PermissionManager.Listener, EobFileUseCase.Listener, DialogEventBus.Listener {

    /**
     * The activity implements this and answers onBackNavigationClick with onBackPressed.
     */
    interface Listener extends OperationCountListener, BackNavigationListener {
    }

    // Dialog tags
    private static final String DIALOG_TAG_CLAIM_DETAIL_ERROR = "DIALOG_TAG_CLAIM_DETAIL_ERROR";
    /**
     * Each tag is compared with the tag of the dialog currently shown, so the same dialog is not
     * opened again on top of itself.
     */
    private static final String DIALOG_TAG_CLAIM_EOB_PDF_STORAGE_PERMISSION_EXPLANATION = "DIALOG_TAG_CLAIM_EOB_PDF_STORAGE_PERMISSION_EXPLANATION";
    private static final String DIALOG_TAG_STORAGE_PERMISSION_DENIED = "DIALOG_TAG_STORAGE_PERMISSION_DENIED";
    private static final String DIALOG_TAG_EOB_FILE_ERROR = "DIALOG_TAG_EOB_FILE_ERROR";

    // Dialog action codes
    private static final int DIALOG_ACTION_CODE_STORAGE_PERMISSION_REQUEST = 1;

    // Permission request codes
    private final int REQUEST_CODE_WRITE_STORAGE_PERMISSION = 100;

    // Content request codes
    private final int REQUEST_CODE_CONTEXT_SWITCH_CONTENT = 777;

    // Dependencies
    private final ClaimDetailUseCase claimDetailUseCase;
    private final EobFileUseCase eobFileUseCase;
    private final ContactInformationUseCase contactInformationUseCase;
    private final ContentRepository contentRepository;
    private final ApplicationMemberContext applicationMemberContext;
    private final PermissionManager permissionManager;
    private final ScreenNavigator screenNavigator;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;

    // Data
    private ClaimDetailViewMvc viewMvc;
    /**
     * Set by the first claim detail result and null until then; the granted-permission path
     * fetches the EOB for this number, not the one clicked.
     */
    private String activeClaimNumber;
    private boolean showMemberContextSwitchMessage;
    private String activeClaimType;

    public ClaimDetailController(ClaimDetailUseCase claimDetailUseCase, EobFileUseCase eobFileUseCase,
                                 ContactInformationUseCase contactInformationUseCase,
                                 ApplicationMemberContext applicationMemberContext, ContentRepository contentRepository,
                                 PermissionManager permissionManager, ScreenNavigator screenNavigator,
                                 DialogManager dialogManager, DialogEventBus dialogEventBus) {
        this.claimDetailUseCase = claimDetailUseCase;
        this.eobFileUseCase = eobFileUseCase;
        this.contactInformationUseCase = contactInformationUseCase;
        this.applicationMemberContext = applicationMemberContext;
        this.contentRepository = contentRepository;
        this.permissionManager = permissionManager;
        this.screenNavigator = screenNavigator;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
    }

    /**
     * All listeners are registered before any request starts, so a result delivered straight away
     * still reaches this controller.
     */
    public void onStart(MemberIdentifier requestedMemberIdentifier, String requestedClaimNumber, String activeClaimType, boolean showMemberContextSwitchMessage) {
        viewMvc.registerListener(this);
        claimDetailUseCase.registerListener(this);
        eobFileUseCase.registerListener(this);
        contactInformationUseCase.registerListener(this);
        contentRepository.registerListener(this);
        permissionManager.registerListener(this);
        dialogEventBus.registerListener(this);

        getGroupContextSwitchContent();
        fetchContactInformation();

        // Stored rather than sent with the request because onClaimDetailResult reads them when it
        // binds the result.
        this.activeClaimType = activeClaimType;
        this.showMemberContextSwitchMessage = showMemberContextSwitchMessage;
        getClaimDetail(requestedMemberIdentifier, requestedClaimNumber);
    }

    /**
     * Listeners are removed first, then the counter is reset so requests still in flight do not
     * leave it raised when the screen starts again.
     */
    public void onStop() {
        claimDetailUseCase.unregisterListener(this);
        eobFileUseCase.unregisterListener(this);
        contactInformationUseCase.unregisterListener(this);
        contentRepository.unregisterListener(this);
        permissionManager.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
        viewMvc.unregisterListener(this);
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    public void bindView(ClaimDetailViewMvc viewMvc) {
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    // Get claim detail

    private void getClaimDetail(MemberIdentifier requestedMemberIdentifier, String requestedClaimNumber) {
        // Matched by one decrement in onClaimDetailResult; the error path resets the counter
        // instead.
        incrementProgressOperationCounter();
        showProgressIndicator();
        claimDetailUseCase.getClaimDetail(requestedMemberIdentifier, requestedClaimNumber);
    }

    @Override
    public void onClaimDetailResult(ClaimDetailViewModel claimDetailViewModel) {
        // We track which claim we are viewing in case the user requests an explanation of benefits
        activeClaimNumber = claimDetailViewModel.getClaimNumber();
        // Expects the app-wide member context to have a selected group; its name and number fill
        // in the context switch message.
        viewMvc.bindGroupDisplayDetailsForContextSwitchMessage(applicationMemberContext.getMemberContext().getSelectedMemberGroup().getGroup().getGroupName(),
                applicationMemberContext.getMemberContext().getSelectedMemberGroup().getGroup().getGroupNumber());
        viewMvc.bindClaimDetail(claimDetailViewModel, activeClaimType, showMemberContextSwitchMessage);
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onClaimDetailError(String errorMessage) {
        // Resetting rather than decrementing also drops a contact lookup still counted, so the
        // indicator hides at once.
        resetProgressOperationCounter();
        hideProgressIndicator();
        // Case-insensitive match on the shown dialog's tag: a second error while the first error
        // dialog is open does not stack another.
        if (!DIALOG_TAG_CLAIM_DETAIL_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_CLAIM_DETAIL_ERROR);
        }
    }

    // Content

    private void getGroupContextSwitchContent() {
        // Request code 777 marks this request so onContentResult can pick its result out of others
        // the shared repository delivers.
        contentRepository.getContentItems("MEMBER", "GROUP_CONTEXT_SWITCH", "CLAIM_DETAILS", "OK", REQUEST_CODE_CONTEXT_SWITCH_CONTENT);
    }

    @Override
    public void onContentResult(List<ContentItem> contentItems, int requestCode) {
        if (requestCode == REQUEST_CODE_CONTEXT_SWITCH_CONTENT) {
            viewMvc.bindMemberContextSwitchContent(contentItems);
        }
    }

    // View events

    @Override
    public void onExplanationOfBenefitsClicked(String claimNumberWhoseEobWasRequested) {
        // With permission the clicked claim number is fetched directly; without it only the
        // explanation dialog appears, and the flow continues in onDialogEvent and
        // onPermissionGranted.
        if (permissionManager.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            incrementProgressOperationCounter();
            showProgressIndicator();
            eobFileUseCase.getEobFile(claimNumberWhoseEobWasRequested);
        } else {
            if (!DIALOG_TAG_CLAIM_EOB_PDF_STORAGE_PERMISSION_EXPLANATION.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showPdfFilePermissionExplanationActionDialog(DIALOG_ACTION_CODE_STORAGE_PERMISSION_REQUEST, DIALOG_TAG_CLAIM_EOB_PDF_STORAGE_PERMISSION_EXPLANATION);
            }
        }
    }

    @Override
    public void onBenefitDenialAppealDetailsClick() {
        screenNavigator.toBenefitDenialHelp();
    }

    @Override
    public void onContactForClaimHelpClicked(String phoneNumber) {
        screenNavigator.toDialer(phoneNumber);
    }

    @Override
    public void onEobFileReady(File eobFile) {
        // Lowers the counter raised in onExplanationOfBenefitsClicked or onPermissionGranted
        // before opening the PDF viewer.
        decrementProgressOperationCounter();
        hideProgressIndicator();
        screenNavigator.toDisplayPdfFile(eobFile);
    }

    @Override
    public void onEobFileError(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        if (!DIALOG_TAG_EOB_FILE_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_EOB_FILE_ERROR);
        }
    }

    // Get contact information

    private void fetchContactInformation() {
        incrementProgressOperationCounter();
        showProgressIndicator();
        contactInformationUseCase.getContactInformation();
    }

    @Override
    public void onContactInformationResult(ContactInformation contactInformation) {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        // Binds the toll-free number, which the view later passes back through
        // onContactForClaimHelpClicked.
        viewMvc.bindPhoneNumber(contactInformation.getTollFreeNumber());
    }

    @Override
    public void onContactInformationError(String errorMessage) {
        // No error is shown here
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    // Permissions

    @Override
    public void onPermissionGranted(String permission, int requestCode) {
        // Only request code 100 starts the fetch; grants for other codes from the shared
        // PermissionManager are ignored.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE_PERMISSION) {
            incrementProgressOperationCounter();
            showProgressIndicator();
            eobFileUseCase.getEobFile(activeClaimNumber);
        }
    }

    @Override
    public void onPermissionDeclined(String permission, int requestCode) {
        // Both decline callbacks show the same prompt whatever the request code; its negative
        // button opens the app settings in onDialogEvent.
        showPermissionDeclinedDialog();
    }

    @Override
    public void onPermissionDeclinedAndDoNotAsk(String permission, int requestCode) {
        showPermissionDeclinedDialog();
    }

    private void showPermissionDeclinedDialog() {
        if (!DIALOG_TAG_STORAGE_PERMISSION_DENIED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showUserDeclinedToGrantPdfFilePermissionPromptDialog(DIALOG_TAG_STORAGE_PERMISSION_DENIED);
        }
    }

    // Dialog events

    @Override
    public void onDialogEvent(Object event) {
        // Example: the explanation dialog reports action code 1, which requests
        // WRITE_EXTERNAL_STORAGE with code 100; the result returns via the activity and
        // PermissionManager to onPermissionGranted.
        if (event instanceof ActionDialogEvent) {
            ActionDialogEvent actionDialogEvent = (ActionDialogEvent) event;
            switch (actionDialogEvent.getActionCode()) {
                case DIALOG_ACTION_CODE_STORAGE_PERMISSION_REQUEST:
                    permissionManager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_STORAGE_PERMISSION);
                    break;
                default:
                    // No-op
                    break;
            }
        } else if (event instanceof PromptDialogEvent) {
            PromptDialogEvent promptDialogEvent = (PromptDialogEvent) event;
            switch (promptDialogEvent.getClickedButton()) {
                case NEGATIVE:
                    String dialogTag = promptDialogEvent.getDialogTag();
                    // Only the storage-denied prompt's negative button opens settings; negative
                    // clicks on prompts with other tags do nothing here.
                    if (DIALOG_TAG_STORAGE_PERMISSION_DENIED.equalsIgnoreCase(dialogTag)) {
                        screenNavigator.toApplicationDetailSettings();
                    }
                    break;
                default:
                    // No-op
                    break;
            }
        }
    }

    // Toolbar Events

    @Override
    public void onToolbarLogoClicked() {
        screenNavigator.toHome(false);
    }

    @Override
    public void onToolbarNotificationIconClicked() {
        screenNavigator.toNotificationsList();
    }

    @Override
    public void onToolbarContactIconClicked() {
        screenNavigator.toContact();
    }

    @Override
    public void onToolbarAccountIconClicked() {
        screenNavigator.toAccount();
    }

    @Override
    public void onBackNavigationClick() {
        // Forwarded to every registered listener; the activity answers with onBackPressed.
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }
}
