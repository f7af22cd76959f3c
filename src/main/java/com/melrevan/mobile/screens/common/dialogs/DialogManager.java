/*
 * Builds the app's dialogs from string resources and shows them on the one FragmentManager given
 * at construction, each under a caller-supplied tag. Many methods only pick a title, message and
 * button labels and then delegate to showInfoDialog, showPromptDialog or showActionDialog. Dialogs
 * shown through DialogFragment.show commit normally. showActionDialog and several prompt methods
 * instead add the fragment in a transaction committed with commitAllowingStateLoss, so they can be
 * posted after the host has saved its state. The Context supplies resource strings and the
 * phone-call check. getDisplayedDialogTag and getDisplayedDialog let callers find which dialog
 * fragment is currently in the manager.
 */
package com.melrevan.mobile.screens.common.dialogs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.IntentHelper;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.screens.claimlist.dentalpretreat.DentalPreTreatmentBottomSheetDialogFragment;
import com.melrevan.mobile.screens.common.dialogs.account.ChangeEmailDialog;
import com.melrevan.mobile.screens.common.dialogs.account.ChangeUsernameDialog;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialog;
import com.melrevan.mobile.screens.common.dialogs.confirmpassword.ConfirmPasswordDialog;
import com.melrevan.mobile.screens.common.dialogs.datepickerdialog.DateSelectorDialog;
import com.melrevan.mobile.screens.common.dialogs.infodialog.InfoDialog;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.time.LocalDate;

import java.util.List;

public class DialogManager {
    /**
     * Used only to resolve string resources and to ask IntentHelper whether a phone call can be
     * placed.
     */
    private final Context context;
    /**
     * Every dialog built here is added to this manager, and both lookup methods scan its fragment
     * list.
     */
    private final FragmentManager fragmentManager;

    public DialogManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Shared path for single-button info dialogs. show() adds and commits in one step and throws
     * IllegalStateException if the host has already saved its state.
     */
    public void showInfoDialog(String title, String message, String buttonText, String tag) {
        InfoDialog infoDialog = InfoDialog.newInfoDialog(title, message, buttonText);
        infoDialog.show(fragmentManager, tag);
    }

    /**
     * The tag goes both to the factory and to show(), so the dialog is built with the same tag it
     * is registered under.
     */
    public void showPromptDialog(String title, String message, String positiveButtonText, String negativeButtonText, String tag) {
        PromptDialog promptDialog = PromptDialog.newPromptDialog(title, message, positiveButtonText, negativeButtonText, tag);
        promptDialog.show(fragmentManager, tag);
    }

    /**
     * Adds the fragment in an explicit transaction committed with commitAllowingStateLoss instead
     * of show(). Calling this after the host has saved its state does not throw, but the dialog
     * may then be absent if that saved state is restored.
     */
    public void showActionDialog(String title, String message, String buttonText, int positiveActionId, String tag) {
        ActionDialog actionDialog = ActionDialog.newActionDialog(title, message, buttonText, positiveActionId, tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(actionDialog, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Generic error dialog: the shared error title and OK label wrap whatever message the caller
     * passes.
     */
    public void showErrorMessageDialog(String errorMessage, String tag) {
        InfoDialog infoDialog = InfoDialog.newInfoDialog(getString(R.string.common_label_error), errorMessage, getString(R.string.common_label_ok));
        infoDialog.show(fragmentManager, tag);
    }

    /**
     * Same shape as the error dialog, but titled for registration input validation.
     */
    public void showRegistrationInputValidationFailureInfoDialog(String validationFailureMessage, String tag) {
        InfoDialog infoDialog = InfoDialog.newInfoDialog(getString(R.string.registration_step1_validation_dialog_title), validationFailureMessage, getString(R.string.common_label_ok));
        infoDialog.show(fragmentManager, tag);
    }

    /**
     * Goes through showActionDialog, so it tolerates a commit after state save; positiveActionId
     * is passed through unchanged.
     */
    public void showPhiAuthorizationsUpdateFailureActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.common_label_error),
                getString(R.string.phi_auth_update_failure_message),
                getString(R.string.common_label_continue),
                positiveActionId,
                tag);
    }

    public void showDateSelectorDialog(LocalDate selectedDate, String tag) {
        // The date is handed to the factory as given; the manager does no checking of it.
        DateSelectorDialog dateSelectorDialog = DateSelectorDialog.newDateSelectorDialog(selectedDate);
        dateSelectorDialog.show(fragmentManager, tag);
    }

