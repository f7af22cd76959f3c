/*
 * Drives username recovery. On each start it loads display content from ContentRepository, fills
 * the view, and caches the dialog texts. It then turns view events into a recovery request, a
 * date-of-birth picker, or a help dialog. A progress counter from the base class is raised before
 * each async call and lowered in that call's callback, with the overlay hidden afterwards. A
 * recovery result either tells listeners the found username or shows a failure dialog built from
 * the cached texts. Dialog outcomes arrive through the shared DialogEventBus, and bindView must be
 * called before onStart.
 */
package com.melrevan.mobile.screens.entrance.forgot.usernamerecovery;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.login.UsernameRecoveryLookup;
import com.melrevan.mobile.data.models.login.UsernameRecoveryResult;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.datepickerdialog.DateSelectedDialogEvent;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.login.UsernameRecoveryUseCase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;

public class UsernameRecoveryController
        extends BaseProgressController<UsernameRecoveryController.Listener, UsernameRecoveryViewMvc >
        implements ContentRepository.Listener,
        UsernameRecoveryViewMvc.Listener,
        UsernameRecoveryUseCase.Listener,
        DialogEventBus.Listener {

    interface Listener extends OperationCountListener {
        void onUsernameHelpPhoneRequest(String phone);
        void onUsernameRecoverySuccess(String username);
    }

    /**
     * Request code sent with the content request and echoed back in onContentResult, so this
     * controller applies only the content it asked for.
     */
    private final static int USERNAME_RECOVERY_CONTENT_REQUEST = 100;
    private final static String USERNAME_RECOVERY_DATE_OF_BIRTH_DIALOG_TAG = "USERNAME_RECOVERY_DATE_OF_BIRTH_DIALOG_TAG";
    private final static String USERNAME_RECOVERY_HELP_DIALOG_TAG = "USERNAME_RECOVERY_HELP_DIALOG_TAG";
    private final static String USERNAME_RECOVERY_LOOKUP_FAIL_DIALOG_TAG = "USERNAME_RECOVERY_LOOKUP_FAIL_DIALOG_TAG";

    private final ContentRepository contentRepository;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;
    private final ToastHelper toastHelper;
    private final UsernameRecoveryUseCase usernameRecoveryUseCase;
    private UsernameRecoveryViewMvc viewMvc;

    // content place holders
    private String failDialogTitle;
    private String failDialogStatement;
    private String failDialogOption;
    private String failDialogPhone;
    private String helpDialogTitle;
    private String helpDialogOption;
    private String helpDialogPhone;

    public UsernameRecoveryController(ContentRepository contentRepository,
                                      DialogManager dialogManager,
                                      DialogEventBus dialogEventBus,
                                      ToastHelper toastHelper,
                                      UsernameRecoveryUseCase usernameRecoveryUseCase) {
        this.contentRepository = contentRepository;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.toastHelper = toastHelper;
        this.usernameRecoveryUseCase = usernameRecoveryUseCase;
    }

    public void onStart() {
        contentRepository.registerListener(this);
        viewMvc.registerListener(this);
        usernameRecoveryUseCase.registerListener(this);
        dialogEventBus.registerListener(this);

        // Content is fetched again on every start, so the cached dialog texts are refreshed each
        // time.
        getDisplayContent();
    }

    public void onStop() {
        contentRepository.unregisterListener(this);
        viewMvc.unregisterListener(this);
        usernameRecoveryUseCase.unregisterListener(this);
        dialogEventBus.unregisterListener(this);

        // The listeners are already gone at this point, so the counter is zeroed and the overlay
        // hidden instead of waiting for callbacks to balance them.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    public void bindView(UsernameRecoveryViewMvc usernameRecoveryViewMvc) {
        this.bindProgressViewMvc(usernameRecoveryViewMvc);
        this.viewMvc = usernameRecoveryViewMvc;
    }

    private void getDisplayContent() {
        incrementProgressOperationCounter();
        showProgressIndicator();

        // The two string keys pick which content set is fetched, and the request code comes back
        // with the result.
        contentRepository.getContentItems("REGISTRATION", "USERNAME_RECOVERY", USERNAME_RECOVERY_CONTENT_REQUEST);
    }

    @Override
    public void onContentResult(List<ContentItem> contentItems, int requestCode) {
        if(requestCode == USERNAME_RECOVERY_CONTENT_REQUEST) {
            setDialogContent(contentItems);
            viewMvc.bindContent(contentItems);
        }

        // The counter is lowered for any content result, including one with another request code.
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onUsernameRecoveryRequest(UsernameRecoveryLookup usernameRecoveryLookup) {
        incrementProgressOperationCounter();
        showProgressIndicator();
        usernameRecoveryUseCase.requestUsernameRecovery(usernameRecoveryLookup);
    }

    @Override
    public void onInputValidationFailed() {
        toastHelper.showToast(R.string.username_recovery_validation_message);
    }

    @Override
    public void onDateOfBirthInputClicked(String dateOfBirth) {
        if(dateOfBirth != null && dateOfBirth.length() > 0) {
            // The pattern accepts a one- or two-digit month and day and a four-digit year; text in
            // any other form makes LocalDate.parse throw DateTimeParseException.
            LocalDate localDate = LocalDate.parse(dateOfBirth, DateTimeFormatter.ofPattern("M/d/yyyy"));
            dialogManager.showDateSelectorDialog(localDate, USERNAME_RECOVERY_DATE_OF_BIRTH_DIALOG_TAG);
        } else {
            // With no date entered, the picker opens on January 1st of the year eighteen years
            // before the current one.
            LocalDate age = LocalDate.of(LocalDate.now().getYear() - 18, 1, 1);

            dialogManager.showDateSelectorDialog(age, USERNAME_RECOVERY_DATE_OF_BIRTH_DIALOG_TAG);
        }
    }

    @Override
    public void onHelpIconClicked() {
        dialogManager.showUsernameRecoveryHelpDialog(
                helpDialogTitle,
                helpDialogOption,
                helpDialogPhone,
                USERNAME_RECOVERY_HELP_DIALOG_TAG);
    }

    @Override
    public void onRequestUsernameRecoveryResult(UsernameRecoveryResult result) {
        decrementProgressOperationCounter();
        hideProgressIndicator();

        // Only a valid match passes the username on to listeners; any other result shows the
        // failure dialog.
        if(result.isValidUserMatch()) {
            notifyUsernameRecoverySuccess(result.getUserName());
        } else {
            // Two line separators put a blank line between the statement and the option text.
            String displayMessage = failDialogStatement + System.lineSeparator() + System.lineSeparator() + failDialogOption;

            dialogManager.showUsernameRecoveryFailureDialog(
                    failDialogTitle,
                    displayMessage,
                    failDialogPhone,
                    USERNAME_RECOVERY_LOOKUP_FAIL_DIALOG_TAG
            );
        }
    }

    @Override
    public void onUsernameRecoveryError(String message) {
        decrementProgressOperationCounter();
        hideProgressIndicator();

        toastHelper.showToast(message);
    }

    @Override
    public void onDialogEvent(Object event) {
        if(event instanceof DateSelectedDialogEvent) {
            // Any selected date is handed to the view, whichever dialog raised the event.
            viewMvc.bindDateOfBirth(((DateSelectedDialogEvent) event).getSelectedDate());
        } else if(event instanceof PromptDialogEvent) {
            switch(((PromptDialogEvent) event).getClickedButton())
            {
                // A positive button on any prompt dialog forwards the help phone number; other
                // buttons do nothing.
                case POSITIVE:
                    notifyUsernameHelpPhoneRequest(helpDialogPhone);
                    break;
                default:
                    // no operation
                    break;
            }
        }
    }

    private void notifyUsernameHelpPhoneRequest(String phone) {
        for(Listener listener : getListeners()) {
            listener.onUsernameHelpPhoneRequest(phone);
        }
    }

    private void notifyUsernameRecoverySuccess(String username) {
        for(Listener listener : getListeners()) {
            listener.onUsernameRecoverySuccess(username);
        }
    }

    private void setDialogContent(List<ContentItem> contentItems) {
        for (ContentItem contentItem : contentItems) {
            // Function and state names match ignoring case, but item identifiers must match
            // exactly. Unmatched items are skipped, and a later duplicate identifier overwrites an
            // earlier one.
            if(contentItem.getFunctionName().equalsIgnoreCase("LOOKUP") && contentItem.getStateName().equalsIgnoreCase("NOT_FOUND")) {
                switch (contentItem.getItemIdentifier()) {
                    case "TITLE": {
                        failDialogTitle = contentItem.getItemContent();
                        break;
                    }
                    case "STATEMENT": {
                        failDialogStatement = contentItem.getItemContent();
                        break;
                    }
                    case "OPTION": {
                        failDialogOption = contentItem.getItemContent();
                        break;
                    }
                    case "PHONE": {
                        failDialogPhone = contentItem.getItemContent();
                        break;
                    }
                }
            } else if(contentItem.getFunctionName().equalsIgnoreCase("RECOVERY_HELP") && contentItem.getStateName().equalsIgnoreCase("OK")) {
                switch (contentItem.getItemIdentifier()) {
                    case "HELP_TITLE": {
                        helpDialogTitle = contentItem.getItemContent();
                        break;
                    }
                    case "HELP_OPTION": {
                        helpDialogOption = contentItem.getItemContent();
                        break;
                    }
                    case "HELP_PHONE": {
                        helpDialogPhone = contentItem.getItemContent();
                        break;
                    }
                }
            }
        }
    }
}
