/*
 * Drives the notification settings screen: on start it loads the screen's content items, then the
 * user's notification preferences, and binds both into the view. Preferences are fetched once and
 * cached in notificationPreferencesState, so later starts rebind the cache instead of fetching.
 * Each toggle changes that cached object and saves it whole through the update use case, reporting
 * the outcome as a toast. A progress operation counter is raised before each asynchronous step and
 * lowered in its callback. bindView must run before onStart, since onStart and the callbacks use
 * viewMvc.
 */
package com.melrevan.mobile.screens.account.notificationsettings;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.notifications.NotificationPreferences;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.notifications.NotificationPreferencesLookupUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationPreferencesUpdateUseCase;

import java.util.List;

import timber.log.Timber;

public class NotificationSettingsController extends BaseProgressController<NotificationSettingsController.Listener,
        NotificationSettingsViewMvc> implements NotificationSettingsViewMvc.Listener,
        ContentRepository.Listener,
        NotificationPreferencesLookupUseCase.Listener,
        NotificationPreferencesUpdateUseCase.Listener {

    interface Listener extends OperationCountListener, BackNavigationListener { }

    /**
     * The tag lets a displayed lookup failure dialog be recognised so a second failure doesn't
     * stack another copy.
     */
    private static final String DIALOG_TAG_NOTIFICATION_LOOKUP_FAILURE =
            "DIALOG_TAG_NOTIFICATION_LOOKUP_FAILURE";

    private static final String DIALOG_TAG_SYSTEM_SETTINGS_FOR_APP_NOT_ACCESSIBLE =
            "DIALOG_TAG_SYSTEM_SETTINGS_FOR_APP_NOT_ACCESSIBLE";

    private NotificationSettingsViewMvc viewMvc;
    private final ContentRepository contentRepository;
    private final NotificationPreferencesLookupUseCase notificationPreferencesLookupUseCase;
    private final NotificationPreferencesUpdateUseCase notificationPreferencesUpdateUseCase;
    private final ScreenNavigator screenNavigator;
    private final ToastHelper toastHelper;
    private final DialogManager dialogManager;
    /**
     * Null until the first successful lookup; kept across onStop and onStart for this controller
     * instance.
     */
    private NotificationPreferences notificationPreferencesState;

    public NotificationSettingsController(ContentRepository contentRepository,
                                          NotificationPreferencesLookupUseCase notificationPreferencesLookupUseCase,
                                          NotificationPreferencesUpdateUseCase notificationPreferencesUpdateUseCase,
                                          ScreenNavigator screenNavigator,
                                          ToastHelper toastHelper, DialogManager dialogManager) {
        this.contentRepository = contentRepository;
        this.notificationPreferencesLookupUseCase = notificationPreferencesLookupUseCase;
        this.notificationPreferencesUpdateUseCase = notificationPreferencesUpdateUseCase;
        this.screenNavigator = screenNavigator;
        this.toastHelper = toastHelper;
        this.dialogManager = dialogManager;
    }

    public void bindView(NotificationSettingsViewMvc viewMvc) {
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    public void bindNotificationsEnabledInOperatingSystem(boolean notificationEnabledInOperatingSystem) {
        viewMvc.bindNotificationsEnabledInOperatingSystem(notificationEnabledInOperatingSystem);
    }

    public void onStart() {
        viewMvc.registerListener(this);
        contentRepository.registerListener(this);
        notificationPreferencesLookupUseCase.registerListener(this);
        notificationPreferencesUpdateUseCase.registerListener(this);

        getScreenContent();
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        contentRepository.unregisterListener(this);
        notificationPreferencesLookupUseCase.unregisterListener(this);
        notificationPreferencesUpdateUseCase.unregisterListener(this);

        // Forced to zero so operations still pending at stop aren't counted after the next start.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    /**
     * Called from onContentResult, which decrements afterwards. Trace: content request raises the
     * counter to 1, this raises it to 2; with a cache it drops back to 1 here and onContentResult
     * brings it to 0. Without a cache it stays at 1 until onNotificationPreferencesSuccess lowers
     * it to 0.
     */
    private void getCurrentPreferences() {
        incrementProgressOperationCounter();
        showProgressIndicator();

        if (notificationPreferencesState == null)  {
            // Retrieve the preferences
            notificationPreferencesLookupUseCase.getNotificationPreferences();
        }
        else {
            viewMvc.bindNotificationPreferences(notificationPreferencesState);
            decrementProgressOperationCounter();
            hideProgressIndicator();
        }
    }

    @Override
    public void onNotificationPreferencesSuccess(NotificationPreferences notificationPreferences) {
        notificationPreferencesState = notificationPreferences;
        viewMvc.bindNotificationPreferences(notificationPreferences);
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onNotificationPreferencesFailure(String userMessage) {
        decrementProgressOperationCounter();
        hideProgressIndicator();
        // Compared case-insensitively; if no dialog is displayed the tag is null, equalsIgnoreCase
        // returns false, and the dialog is shown.
        if (!DIALOG_TAG_NOTIFICATION_LOOKUP_FAILURE.equalsIgnoreCase(
                dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(
                    userMessage,
                    DIALOG_TAG_NOTIFICATION_LOOKUP_FAILURE);
        }
    }

    /**
     * Only the counter changes here; the progress indicator isn't shown for saves. The whole
     * cached object is sent, not just the changed field.
     */
    private void saveNotificationPreferences() {
        incrementProgressOperationCounter();
        notificationPreferencesUpdateUseCase.savePreferences(notificationPreferencesState);
    }

    @Override
    public void onNotificationPreferencesUpdateSuccess(String userMessage) {
        // Success and failure both only toast the message; the cached state keeps the user's
        // change whichever callback arrives.
        decrementProgressOperationCounter();
        toastHelper.showToast(userMessage);
    }

    @Override
    public void onNotificationPreferencesUpdateFailure(String userMessage) {
        decrementProgressOperationCounter();
        toastHelper.showToast(userMessage);
    }

    @Override
    public void onOperatingSystemChecked(boolean checked) {
        // The checked value is only logged; every tap on this toggle tries to open the system
        // settings.
        Timber.i("onOperatingSystemChecked %s", checked);
        try {
            screenNavigator.toSystemApplicationNotificationSettings();
        } catch (Exception e) {
            if (!DIALOG_TAG_SYSTEM_SETTINGS_FOR_APP_NOT_ACCESSIBLE.equalsIgnoreCase(
                    dialogManager.getDisplayedDialogTag())) {
                dialogManager.showUnableToShowSystemNotificationSettingsInfoDialog(
                        DIALOG_TAG_SYSTEM_SETTINGS_FOR_APP_NOT_ACCESSIBLE);
            }
        }
    }

    @Override
    public void onDigestOptionChecked(boolean checked) {
        Timber.i("onDigestOptionChecked %s", checked);
        // Assumes the lookup has succeeded; notificationPreferencesState is null before then. The
        // same holds for the other category toggles.
        notificationPreferencesState.setMessageGroupingType(checked ?
                NotificationPreferences.MessageGroupingType.DIGEST :
                NotificationPreferences.MessageGroupingType.INDIVIDUAL);
        saveNotificationPreferences();
    }

    @Override
    public void onUserCategoryChecked(boolean checked) {
        Timber.i("onUserCategoryChecked %s", checked);
        notificationPreferencesState.setUserMessagesEnabled(checked);
        saveNotificationPreferences();
    }

    @Override
    public void onGeneralCategoryChecked(boolean checked) {
        Timber.i("onGeneralCategoryChecked %s", checked);
        notificationPreferencesState.setGeneralMessagesEnabled(checked);
        saveNotificationPreferences();
    }

    @Override
    public void onSystemCategoryChecked(boolean checked) {
        Timber.i("onSystemCategoryChecked %s", checked);
        notificationPreferencesState.setSystemMessagesEnabled(checked);
        saveNotificationPreferences();
    }

    @Override
    public void onBackNavigationClick() {
        for (NotificationSettingsController.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    private void getScreenContent() {
        incrementProgressOperationCounter();
        showProgressIndicator();
        // The request code comes back in onContentResult, which does not examine it.
        contentRepository.getContentItems(
                "MEMBER",
                "PUSH_NOTIFY",
                "PREFERENCES",
                "OK",
                0 /* contentRequestCode */
        );
    }

    @Override
    public void onContentResult(List<ContentItem> contentItems, int contentRequestCode) {
        viewMvc.bindContent(contentItems);
        // Preferences load only after content arrives, so they bind onto a view that already holds
        // its content.
        getCurrentPreferences();
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }
}
