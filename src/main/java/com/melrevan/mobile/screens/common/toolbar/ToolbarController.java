package com.melrevan.mobile.screens.common.toolbar;

import com.melrevan.mobile.common.cache.NotificationsDataCache;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.models.notifications.NotificationType;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.screens.common.notifications.NotificationEventBus;
import com.melrevan.mobile.usecase.notifications.NotificationListRefreshUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationListUseCase;

import java.util.List;

/**
 * ToolbarController is responsible for reacting to toolbar click events and dispatching the appropriate
 * calls to the screen navigator, and for keeping the unread notification count of the toolbar up to date.
 */
public class ToolbarController extends BaseProgressController<ToolbarController.Listener, ToolbarViewMvc> implements
        ToolbarViewMvc.Listener,
        NotificationEventBus.Listener,
        NotificationListUseCase.Listener,
        NotificationListRefreshUseCase.Listener,
        DialogEventBus.Listener {

    /**
     * Set by bindView, which must run before onStart; every view call below dereferences it.
     */
    private ToolbarViewMvc toolbarViewMvc;
    private final ScreenNavigator screenNavigator;
    private final NotificationEventBus notificationEventBus;
    private final NotificationsDataCache notificationsDataCache;
    private final NotificationListUseCase notificationListUseCase;
    private final NotificationListRefreshUseCase notificationListRefreshUseCase;
    /**
     * The screen currently displayed; clicks on its own toolbar target are ignored. It is
     * UNDEFINED until bindView, so every target is active.
     */
    private ToolbarNavigationEventType nonActionToolbarNavigationEventType;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;

    /**
     * False until setNavigationWouldCauseStateLoss is called, so navigation goes through without a
     * prompt.
     */
    private boolean navigationWouldCauseStateLoss;

    /**
     * One tag per destination, so a confirmed prompt in onDialogEvent maps back to the target that
     * opened it.
     */
    private static final String DIALOG_TAG_STATE_LOSS_NAVIGATE_HOME = "DIALOG_TAG_STATE_LOSS_NAVIGATE_HOME";
    private static final String DIALOG_TAG_STATE_LOSS_NAVIGATE_NOTIFICATIONS = "DIALOG_TAG_STATE_LOSS_NAVIGATE_NOTIFICATIONS";
    private static final String DIALOG_TAG_STATE_LOSS_NAVIGATE_CONTACT = "DIALOG_TAG_STATE_LOSS_NAVIGATE_CONTACT";
    private static final String DIALOG_TAG_STATE_LOSS_NAVIGATE_ACCOUNT = "DIALOG_TAG_STATE_LOSS_NAVIGATE_ACCOUNT";

    /**
     * onToolbarNavigationEvent reports the destination after the navigator has been called.
     */
    public interface Listener extends OperationCountListener {
        void onToolbarNavigationEvent(ToolbarNavigationEventType eventType);
    }

    /**
     * Registers nothing; all listener registration happens in onStart and is undone in onStop.
     */
    public ToolbarController(
            ScreenNavigator screenNavigator,
            NotificationEventBus notificationEventBus,
            NotificationsDataCache notificationsDataCache,
            NotificationListUseCase notificationListUseCase,
            NotificationListRefreshUseCase notificationListRefreshUseCase,
            DialogManager dialogManager,
            DialogEventBus dialogEventBus
    ) {
        this.screenNavigator = screenNavigator;
        this.notificationEventBus = notificationEventBus;
        this.notificationsDataCache = notificationsDataCache;
        this.notificationListUseCase = notificationListUseCase;
        this.notificationListRefreshUseCase = notificationListRefreshUseCase;
        this.nonActionToolbarNavigationEventType = ToolbarNavigationEventType.UNDEFINED;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        debugInfo("Constructor");
    }

    /**
     * Must be called before onStart. Passing NOTIFICATIONS also stops onStart from fetching the
     * notification list.
     */
    public void bindView(ToolbarViewMvc toolbarViewMvc, ToolbarNavigationEventType nonActionToolbarNavigationEventType) {
        this.toolbarViewMvc = toolbarViewMvc;
        this.nonActionToolbarNavigationEventType = nonActionToolbarNavigationEventType;
    }

    public void onStart() {
        toolbarViewMvc.registerListener(this);
        notificationEventBus.registerListener(this);
        notificationListUseCase.registerListener(this);
        notificationListRefreshUseCase.registerListener(this);
        dialogEventBus.registerListener(this);
        // The notification list is not fetched while the notifications screen is the current one.
        // The counter is raised before the request, and each success or error callback lowers it
        // once.
        if (!nonActionToolbarNavigationEventType.equals(ToolbarNavigationEventType.NOTIFICATIONS)) {
            incrementProgressOperationCounter();
            notificationListUseCase.getNotificationList();
        }
    }

    public void onStop() {
        toolbarViewMvc.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
        notificationEventBus.unregisterListener(this);
        notificationListUseCase.unregisterListener(this);
        notificationListRefreshUseCase.unregisterListener(this);
        // With the use case listeners removed, callbacks for requests still pending never arrive
        // to decrement the counter, so it is cleared here.
        resetProgressOperationCounter();
    }

    // In cases where data may be lost if a navigation event goes through, this boolean is
    // set to true such that a dialog confirmation is displayed before navigating away
    // from the current view.
    public void setNavigationWouldCauseStateLoss(boolean navigationWouldCauseStateLoss) {
        this.navigationWouldCauseStateLoss = navigationWouldCauseStateLoss;
    }

    public void updateUnreadCount() {
        // Reads the cached count only; no request is made and the progress counter is unchanged.
        toolbarViewMvc.setNotificationUnreadDisplayCount(notificationsDataCache.getUnreadNotificationCount());
    }

    @Override
    public void onNotificationEvent(NotificationEvent event) {
        // Only BROADCAST_RECEIVED triggers a refresh, so the NOTIFICATION_LIST_REFRESH_COMPLETE
        // event this controller posts does not start another one.
        if (event.getNotificationType().equals(NotificationType.BROADCAST_RECEIVED)) {
            incrementProgressOperationCounter();
            notificationListRefreshUseCase.refreshNotificationList();
        }
    }

    @Override
    public void onNotificationListRefreshSuccess(int totalCount, int unreadCount, int previousUnreadCount) {
        decrementProgressOperationCounter();
        toolbarViewMvc.setNotificationUnreadDisplayCount(unreadCount);
        // Animates only when the unread count grows: 2 to 3 animates, 3 to 3 or 3 to 1 does not.
        if (unreadCount > previousUnreadCount) {
            toolbarViewMvc.animateNotificationIcon();
        }
        // Posted after the badge is updated; other listeners on the bus receive it synchronously.
        notificationEventBus.postEvent(new NotificationEvent(NotificationType.NOTIFICATION_LIST_REFRESH_COMPLETE));
    }

    @Override
    public void onNotificationListRefreshError(String errorMessage) {
        decrementProgressOperationCounter();
    }

    @Override
    public void onNotificationListReady(List<NotificationItem> notificationItems) {
        decrementProgressOperationCounter();
        // Uses the cache's count rather than the list argument.
        toolbarViewMvc.setNotificationUnreadDisplayCount(notificationsDataCache.getUnreadNotificationCount());
    }

    @Override
    public void onNotificationListError(String errorMessage) {
        decrementProgressOperationCounter();
    }

    @Override
    public void onDialogEvent(Object dialogEvent) {
        // Any event that is not a positive PromptDialogEvent, or that carries another tag, is
        // ignored, so a declined prompt leaves the user on the current screen.
        if (dialogEvent instanceof PromptDialogEvent) {
            PromptDialogEvent promptDialogEvent = (PromptDialogEvent) dialogEvent;
            if (promptDialogEvent.getClickedButton().equals(PromptDialogEvent.PromptButton.POSITIVE)) {
                switch (promptDialogEvent.getDialogTag()) {
                    // Navigation state loss dialog confirmed
                    case DIALOG_TAG_STATE_LOSS_NAVIGATE_HOME: navigateHome(); break;
                    case DIALOG_TAG_STATE_LOSS_NAVIGATE_NOTIFICATIONS: navigateToNotifications(); break;
                    case DIALOG_TAG_STATE_LOSS_NAVIGATE_CONTACT: navigateToContact(); break;
                    case DIALOG_TAG_STATE_LOSS_NAVIGATE_ACCOUNT: navigateToAccount(); break;
                }
            }
        }
    }

    @Override
    public void onToolbarLogoClicked() {
        debugInfo("onToolbarLogoClicked");
        // Ignore clicks on the icon of the screen that is currently displayed
        if (!nonActionToolbarNavigationEventType.equals(ToolbarNavigationEventType.HOME)) {
            // If there are pending state changes which could be lost by navigating away
            // then present a confirmation dialog prompt before continuing with navigation
            if (navigationWouldCauseStateLoss) {
                // Ensure the dialog isn't added twice
                if (!DIALOG_TAG_STATE_LOSS_NAVIGATE_HOME.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                    // Reached when no dialog is shown (a null tag never matches) or when a
                    // different dialog's tag is displayed.
                    dialogManager.showNavigationStateLossPromptDialog(DIALOG_TAG_STATE_LOSS_NAVIGATE_HOME);
                }
            }
            // If there are no pending state changes then navigate directly
            else {
                navigateHome();
            }
        }
    }

    @Override
    public void onToolbarNotificationIconClicked() {
        debugInfo("onToolbarNotificationIconClicked");
        // Ignore clicks on the icon of the screen that is currently displayed
        if (!nonActionToolbarNavigationEventType.equals(ToolbarNavigationEventType.NOTIFICATIONS)) {
            // If there are pending state changes which could be lost by navigating away
            // then present a confirmation dialog prompt before continuing with navigation
            if (navigationWouldCauseStateLoss) {
                // Ensure the dialog isn't added twice
                if (!DIALOG_TAG_STATE_LOSS_NAVIGATE_NOTIFICATIONS.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                    dialogManager.showNavigationStateLossPromptDialog(DIALOG_TAG_STATE_LOSS_NAVIGATE_NOTIFICATIONS);
                }
            }
            // If there are no pending state changes then navigate directly
            else {
                navigateToNotifications();
            }
        }
    }

    @Override
    public void onToolbarContactIconClicked() {
        debugInfo("onToolbarContactIconClicked");
        // Ignore clicks on the icon of the screen that is currently displayed
        if (!nonActionToolbarNavigationEventType.equals(ToolbarNavigationEventType.CONTACT)) {
            // If there are pending state changes which could be lost by navigating away
            // then present a confirmation dialog prompt before continuing with navigation
            if (navigationWouldCauseStateLoss) {
                // Ensure the dialog isn't added twice
                if (!DIALOG_TAG_STATE_LOSS_NAVIGATE_CONTACT.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                    dialogManager.showNavigationStateLossPromptDialog(DIALOG_TAG_STATE_LOSS_NAVIGATE_CONTACT);
                }
            }
            // If there are no pending state changes then navigate directly
            else {
                navigateToContact();
            }
        }
    }

    @Override
    public void onToolbarAccountIconClicked() {
        debugInfo("onToolbarAccountIconClicked");
        // Ignore clicks on the icon of the screen that is currently displayed
        if (!nonActionToolbarNavigationEventType.equals(ToolbarNavigationEventType.ACCOUNT)) {
            // If there are pending state changes which could be lost by navigating away
            // then present a confirmation dialog prompt before continuing with navigation
            if (navigationWouldCauseStateLoss) {
                // Ensure the dialog isn't added twice
                if (!DIALOG_TAG_STATE_LOSS_NAVIGATE_ACCOUNT.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                    dialogManager.showNavigationStateLossPromptDialog(DIALOG_TAG_STATE_LOSS_NAVIGATE_ACCOUNT);
                }
            }
            // If there are no pending state changes then navigate directly
            else {
                navigateToAccount();
            }
        }
    }

    private void navigateHome() {
        // Listeners are notified only after the navigator call; the state-loss flag is not cleared
        // here.
        screenNavigator.toHome(false);
        notifyToolbarNavigationEvent(ToolbarNavigationEventType.HOME);
    }

    private void navigateToNotifications() {
        screenNavigator.toNotificationsList();
        notifyToolbarNavigationEvent(ToolbarNavigationEventType.NOTIFICATIONS);
    }

    private void navigateToContact() {
        screenNavigator.toContact();
        notifyToolbarNavigationEvent(ToolbarNavigationEventType.CONTACT);
    }

    private void navigateToAccount() {
        screenNavigator.toAccount();
        notifyToolbarNavigationEvent(ToolbarNavigationEventType.ACCOUNT);
    }

    private void notifyToolbarNavigationEvent(ToolbarNavigationEventType eventType) {
        // Listeners are called in getListeners order on the calling thread.
        debugInfo("notifyToolbarNavigationEvent - " + eventType.name());
        for (Listener listener : getListeners()) {
            listener.onToolbarNavigationEvent(eventType);
        }
    }

    private void debugInfo(String message) {
    }
}