    /**
     * If IntentHelper reports that a call can be placed, phoneNumberDescription is appended after
     * a blank line, with call and close buttons. Otherwise the message is shown alone with an OK
     * button. Example: message "Need help?" and description "Call us" become "Need help?\n\nCall
     * us" with Android's "\n" line separator.
     */
    public void showUsernameRecoveryHelpDialog(String title, String message, String phoneNumberDescription, String tag) {
        if (IntentHelper.isPhoneCallAvailable(context)) {
            PromptDialog promptDialog = PromptDialog.newPromptDialog(title,
                    message + System.lineSeparator() + System.lineSeparator() + phoneNumberDescription,
                    getString(R.string.common_label_call),
                    getString(R.string.common_label_close),
                    tag);
            promptDialog.show(fragmentManager, tag);
        } else {
            // Show without the phone number bits...
            InfoDialog infoDialog = InfoDialog.newInfoDialog(title, message, getString(R.string.common_label_ok));
            infoDialog.show(fragmentManager, tag);
        }
    }

    /**
     * Same branching and text building as showUsernameRecoveryHelpDialog; only the strings the
     * caller passes differ.
     */
    public void showUsernameRecoveryFailureDialog(String title, String message, String phoneNumberDescription, String tag) {
        if (IntentHelper.isPhoneCallAvailable(context)) {
            PromptDialog promptDialog = PromptDialog.newPromptDialog(title,
                    message + System.lineSeparator() + System.lineSeparator() + phoneNumberDescription,
                    getString(R.string.common_label_call),
                    getString(R.string.common_label_close),
                    tag);
            promptDialog.show(fragmentManager, tag);
        } else {
            // Show it without the phone number bits...
            InfoDialog infoDialog = InfoDialog.newInfoDialog(title, message, getString(R.string.common_label_ok));
            infoDialog.show(fragmentManager, tag);
        }
    }

    /**
     * Yes/cancel confirmation routed through showPromptDialog, so it uses a plain show() commit.
     */
    public void showRemoveBiometricDialog(String tag) {
        showPromptDialog(getString(R.string.biometric_remove_confirm_title),
                getString(R.string.biometric_remove_confirm_message),
                getString(R.string.common_label_yes),
                getString(R.string.common_label_cancel),
                tag);
    }

    /**
     * All four texts come from resources; only the tag is up to the caller.
     */
    public void showConfirmPasswordDialog(String tag) {
        ConfirmPasswordDialog confirmPasswordDialog = ConfirmPasswordDialog.newConfirmPasswordDialog(
                getString(R.string.verify_password_dialog_title),
                getString(R.string.verify_password_dialog_message),
                getString(R.string.common_label_continue),
                getString(R.string.common_label_cancel));
        confirmPasswordDialog.show(fragmentManager, tag);
    }

    public void showChangeUsernameDialog(UserAccount userAccount, boolean isInitialSetup, String tag) {
        // isInitialSetup and the account are forwarded to the factory untouched.
        ChangeUsernameDialog changeUsernameDialog = ChangeUsernameDialog.newChangeUsernameDialog(userAccount, isInitialSetup);
        changeUsernameDialog.show(fragmentManager, tag);
    }

    public void showUsernameChangeSuccessInfoDialog(String usernameUpdateSuccessMessage, String tag) {
        showInfoDialog(getString(R.string.user_account_change_username_label_new_username), usernameUpdateSuccessMessage, getString(R.string.common_label_ok), tag);
    }

    /**
     * The username, email and password failure dialogs all share the common error title and OK
     * label; only the message differs between them.
     */
    public void showUsernameChangeFailedInfoDialog(String usernameUpdateFailureMessage, String tag) {
        showInfoDialog(getString(R.string.common_label_error), usernameUpdateFailureMessage, getString(R.string.common_label_ok), tag);
    }

    public void showChangeEmailDialog(UserAccount userAccount, String tag) {
        ChangeEmailDialog changeEmailDialog = ChangeEmailDialog.newChangeEmailDialog(userAccount);
        changeEmailDialog.show(fragmentManager, tag);
    }

    public void showEmailChangeSuccessInfoDialog(String emailUpdateSuccessMessage, String tag) {
        showInfoDialog(getString(R.string.email_change_result_dialog_title), emailUpdateSuccessMessage, getString(R.string.common_label_ok), tag);
    }

    public void showEmailChangeFailedInfoDialog(String emailUpdateFailureMessage, String tag) {
        showInfoDialog(getString(R.string.common_label_error), emailUpdateFailureMessage, getString(R.string.common_label_ok), tag);
    }

    /**
     * Uses showActionDialog, so like the other action dialogs it commits with
     * commitAllowingStateLoss.
     */
    public void showPasswordChangeSuccessActionDialog(int positiveActionId, String message, String tag) {
        showActionDialog(getString(R.string.user_account_password_change_success_dialog_title),
                message,
                getString(R.string.common_label_ok),
                positiveActionId,
                tag);
    }

