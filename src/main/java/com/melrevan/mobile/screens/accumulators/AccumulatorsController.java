/*
 * Runs the accumulators screen. On start it loads the member context, then fetches accumulators
 * for the selected family member and hands them to the category pager adapter and the view.
 * Picking another group in the view runs the same chain through the switch use case. The benefit
 * summary button checks the feature flag and the storage permission, goes through an explanation
 * dialog and a permission request when needed, and opens the fetched PDF. Each use case call
 * increments a shared progress operation counter, and its result or error callback decrements it.
 * bindView must run before onStart.
 */
package com.melrevan.mobile.screens.accumulators;

import android.Manifest;

import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorCategoryPagerAdapter;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.accumulators.AccumulatorUseCase;
import com.melrevan.mobile.usecase.accumulators.BenefitSummaryFileUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;

import java.io.File;

import timber.log.Timber;

/**
 * Implements the listener interfaces of the view, the four use cases, the permission manager and
 * the dialog bus so it can register itself with each of them in onStart and receive all their
 * callbacks.
 */
public class AccumulatorsController extends BaseProgressController<AccumulatorsController.Listener,
        AccumulatorsViewMvc> implements AccumulatorsViewMvc.Listener,
        AccumulatorUseCase.Listener, MemberContextUseCase.Listener, SwitchMemberContextUseCase.Listener,
        BenefitSummaryFileUseCase.Listener, PermissionManager.Listener, DialogEventBus.Listener {
    private final AccumulatorUseCase accumulatorUseCase;
    private final BenefitSummaryFileUseCase benefitSummaryFileUseCase;
    private final MemberContextUseCase memberContextUseCase;
    private final SwitchMemberContextUseCase switchMemberContextUseCase;
    private final AccumulatorCategoryPagerAdapter accumulatorCategoryPagerAdapter;
    private final ScreenNavigator screenNavigator;
    private final PermissionManager permissionManager;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;
    private final ToastHelper toastHelper;

    /**
     * Each dialog is shown with its tag, and the same tag is compared case-insensitively with
     * getDisplayedDialogTag so a repeated trigger does not stack a second copy of a dialog that is
     * already open.
     */
    private static final String DIALOG_TAG_BENEFIT_SUMMARY_FILE_ERROR = "DIALOG_TAG_BENEFIT_SUMMARY_FILE_ERROR";
    private static final String DIALOG_TAG_BENEFIT_SUMMARY_NOT_AVAILABLE = "DIALOG_TAG_BENEFIT_SUMMARY_NOT_AVAILABLE";
    private static final String DIALOG_TAG_BENEFIT_SUMMARY_PDF_STORAGE_PERMISSION_EXPLANATION =
            "DIALOG_TAG_BENEFIT_SUMMARY_PDF_STORAGE_PERMISSION_EXPLANATION";
    private static final String DIALOG_TAG_STORAGE_PERMISSION_DENIED = "DIALOG_TAG_STORAGE_PERMISSION_DENIED";
    /**
     * Passed to the explanation dialog; onDialogEvent matches it on the returned ActionDialogEvent
     * to start the permission request.
     */
    private static final int DIALOG_ACTION_CODE_STORAGE_PERMISSION_REQUEST = 1;
    /**
     * Passed to requestPermission and matched in onPermissionGranted, so only grants for this
     * request fetch the benefit summary.
     */
    private final int REQUEST_CODE_WRITE_STORAGE_PERMISSION = 100;

    /**
     * Set only by bindView; until then it is null and onStart would throw a NullPointerException
     * on registerListener.
     */
    private AccumulatorsViewMvc viewMvc;
    /**
     * Read on every member context result and every button click, so button styling and behaviour
     * follow the current flag value.
     */
    private final FeatureSettings featureSettings;

    public AccumulatorsController(AccumulatorUseCase accumulatorUseCase,
                                  BenefitSummaryFileUseCase benefitSummaryFileUseCase,
                                  MemberContextUseCase memberContextUseCase,
                                  SwitchMemberContextUseCase switchMemberContextUseCase,
                                  AccumulatorCategoryPagerAdapter accumulatorCategoryPagerAdapter,
                                  FeatureSettings featureSettings, ScreenNavigator screenNavigator,
                                  PermissionManager permissionManager, DialogManager dialogManager,
                                  DialogEventBus dialogEventBus, ToastHelper toastHelper) {
        this.accumulatorUseCase = accumulatorUseCase;
        this.benefitSummaryFileUseCase = benefitSummaryFileUseCase;
        this.memberContextUseCase = memberContextUseCase;
        this.switchMemberContextUseCase = switchMemberContextUseCase;
        this.accumulatorCategoryPagerAdapter = accumulatorCategoryPagerAdapter;
        this.featureSettings = featureSettings;
        this.screenNavigator = screenNavigator;
        this.permissionManager = permissionManager;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.toastHelper = toastHelper;
    }

    public void bindView(AccumulatorsViewMvc viewMvc) {
        // Also binds the progress view so the base class's show and hide calls drive this screen's
        // overlay.
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }


    public void onStart() {
        viewMvc.registerListener(this);
        accumulatorUseCase.registerListener(this);
        benefitSummaryFileUseCase.registerListener(this);
        memberContextUseCase.registerListener(this);
        switchMemberContextUseCase.registerListener(this);
        permissionManager.registerListener(this);
        dialogEventBus.registerListener(this);

        // Matched by the decrement in onMemberContextResult or onMemberContextError.
        incrementProgressOperationCounter();
        showProgressIndicator();
        memberContextUseCase.getMemberContext();
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        accumulatorUseCase.unregisterListener(this);
        benefitSummaryFileUseCase.unregisterListener(this);
        memberContextUseCase.unregisterListener(this);
        switchMemberContextUseCase.unregisterListener(this);
        permissionManager.unregisterListener(this);
        dialogEventBus.unregisterListener(this);

        // Resets instead of decrementing so operations still in flight when the screen stops leave
        // no count behind for the next start.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onMemberContextResult(MemberContext memberContext) {
        // Settles the getMemberContext count and then opens a new one for the accumulator fetch,
        // without hiding progress, so the indicator stays up across both calls: count 1, then 0,
        // then 1, and finally 0 with the indicator hidden in onAccumulatorResult or
        // onAccumulatorError.
        decrementProgressOperationCounter();
        viewMvc.bindMemberContext(memberContext);
        viewMvc.setBenefitSummaryStatus(featureSettings.hasBenefitsSummary());

        // get the accumulators for the selected member
        incrementProgressOperationCounter();
        // Requires the context to have a selected family member; its identifier chooses whose
        // accumulators are loaded.
        accumulatorUseCase.getAccumulators(
                memberContext.getSelectedFamilyMember().getMemberIdentifier());
    }

    @Override
    public void onMemberContextError(String errorMessage) {
        // No accumulator fetch follows, so the view keeps whatever it showed before; the message
        // is both logged and shown as a toast.
        decrementProgressOperationCounter();
        hideProgressIndicator();
        Timber.e(errorMessage);
        toastHelper.showToast(errorMessage);
    }

    @Override
    public void onGroupListSelectionChange(int selectedGroupIndex) {
        // The index comes straight from the spinner position, which matches the order of the
        // member group list.
        incrementProgressOperationCounter();
        showProgressIndicator();
        switchMemberContextUseCase.switchMemberContext(selectedGroupIndex);
    }

    @Override
    public void onMemberContextSwitchResult(MemberContext memberContext) {
        // Same sequence as onMemberContextResult, applied to the context after the switch.
        decrementProgressOperationCounter();
        viewMvc.bindMemberContext(memberContext);
        viewMvc.setBenefitSummaryStatus(featureSettings.hasBenefitsSummary());

        // get the accumulators for the selected member
        incrementProgressOperationCounter();
        accumulatorUseCase.getAccumulators(
                memberContext.getSelectedFamilyMember().getMemberIdentifier());
    }

    @Override
    public void onMemberContextSwitchError(String errorMessage) {
        // Unlike onMemberContextError, this path shows a toast but does not log.
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    @Override
    public void onAccumulatorResult(AccumulatorData result) {
        // The adapter gets the data before the pager is configured with it; the tabs are then
        // rebuilt from the same result, and the count opened before getAccumulators is settled
        // last.
        accumulatorCategoryPagerAdapter.setAccumulatorData(result);
        viewMvc.configureAccumulatorCategoryPager(accumulatorCategoryPagerAdapter);
        viewMvc.bindAccumulatorData(result);

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onAccumulatorError(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    @Override
    public void onHelpInfoButtonClicked() {
        screenNavigator.toAccumulatorMoreInfoHelp();
    }

    @Override
    public void onBenefitSummaryButtonClicked() {
        if (featureSettings.hasBenefitsSummary()) {
            if (permissionManager.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestBenefitSummaryDocument();
            } else {
                // show the permission explanation dialog only if it is not already displayed
                if (!DIALOG_TAG_BENEFIT_SUMMARY_PDF_STORAGE_PERMISSION_EXPLANATION.equalsIgnoreCase(
                        dialogManager.getDisplayedDialogTag())) {
                    dialogManager.showPdfFilePermissionExplanationActionDialog(
                            DIALOG_ACTION_CODE_STORAGE_PERMISSION_REQUEST,
                            DIALOG_TAG_BENEFIT_SUMMARY_PDF_STORAGE_PERMISSION_EXPLANATION);
                }
            }
        } else {
            // benefit summary file is not available
            if (!DIALOG_TAG_BENEFIT_SUMMARY_NOT_AVAILABLE.equalsIgnoreCase(
                    dialogManager.getDisplayedDialogTag())) {
                dialogManager.showBenefitSummaryPdfNotAvailableInfoDialog(
                        DIALOG_TAG_BENEFIT_SUMMARY_NOT_AVAILABLE);
            }
        }
    }

    @Override
    public void onBenefitSummaryFileReady(File benefitSummaryFile) {
        // Settles the count opened in requestBenefitSummaryDocument before handing the file to the
        // PDF display screen.
        decrementProgressOperationCounter();
        hideProgressIndicator();

        screenNavigator.toDisplayPdfFile(benefitSummaryFile);
    }

    @Override
    public void onBenefitSummaryFileError(String errorMessage) {
        // Shows the message in an error dialog rather than a toast, at most one such dialog at a
        // time.
        decrementProgressOperationCounter();
        hideProgressIndicator();

        if (!DIALOG_TAG_BENEFIT_SUMMARY_FILE_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_BENEFIT_SUMMARY_FILE_ERROR);
        }
    }

    /**
     * Shared by the button path and the permission-granted path, so both raise progress the same
     * way.
     */
    private void requestBenefitSummaryDocument() {
        incrementProgressOperationCounter();
        showProgressIndicator();
        benefitSummaryFileUseCase.getBenefitSummaryFile();
    }

    @Override
    public void onPermissionGranted(String permission, int customRequestCode) {
        // Grants carrying any other request code are ignored.
        switch (customRequestCode) {
            case REQUEST_CODE_WRITE_STORAGE_PERMISSION:
                requestBenefitSummaryDocument();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDeclined(String permission, int customRequestCode) {
        showPermissionDeclinedDialog();
    }

    @Override
    public void onPermissionDeclinedAndDoNotAsk(String permission, int customRequestCode) {
        showPermissionDeclinedDialog();
    }

    private void showPermissionDeclinedDialog() {
        if (!DIALOG_TAG_STORAGE_PERMISSION_DENIED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showUserDeclinedToGrantPdfFilePermissionPromptDialog(
                    DIALOG_TAG_STORAGE_PERMISSION_DENIED);
        }
    }


    @Override
    public void onDialogEvent(Object dialogEvent) {
        if (dialogEvent instanceof ActionDialogEvent) {
            ActionDialogEvent event = (ActionDialogEvent) dialogEvent;
            if (event.getActionCode() == DIALOG_ACTION_CODE_STORAGE_PERMISSION_REQUEST) {
                permissionManager.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        REQUEST_CODE_WRITE_STORAGE_PERMISSION);
            }
        } else if (dialogEvent instanceof PromptDialogEvent) {
            PromptDialogEvent event = (PromptDialogEvent) dialogEvent;

            switch (event.getClickedButton()) {
                case POSITIVE:
                    break;
                case NEGATIVE:
                    // Only the negative button of the permission denied prompt opens the app's
                    // system settings, where the permission can be granted by hand. The positive
                    // button just closes the dialog.
                    if (DIALOG_TAG_STORAGE_PERMISSION_DENIED.equalsIgnoreCase((event.getDialogTag()))) {
                        screenNavigator.toApplicationDetailSettings();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackNavigationClick() {
        // Forwards the view's back click to the controller's own registered listeners, so the host
        // handles leaving the screen.
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public void onToolbarLogoClicked() {
        // Toolbar icons only navigate; none of them touch the progress counter.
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

    /**
     * Callbacks the host registers for: operation counting and back navigation.
     */
    interface Listener extends OperationCountListener, BackNavigationListener {
    }
}
