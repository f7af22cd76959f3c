/*
 * Drives the account settings screen. It loads the member's coverage groups and marks the stored
 * default, saves a new default choice to SharedPreferences, turns biometric sign-in on or off
 * through password-confirm and remove dialogs, and routes other menu and toolbar taps to the
 * ScreenNavigator. The activity must call bindView before onStart, which registers with the view,
 * the dialog bus and both use cases, then starts the member-context load; results arrive through
 * the use-case callbacks. A progress counter is raised on load, lowered on result or error, and
 * reset by onStop.
 */
package com.melrevan.mobile.screens.account;

import android.content.SharedPreferences;

import com.melrevan.mobile.BuildConfig;
import com.melrevan.mobile.R;
import com.melrevan.mobile.common.biometric.BiometricAuthHelper;
import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.data.models.groups.Group;
import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.confirmpassword.ConfirmPasswordDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.confirmpassword.ConfirmPasswordUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AccountController extends BaseProgressController<AccountController.Listener, AccountViewMvc>
        implements AccountViewMvc.Listener, DialogEventBus.Listener, ConfirmPasswordUseCase.Listener, MemberContextUseCase.Listener {

    // Shown as a toast after every seventh click on the app version
    private final String endpointUrlSegment = "https://services.example" + "... (" + 55 + ")";

    /**
     * The tags let the controller tell whether its own dialog is already on screen before showing
     * another copy.
     */
    private static final String DIALOG_TAG_BIOMETRIC_PASSWORD_CONFIRM = "dialog_tag_biometric_password_confirm";
    private static final String DIALOG_TAG_BIOMETRIC_REMOVE = "dialog_tag_biometric_remove";


    private final BiometricAuthHelper biometricAuthHelper;
    private final SessionData sessionData;
    private final ConfirmPasswordUseCase confirmPasswordUseCase;
    private final MemberContextUseCase memberContextUseCase;
    private final SharedPreferences preferences;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;
    private final ScreenNavigator screenNavigator;
    private final ToastHelper toastHelper;

    private AccountViewMvc viewMvc;
    /**
     * Null until the first member-context result arrives; onDefaultCoverageOptionClick checks for
     * that.
     */
    private MemberContext memberContext;

    /**
     * Implemented by the hosting activity; the controller calls these on every registered
     * listener.
     */
    interface Listener extends OperationCountListener {
        void onBackNavigationClick();
        void onLogOut();
    }

    /**
     * Counts version taps for the lifetime of this controller instance; the count is not stored.
     */
    private int appVersionClickCount;

    public AccountController(BiometricAuthHelper biometricAuthHelper, SessionData sessionData, ConfirmPasswordUseCase confirmPasswordUseCase,
                      MemberContextUseCase memberContextUseCase, SharedPreferences preferences,
                      DialogManager dialogManager, DialogEventBus dialogEventBus, ScreenNavigator screenNavigator,
                      ToastHelper toastHelper) {
        this.biometricAuthHelper = biometricAuthHelper;
        this.sessionData = sessionData;
        this.confirmPasswordUseCase = confirmPasswordUseCase;
        this.memberContextUseCase = memberContextUseCase;
        this.preferences = preferences;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.screenNavigator = screenNavigator;
        this.toastHelper = toastHelper;
    }

    public void onStart() {
        viewMvc.registerListener(this);
        dialogEventBus.registerListener(this);
        confirmPasswordUseCase.registerListener(this);
        memberContextUseCase.registerListener(this);

        // The load starts before the biometric state and version are shown, but its outcome is
        // delivered separately through onMemberContextResult or onMemberContextError.
        loadMemberContext();

        viewMvc.setBiometricsPreferencesState(biometricAuthHelper.isBiometricSupported(), biometricAuthHelper.isAppUserConfigured());

        String version = BuildConfig.VERSION_NAME;
        viewMvc.displayAppVersionDescription(version);
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
        confirmPasswordUseCase.unregisterListener(this);
        memberContextUseCase.unregisterListener(this);

        // A load started in onStart may still be pending at this point; resetting the counter
        // keeps that count from carrying into the next onStart.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    /**
     * Must be called before onStart and onStop, which both dereference viewMvc.
     */
    public void bindView(AccountViewMvc viewMvc) {
        this.viewMvc = viewMvc;
    }

    /**
     * Raises the progress count before the request, so the matching decrement in the result or
     * error callback brings it back down.
     */
    private void loadMemberContext() {
        incrementProgressOperationCounter();
        showProgressIndicator();

        memberContextUseCase.getMemberContext();
    }

    @Override
    public void onMemberContextResult(MemberContext result) {
        memberContext = result;

        // The stored defaults fall back to the first group's number and name, so the list is
        // expected to hold at least one entry.
        String defaultCoverageOptionNumber = preferences.getString("default_group_number_preference", memberContext.getMemberGroupList().get(0).getGroup().getGroupNumber());
        String defaultCoverageOptionName = preferences.getString("default_group_name_preference", memberContext.getMemberGroupList().get(0).getGroup().getGroupName());

        // Each group becomes a label "number - name". An entry is chosen only when both its number
        // and name equal the stored values ignoring case, and a later match overwrites an earlier
        // one. For groups [100 Alpha, 200 Beta] with stored "200" and "beta", the labels are "100
        // - Alpha" and "200 - Beta" and the index is 1; with no match the index stays 0.
        int defaultCoverageOptionIndex = 0;
        List<String> coverageOptionList = new ArrayList<>(memberContext.getMemberGroupList().size());
        for (int i = 0; i < memberContext.getMemberGroupList().size(); i++) {
            Member member = memberContext.getMemberGroupList().get(i);
            coverageOptionList.add(member.getGroup().getGroupNumber() + " - " + member.getGroup().getGroupName());
            if (member.getGroup().getGroupNumber().equalsIgnoreCase(defaultCoverageOptionNumber) &&
            member.getGroup().getGroupName().equalsIgnoreCase(defaultCoverageOptionName)) {
                defaultCoverageOptionIndex = i;
            }
        }

        viewMvc.bindCoverageOptionsList(coverageOptionList, defaultCoverageOptionIndex);

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onMemberContextError(String errorMessage) {
        // Mirrors the success path's counter handling so the indicator clears on failure, then
        // shows the use case's message.
        decrementProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    @Override
    public void onDefaultCoverageOptionClick(int optionIndex) {
        // Before any result arrives there is no group list to index, so the choice is rejected
        // with a toast.
        if (memberContext == null) {
            toastHelper.showToast("Unable to set preference");
            return;
        }

        // An index at or past the end of the list is ignored without feedback. Otherwise the
        // group's number and name are written under the keys read in onMemberContextResult; apply
        // updates the in-memory values at once and writes to disk in the background.
        if (memberContext.getMemberGroupList().size() > optionIndex) {
            Group memberGroup = memberContext.getMemberGroupList().get(optionIndex).getGroup();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("default_group_number_preference", memberGroup.getGroupNumber());
            editor.putString("default_group_name_preference", memberGroup.getGroupName());
            editor.apply();
        }
    }

    @Override
    public void onAccountInformationOptionClicked() {
        screenNavigator.toAccountUsernamePassword();
    }

    @Override
    public void onBiometricOptionClicked(boolean isChecked) {
        // this option launches the setup, and removal of the stored biometric data

        // if the app user is set, we launch the prompt to ask if the user wants to remove stored biometric data
        if (biometricAuthHelper.isAppUserConfigured()) {
            // Skipped when the displayed dialog already has this tag, so repeated toggles don't
            // stack copies.
            if (!DIALOG_TAG_BIOMETRIC_REMOVE.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showRemoveBiometricDialog(DIALOG_TAG_BIOMETRIC_REMOVE);
            }

        } else {
            // else, we launch the confirm password dialog, using it to kick off biometric authentication (on success)
            if (!DIALOG_TAG_BIOMETRIC_PASSWORD_CONFIRM.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showConfirmPasswordDialog(DIALOG_TAG_BIOMETRIC_PASSWORD_CONFIRM);
            }
        }
    }

    @Override
    public void onExplanationOfBenefitsOptionClicked() {
        screenNavigator.toExplanationOfBenefitsSettings();
    }

    @Override
    public void onNotificationPreferencesOptionClicked() {
        screenNavigator.toNotificationSettings();
    }

    @Override
    public void onPhiAuthorizationsOptionClicked() {
        screenNavigator.toPhiAuthorizationSettings();
    }

    @Override
    public void onTermsConditionsOptionClicked() {
        screenNavigator.toTermsAndConditions();
    }

    @Override
    public void onPrivacyPolicyOptionClicked() {
        screenNavigator.toPrivacyPolicy();
    }

    @Override
    public void onAppVersionClicked() {
        try {
            // The toast appears on taps 7, 14, 21 and so on, because only multiples of seven leave
            // remainder 0.
            appVersionClickCount++;
            int seven = 7;
            if (appVersionClickCount % seven == 0) {
                toastHelper.showToast(endpointUrlSegment);
            }
        } catch (Exception e) {
            // Any exception is logged with Timber under this tag instead of being thrown to the
            // click handler.
            Timber.tag("onAppVersionClicked");
            Timber.e(e);
        }
    }

    @Override
    public void onLogOutOptionClicked() {
        // Listeners, such as the activity, run their logout before navigation to the login screen.
        for (Listener listener : getListeners()) {
            listener.onLogOut();
        }
        screenNavigator.toLogin();
    }

    @Override
    public void onBackNavigationClick() {
        for(Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public void onDialogEvent(Object event) {
        // Events from the shared dialog bus are told apart only by class; other event types fall
        // through unhandled.
        if (event instanceof ConfirmPasswordDialogEvent) {
            ConfirmPasswordDialogEvent confirmPasswordDialogEvent = (ConfirmPasswordDialogEvent) event;

            switch (confirmPasswordDialogEvent.getButtonPressed()) {
                case POSITIVE:
                    // Only a positive click with a password starts verification; this branch does
                    // not touch the indicator, which is redrawn later in onConfirmPasswordResult.
                    if (confirmPasswordDialogEvent.isPasswordProvided()) {
                        confirmPasswordUseCase.confirmPassword(confirmPasswordDialogEvent.getPasswordToConfirm());

                    } else {
                        // Each outcome that does not verify redraws the indicator from the
                        // helper's stored state, so it shows whether credentials are actually
                        // saved.
                        viewMvc.setBiometricIndicatorState(biometricAuthHelper.isAppUserConfigured(), false);
                        toastHelper.showErrorToast(R.string.general_validation_require_password);
                    }

                    break;

                case NEGATIVE:
                    viewMvc.setBiometricIndicatorState(biometricAuthHelper.isAppUserConfigured(), false);
                    break;

                default:
                    // Another button was pressed; ignore
            }

        } else if (event instanceof PromptDialogEvent) {
            PromptDialogEvent promptDialogEvent = (PromptDialogEvent) event;

            switch(promptDialogEvent.getClickedButton()) {
                case POSITIVE:
                    // clear the app user config
                    biometricAuthHelper.removeCredentials();
                    // isAppUserConfigured is read again after removal, so the indicator reflects
                    // the cleared state.
                    viewMvc.setBiometricIndicatorState(biometricAuthHelper.isAppUserConfigured(), false);
                    toastHelper.showToast(R.string.biometric_removed_message);
                    break;

                case NEGATIVE:
                    viewMvc.setBiometricIndicatorState(biometricAuthHelper.isAppUserConfigured(), false);
                    break;

                default:
                    // Another button was pressed; ignore
            }
        }
    }

    @Override
    public void onConfirmPasswordResult(ConfirmPasswordUseCase.PasswordConfirmResult passwordConfirmResult, String confirmedPassword) {
        // Both handled outcomes end by redrawing the indicator from the helper; results other than
        // SUCCESS and FAILURE change nothing.
        switch (passwordConfirmResult) {
            case SUCCESS:
                // Store app user credentials, using the user name from the session
                biometricAuthHelper.saveCredentials(sessionData.getSessionToken().getUserName(), confirmedPassword);
                biometricAuthHelper.removeLegacyConfiguration();

                viewMvc.setBiometricIndicatorState(biometricAuthHelper.isAppUserConfigured(), false);
                toastHelper.showToast(R.string.biometric_setup_complete_message);
                break;

            case FAILURE:
                toastHelper.showToast(R.string.general_validation_confirm_password_failure);
                viewMvc.setBiometricIndicatorState(biometricAuthHelper.isAppUserConfigured(), false);
                break;

            default:
                // Any other result; ignore
        }
    }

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
        // Ignore, Account icon screen
    }
}