    public void showPasswordChangeFailedInfoDialog(String passwordUpdateFailureMessage, String tag) {
        showInfoDialog(getString(R.string.common_label_error), passwordUpdateFailureMessage, getString(R.string.common_label_ok), tag);
    }

    public void showMemberContextSwitchSuccessInfoDialog(String memberName, String tag) {
        // The resource text is used as a String.format pattern with memberName as its only
        // argument, formatted in the default locale. Example: a pattern "Now viewing %s" with
        // "Sam" gives "Now viewing Sam".
        String memberContextSwitchSuccessMessage = String.format(getString(R.string.system_group_context_switch_success_general_statement), memberName);
        showInfoDialog(getString(R.string.system_group_context_switch_success_title), memberContextSwitchSuccessMessage, getString(R.string.common_label_ok), tag);
    }

    /**
     * The network, content, update-required and core-data dialogs below all go through
     * showActionDialog. They differ only in title, message and button label: OK for the first two,
     * Continue for the last two.
     */
    public void showNetworkNotConnectedActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.system_no_internet_connection_title),
                getString(R.string.system_no_internet_connection_message),
                getString(R.string.common_label_ok),
                positiveActionId,
                tag);
    }

    public void showContentDataFailureActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.system_no_content_error_title),
                getString(R.string.system_no_content_error_message),
                getString(R.string.common_label_ok),
                positiveActionId,
                tag);
    }

    public void showAppVersionUpdateRequiredActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.system_app_update_required_title),
                getString(R.string.system_app_update_required_message),
                getString(R.string.common_label_continue),
                positiveActionId,
                tag);
    }

    public void showCoreApplicationDataErrorActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.system_core_app_data_load_failure_title),
                getString(R.string.system_core_app_data_load_failure_message),
                getString(R.string.common_label_continue),
                positiveActionId,
                tag);
    }

    /**
     * Permission explanation uses an action dialog so the caller gets positiveActionId back
     * through the action-dialog path.
     */
    public void showPdfFilePermissionExplanationActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.common_permissions_request_title),
                getString(R.string.dialog_pdf_permission_request_message),
                getString(R.string.common_label_continue),
                positiveActionId,
                tag);
    }

    public void showUserDeclinedToGrantPdfFilePermissionPromptDialog(String tag) {
        // Close is passed in the positive-button slot and Settings in the negative slot, the
        // reverse of the usual order of confirm then cancel.
        PromptDialog promptDialog = PromptDialog.newPromptDialog(getString(R.string.common_permissions_result_title),
                getString(R.string.dialog_pdf_user_permission_denied_message),
                getString(R.string.common_label_close),
                getString(R.string.common_label_settings),
                tag);
        // Committed allowing state loss, so it can follow a permission result that arrives after
        // the host has saved its state without throwing.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(promptDialog, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showBenefitSummaryPdfNotAvailableInfoDialog(String tag) {
        showInfoDialog(getString(R.string.common_label_not_available), getString(R.string.benefit_summary_not_available), getString(R.string.common_label_ok), tag);
    }

    /**
     * Plain info dialog through show(), with the ID card save title and message.
     */
    public void showIdCardSavedToPhotoGalleryDialog(String tag) {
        showInfoDialog(getString(R.string.id_card_save_title),
                getString(R.string.id_card_save_message),
                getString(R.string.common_label_ok),
                tag);
    }

    /**
     * The ID card save and share explanation dialogs differ only in their message resource.
     */
    public void showIdCardSavePermissionExplanationActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.common_permissions_request_title),
                getString(R.string.id_card_file_permissions_save_request_message),
                getString(R.string.common_label_continue),
                positiveActionId,
                tag);
    }

    public void showNoIdCardInfoDialog(String tag) {
        showInfoDialog(getString(R.string.common_label_not_available),
                getString(R.string.id_card_not_available_message),
                getString(R.string.common_label_ok),
                tag);
    }

    public void showDialogUserDeclinedToGrantIdCardSaveOrSharePermission(String tag) {
        // Let users know they can enable IDCard permission at a later time
        PromptDialog promptDialog = PromptDialog.newPromptDialog(getString(R.string.common_permissions_result_title),
                getString(R.string.id_card_user_permission_denied_message),
                getString(R.string.common_label_close),
                getString(R.string.common_label_settings),
                tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(promptDialog, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showIdCardSharePermissionExplanationActionDialog(int positiveActionId, String tag) {
        showActionDialog(getString(R.string.common_permissions_request_title),
                getString(R.string.id_card_file_permissions_share_request_message),
                getString(R.string.common_label_continue),
                positiveActionId,
                tag);
    }

    public void showSignupIssueSubmitSuccessActionDialog(String successMessage, int positiveActionId, String tag) {
        // Success title with a Continue button, around a message supplied by the caller.
        showActionDialog(getString(R.string.common_label_complete), successMessage, getString(R.string.common_label_continue), positiveActionId, tag);
    }

    public void showNoDentalPreTreatmentsInfoDialog(String memberName, String tag) {
        // The resource is a format pattern; memberName fills its specifier before the text reaches
        // showInfoDialog.
        String message = getString(R.string.dental_pretreat_none_available_message);
        showInfoDialog(getString(R.string.common_label_not_applicable),
                String.format(message, memberName),
                getString(R.string.common_label_ok),
                tag);
    }

    public void showDentalPreTreatmentBottomSheetDialog(List<ClaimListItem> filteredPreTreatmentItems, DentalPreTreatmentBottomSheetDialogFragment.Listener listener, String tag) {
        DentalPreTreatmentBottomSheetDialogFragment dialogFragment = DentalPreTreatmentBottomSheetDialogFragment.newInstance(filteredPreTreatmentItems);
        // The listener is registered on the new instance before show() is called.
        dialogFragment.registerListener(listener);
        dialogFragment.show(fragmentManager, tag);
    }

    public void showProviderDirectoryNotAvailableInfoDialog(String tag) {
        // Built and shown directly rather than through showInfoDialog, with the same plain show()
        // commit.
        InfoDialog infoDialog = InfoDialog.newInfoDialog(getString(R.string.common_label_not_available),
                getString(R.string.home_provider_directory_not_available),
                getString(R.string.common_label_ok));
        infoDialog.show(fragmentManager, tag);
    }

    public void showNotificationDeleteListPromptDialog(String tag) {
        // Yes/no confirmation, added with commitAllowingStateLoss rather than show().
        PromptDialog promptDialog = PromptDialog.newPromptDialog(getString(R.string.common_confirm_dialog_title),
                getString(R.string.notification_confirm_delete_all_message),
                getString(R.string.common_label_yes),
                getString(R.string.common_label_no),
                tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(promptDialog, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showNotificationReceivedWithNoSessionInfoDialog(String tag) {
        showInfoDialog(getString(R.string.system_inactivity_and_notification_received_dialog_title),
                getString(R.string.system_inactivity_and_notification_received_message),
                getString(R.string.common_label_ok),
                tag);
    }

    public void showNavigationStateLossPromptDialog(String tag) {
        // Continue/cancel prompt with no action ids passed to the factory.
        PromptDialog promptDialog = PromptDialog.newPromptDialog(getString(R.string.common_label_unsaved_changes),
                getString(R.string.common_message_unsaved_changes),
                getString(R.string.common_label_continue),
                getString(R.string.common_label_cancel),
                tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(promptDialog, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showNavigationStateLossPromptDialog(int positiveActionId, int negativeActionId, String tag) {
        // Same prompt as the tag-only overload, but also passes the positive and negative action
        // ids to the factory.
        PromptDialog promptDialog = PromptDialog.newPromptDialog(getString(R.string.common_label_unsaved_changes),
                getString(R.string.common_message_unsaved_changes),
                getString(R.string.common_label_continue),
                getString(R.string.common_label_cancel),
                positiveActionId,
                negativeActionId, tag);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(promptDialog, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showUnableToShowSystemNotificationSettingsInfoDialog(String tag) {
        // Shown with a plain show() commit, using the system limitation title.
        InfoDialog infoDialog = InfoDialog.newInfoDialog(
                getString(R.string.common_label_system_limitation),
                getString(R.string.settings_notification_system_screen_not_accessible_message),
                getString(R.string.common_label_ok));
        infoDialog.show(fragmentManager, tag);
    }

    /**
     * Every resource lookup in this class goes through the stored Context.
     */
    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * Walks the manager's fragments in the order getFragments returns them. Returns the tag of the
     * first one that is a BaseDialog or a BottomSheetDialogFragment. The result is null when no
     * such fragment is present, or when that fragment was added without a tag.
     */
    public String getDisplayedDialogTag() {
        List<Fragment> activeFragments = fragmentManager.getFragments();
        for (Fragment f : activeFragments) {
            if (f instanceof BaseDialog || f instanceof BottomSheetDialogFragment) {
                return f.getTag();
            }
        }
        return null;
    }

    /**
     * Same scan and type test as getDisplayedDialogTag, but returns the fragment itself, or null
     * when no dialog fragment is present.
     */
    public Fragment getDisplayedDialog() {
        List<Fragment> activeFragments = fragmentManager.getFragments();
        for (Fragment f : activeFragments) {
            if (f instanceof BaseDialog || f instanceof BottomSheetDialogFragment) {
                return f;
            }
        }
        return null;
    }
}
