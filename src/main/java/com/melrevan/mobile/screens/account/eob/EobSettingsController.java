/*
 * Runs the screen where the signed-in member reviews and edits explanation-of-benefits (EOB)
 * delivery preferences for themselves and their family, switches member group, and changes their
 * email address. The controller registers as listener on the view, each use case, the content
 * repository and the dialog event bus in onStart, and fires four loads. Every request increments
 * the inherited progress counter and its result or error callback decrements it. User edits
 * accumulate in one FamilyEobSettingsEditState, which is submitted on update or discarded when the
 * member group changes. bindView must run before onStart.
 */
package com.melrevan.mobile.screens.account.eob;

import android.widget.Toast;

import com.melrevan.mobile.data.models.account.EmailChangeRequest;
import com.melrevan.mobile.data.models.account.EmailChangeResponse;
import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.FamilyEobSettings;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.account.EmailChangeDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.state.FamilyEobSettingsEditState;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.account.EmailChangeUseCase;
import com.melrevan.mobile.usecase.account.UserAccountLookupUseCase;
import com.melrevan.mobile.usecase.account.eob.EobSettingsLookupUseCase;
import com.melrevan.mobile.usecase.account.eob.EobSettingsUpdateUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;

import java.util.List;

public class EobSettingsController extends
        BaseProgressController<EobSettingsController.Listener, EobSettingsViewMvc> implements
        EobSettingsViewMvc.Listener, ContentRepository.Listener, EobSettingsLookupUseCase.Listener,
        EobSettingsUpdateUseCase.Listener, MemberContextUseCase.Listener,
        SwitchMemberContextUseCase.Listener, UserAccountLookupUseCase.Listener,
        EmailChangeUseCase.Listener, DialogEventBus.Listener {

    /**
     * Each dialog tag is compared, ignoring case, with dialogManager.getDisplayedDialogTag()
     * before showing, so a repeated callback does not stack a second copy of a dialog already on
     * screen; the state-loss tag also identifies which PromptDialogEvent replies belong to this
     * screen.
     */
    private static final String DIALOG_TAG_EOB_SETTINGS_ERROR =
            "DIALOG_TAG_EOB_SETTINGS_ERROR";

    private static final String DIALOG_TAG_EOB_SETTINGS_STATE_LOSS_WARNING =
            "DIALOG_TAG_EOB_SETTINGS_STATE_LOSS_WARNING";

    private static final String DIALOG_TAG_MEMBER_CONTEXT_SWITCH_COMPLETE =
            "DIALOG_TAG_MEMBER_CONTEXT_SWITCH_COMPLETE";

    private static final String DIALOG_TAG_CHANGE_EMAIL = "DIALOG_TAG_CHANGE_EMAIL";

    private static final String DIALOG_TAG_SUCCESS_EMAIL_CHANGED =
            "DIALOG_TAG_SUCCESS_EMAIL_CHANGED";

    private static final String DIALOG_TAG_FAILED_EMAIL_CHANGED =
            "DIALOG_TAG_FAILED_EMAIL_CHANGED";

    private final ContentRepository contentRepository;

    private final EobSettingsLookupUseCase eobSettingsLookupUseCase;

    private final EobSettingsUpdateUseCase eobSettingsUpdateUseCase;

    private final MemberContextUseCase memberContextUseCase;

    private final SwitchMemberContextUseCase switchMemberContextUseCase;

    private final UserAccountLookupUseCase userAccountLookupUseCase;

    private final EmailChangeUseCase emailChangeUseCase;

    private final DialogManager dialogManager;

    private final DialogEventBus dialogEventBus;

    private final ToastHelper toastHelper;

    /**
     * Assigned by bindView; onStart and every callback use it without a null check.
     */
    private EobSettingsViewMvc viewMvc;

    /**
     * Null until settings arrive or a caller binds one; while non-null, getCurrentEobSettings
     * shows it instead of looking settings up, and refreshCurrentEobSettings clears it.
     */
    private FamilyEobSettingsEditState familyEobSettingsEditState;

    /**
     * Last context delivered by a lookup or a switch; handed back to the view to undo a group
     * selection the member declined.
     */
    private MemberContext memberContext;

    /**
     * Cached account; stays null until a lookup succeeds, and the change-email dialog and request
     * both read it.
     */
    private UserAccount userAccount;

    public EobSettingsController(ContentRepository contentRepository,
                                 EobSettingsLookupUseCase eobSettingsLookupUseCase,
                                 EobSettingsUpdateUseCase eobSettingsUpdateUseCase,
                                 MemberContextUseCase memberContextUseCase,
                                 SwitchMemberContextUseCase switchMemberContextUseCase,
                                 UserAccountLookupUseCase userAccountLookupUseCase,
                                 EmailChangeUseCase emailChangeUseCase,
                                 DialogManager dialogManager,
                                 DialogEventBus dialogEventBus,
                                 ToastHelper toastHelper) {
        this.contentRepository = contentRepository;
        this.eobSettingsLookupUseCase = eobSettingsLookupUseCase;
        this.eobSettingsUpdateUseCase = eobSettingsUpdateUseCase;
        this.memberContextUseCase = memberContextUseCase;
        this.switchMemberContextUseCase = switchMemberContextUseCase;
        this.userAccountLookupUseCase = userAccountLookupUseCase;
        this.emailChangeUseCase = emailChangeUseCase;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.toastHelper = toastHelper;
    }

    public void bindView(EobSettingsViewMvc viewMvc) {
        // Hands the view to the base class so the inherited show and hide progress calls reach it.
        bindProgressViewMvc(viewMvc);

        this.viewMvc = viewMvc;
    }

    /**
     * A state bound before onStart is shown directly and its existing edits are kept, because
     * initializeFamilyEobSettingsEditState never replaces a non-null state.
     */
    public void bindFamilyEobSettingsEditState(
            FamilyEobSettingsEditState familyEobSettingsEditState) {
        this.familyEobSettingsEditState = familyEobSettingsEditState;
    }

    /**
     * Lets the owner keep the in-progress edits and pass them back later through
     * bindFamilyEobSettingsEditState.
     */
    public FamilyEobSettingsEditState getFamilyEobSettingsEditState() {
        return familyEobSettingsEditState;
    }

    /**
     * Counter example: on a first start with nothing bound, all four loads increment, giving 4,
     * and four callbacks bring it to 0; on a later start with a bound state and a cached account,
     * the settings step increments and decrements at once and no account fetch runs, so only 2
     * remain pending.
     */
    public void onStart() {
        viewMvc.registerListener(this);
        eobSettingsLookupUseCase.registerListener(this);
        eobSettingsUpdateUseCase.registerListener(this);
        memberContextUseCase.registerListener(this);
        switchMemberContextUseCase.registerListener(this);
        userAccountLookupUseCase.registerListener(this);
        emailChangeUseCase.registerListener(this);
        dialogEventBus.registerListener(this);
        contentRepository.registerListener(this);

        // Listeners are registered above first, so a use case answering synchronously still
        // reaches this controller.
        getMemberContext();
        getUserAccount();
        getEobSettingsContent();
        getCurrentEobSettings();
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        eobSettingsLookupUseCase.unregisterListener(this);
        eobSettingsUpdateUseCase.unregisterListener(this);
        memberContextUseCase.unregisterListener(this);
        switchMemberContextUseCase.unregisterListener(this);
        userAccountLookupUseCase.unregisterListener(this);
        emailChangeUseCase.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
        contentRepository.unregisterListener(this);

        // The counter is reset rather than decremented because requests started in onStart may
        // still be pending; the next onStart counts again from zero.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    /**
     * The counter is incremented in both branches so each path ends with exactly one decrement,
     * here synchronously or later in onEobSettingsReady or onEobSettingsError.
     */
    private void getCurrentEobSettings() {
        incrementProgressOperationCounter();
        showProgressIndicator();

        if (familyEobSettingsEditState != null) {
            // The edit state is passed where FamilyEobSettings is expected, so the view renders
            // the edited values rather than the server copy.
            viewMvc.bindFamilyEobSettings(familyEobSettingsEditState);
            decrementProgressOperationCounter();
            hideProgressIndicator();
        } else {
            eobSettingsLookupUseCase.lookupCurrentEobSettings();
        }
    }

    /**
     * Dropping the state first forces a fresh lookup and lets onEobSettingsReady build a new state
     * from the new group's settings, discarding unsaved edits.
     */
    private void refreshCurrentEobSettings() {
        familyEobSettingsEditState = null;
        getCurrentEobSettings();
    }

    @Override
    public void onEobSettingsReady(FamilyEobSettings familyEobSettings) {
        // Creates the state only when none exists, so settings arriving while a state is already
        // held are ignored in favour of the held edits.
        initializeFamilyEobSettingsEditState(familyEobSettings);
        viewMvc.bindFamilyEobSettings(familyEobSettingsEditState);

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onEobSettingsError(String errorMessage) {
        // The edit state stays null here, so later clicks that read it need settings to have
        // loaded first.
        decrementProgressOperationCounter();
        hideProgressIndicator();

        toastHelper.showErrorToast(errorMessage);
    }

    private void initializeFamilyEobSettingsEditState(FamilyEobSettings familyEobSettings) {
        if (familyEobSettingsEditState == null) {
            familyEobSettingsEditState = new FamilyEobSettingsEditState(familyEobSettings);
        }
    }

    @Override
    public void onEobSettingsUpdateSuccess(String successMessage) {
        // Unlike the no-change path, the finish is only signalled after the server accepts the
        // update and the success toast is shown.
        decrementProgressOperationCounter();
        hideProgressIndicator();

        toastHelper.showToast(successMessage);

        notifyFinished();
    }

    @Override
    public void onEobSettingsUpdateFailure(String errorMessage) {
        // The edit state is left as is, so the member can press update again with the same
        // changes.
        decrementProgressOperationCounter();
        hideProgressIndicator();

        if (!DIALOG_TAG_EOB_SETTINGS_ERROR.equalsIgnoreCase(
                dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(
                    errorMessage, DIALOG_TAG_EOB_SETTINGS_ERROR);
        }
    }

    /**
     * Called after a successful update, or directly when update is pressed with nothing modified.
     */
    private void notifyFinished() {
        for (Listener listener : getListeners()) {
            listener.onEobSettingsFinished();
        }
    }

    private void getMemberContext() {
        incrementProgressOperationCounter();
        showProgressIndicator();

        memberContextUseCase.getMemberContext();
    }

    @Override
    public void onMemberContextResult(MemberContext memberContext) {
        viewMvc.bindMemberContext(memberContext);
        this.memberContext = memberContext;

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onMemberContextError(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();

        toastHelper.showErrorToast(errorMessage, Toast.LENGTH_LONG);
    }

    /**
     * With unsaved edits the switch is deferred: the selected index travels in the prompt and
     * returns as its action code in onDialogEvent, and -999 is passed through unchanged; without
     * edits the switch starts at once.
     */
    @Override
    public void onGroupListSelectionChange(int selectedGroupIndex) {
        if (familyEobSettingsEditState.isModified()) {
            if (!DIALOG_TAG_EOB_SETTINGS_STATE_LOSS_WARNING
                    .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showNavigationStateLossPromptDialog(
                        selectedGroupIndex, -999,
                        DIALOG_TAG_EOB_SETTINGS_STATE_LOSS_WARNING);
            }
        } else {
            doSwitchMemberContext(selectedGroupIndex);
        }
    }

    private void doSwitchMemberContext(int selectedGroupIndex) {
        // Start the operation tracking
        incrementProgressOperationCounter();
        showProgressIndicator();

        switchMemberContextUseCase.switchMemberContext(selectedGroupIndex);
    }

    /**
     * Order matters: refreshCurrentEobSettings increments for its lookup before the switch
     * decrements, so the counter never falls to zero between the two operations.
     */
    @Override
    public void onMemberContextSwitchResult(MemberContext memberContext) {
        viewMvc.bindMemberContext(memberContext);
        this.memberContext = memberContext;

        refreshCurrentEobSettings();

        decrementProgressOperationCounter();
        hideProgressIndicator();

        if (!DIALOG_TAG_MEMBER_CONTEXT_SWITCH_COMPLETE
                .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            // Requires the new context to carry a selected group with a group number, which the
            // confirmation dialog displays.
            String groupNumber = memberContext.getSelectedMemberGroup().getGroup().getGroupNumber();
            dialogManager.showMemberContextSwitchSuccessInfoDialog(
                    groupNumber, DIALOG_TAG_MEMBER_CONTEXT_SWITCH_COMPLETE);
        }
    }

    @Override
    public void onMemberContextSwitchError(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();

        toastHelper.showErrorToast(errorMessage, Toast.LENGTH_LONG);
    }

    @Override
    public void onMemberEobPreferenceClicked(EobPreference memberEobPreference) {
        // Each click changes the held edit state in place and then tells the owner, which can use
        // isModified later to guard navigation.
        familyEobSettingsEditState.updateMemberEobPreference(memberEobPreference);
        notifyFamilyEobSettingsEditStateModified();
    }

    @Override
    public void onFamilyMemberEobPreferenceClicked(String memberName, EobPreference familyEobPreference) {
        familyEobSettingsEditState.updateFamilyMemberEditState(memberName, familyEobPreference);
        notifyFamilyEobSettingsEditStateModified();
    }

    private void notifyFamilyEobSettingsEditStateModified() {
        for (Listener listener : getListeners()) {
            listener.onFamilyEobSettingsEditStateModified();
        }
    }

    /**
     * Only reports the view's validation message; the edit state is not touched.
     */
    @Override
    public void onInputValidationError(String errorMessage) {
        toastHelper.showErrorToast(errorMessage, Toast.LENGTH_LONG);
    }

    @Override
    public void onUpdateEobPreferencesClicked() {
        // Unmodified state skips the network and finishes immediately; otherwise the whole edit
        // state is sent and the finish waits for onEobSettingsUpdateSuccess.
        if (familyEobSettingsEditState.isModified()) {
            incrementProgressOperationCounter();
            showProgressIndicator();

            eobSettingsUpdateUseCase.updateEobSettings(familyEobSettingsEditState);
        } else {
            notifyFinished();
        }
    }

    @Override
    public void onChangeEmailClick() {
        // When the account is not loaded yet the click only starts a fetch; onUserAccountResult
        // does not open the dialog, so the member must click again.
        if (userAccount == null) {
            fetchUserAccount();
            return;
        }
        if (!DIALOG_TAG_CHANGE_EMAIL
                .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showChangeEmailDialog(userAccount, DIALOG_TAG_CHANGE_EMAIL);
        }
    }

    /**
     * Fetches only when nothing is cached, so a restart keeps the account from an earlier start,
     * while fetchUserAccount always re-requests.
     */
    private void getUserAccount() {
        if (userAccount == null) {
            fetchUserAccount();
        }
    }

    private void fetchUserAccount() {
        incrementProgressOperationCounter();
        showProgressIndicator();

        userAccountLookupUseCase.getUserAccount();
    }

    @Override
    public void onUserAccountResult(UserAccount userAccount) {
        this.userAccount = userAccount;

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onUserAccountError(String errorMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();

        toastHelper.showErrorToast(errorMessage, Toast.LENGTH_LONG);
    }

    @Override
    public void onEmailChangeResponse(EmailChangeResponse emailChangeResponse) {
        // The view's email flag follows the server outcome, true only when the change succeeded.
        viewMvc.updateEmailAccurateState(emailChangeResponse.isEmailChangeSuccessful());

        if (emailChangeResponse.isEmailChangeSuccessful()) {
            // The account is re-fetched so the cached email and username reflect the change; its
            // increment happens before this operation's decrement below.
            fetchUserAccount();

            if (!DIALOG_TAG_SUCCESS_EMAIL_CHANGED
                    .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showEmailChangeSuccessInfoDialog(
                        emailChangeResponse.getEmailChangeMessage(),
                        DIALOG_TAG_SUCCESS_EMAIL_CHANGED);
            }
        } else {
            if (!DIALOG_TAG_FAILED_EMAIL_CHANGED
                    .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showEmailChangeFailedInfoDialog(
                        emailChangeResponse.getEmailChangeMessage(),
                        DIALOG_TAG_FAILED_EMAIL_CHANGED);
            }
        }

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onDialogEvent(Object dialogEvent) {
        // Handles the change-email dialog's buttons and this screen's state-loss prompt; other
        // events are ignored.
        if (dialogEvent instanceof EmailChangeDialogEvent) {
            EmailChangeDialogEvent emailChangeDialogEvent = (EmailChangeDialogEvent) dialogEvent;
            switch (emailChangeDialogEvent.getDialogButton()) {
                case SAVE:
                    // Start the operation tracking
                    incrementProgressOperationCounter();
                    showProgressIndicator();

                    // The password, new address and username choice come from the dialog, while
                    // username and id come from the cached account, which was non-null when the
                    // dialog was opened.
                    EmailChangeRequest emailChangeRequest = new EmailChangeRequest(
                            emailChangeDialogEvent.getCurrentPassword(),
                            emailChangeDialogEvent.getUpdatedEmailAddress(),
                            emailChangeDialogEvent.useEmailAsUsername(),
                            userAccount.getUserName(),
                            userAccount.getUserId());
                    emailChangeUseCase.requestEmailChange(emailChangeRequest);
                    break;
                case CANCEL:
                    // Cancelling marks the email as not accurate and asks the view to re-run
                    // validation with that flag.
                    viewMvc.updateEmailAccurateState(false);
                    viewMvc.refreshValidationState();
                    break;
            }
        } else if (dialogEvent instanceof PromptDialogEvent) {
            PromptDialogEvent promptDialogEvent = (PromptDialogEvent) dialogEvent;
            if (DIALOG_TAG_EOB_SETTINGS_STATE_LOSS_WARNING
                    .equalsIgnoreCase(promptDialogEvent.getDialogTag())) {
                switch (promptDialogEvent.getClickedButton()) {
                    case POSITIVE:
                        // Handle the positive button click (OK)
                        if (promptDialogEvent.hasActionCode()) {
                            doSwitchMemberContext(promptDialogEvent.getActionCode());
                        } else {
                            viewMvc.resetMemberContext(memberContext);
                        }
                        break;
                    case NEGATIVE:
                        // Handle the negative button click (cancel)
                        viewMvc.resetMemberContext(memberContext);
                        break;
                }
            }
        }
    }

    //region Content Repository Methods

    private void getEobSettingsContent() {
        incrementProgressOperationCounter();
        showProgressIndicator();

        // Request id 0 is the only content request made here, and onContentResult does not check
        // the id.
        contentRepository.getContentItems(
                "MEMBER_APP",
                "PAPERLESS",
                0);
    }

    @Override
    public void onContentResult(List<ContentItem> result, int requestId) {
        // The content list is handed to the view as is.
        viewMvc.bindContent(result);

        // Stop the operation tracking
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    //endregion

    @Override
    public void onBackNavigationClick() {
        // Back navigation is forwarded to the owner unconditionally, without the unsaved-edit
        // prompt used for group switches.
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    /**
     * Implemented by the screen's owner; it also receives progress counts through
     * OperationCountListener.
     */
    interface Listener
            extends OperationCountListener,
            BackNavigationListener {
        /**
         * Signals that the screen is done, either after a successful save or when there was
         * nothing to save.
         */
        void onEobSettingsFinished();

        void onFamilyEobSettingsEditStateModified();
    }
}
