/*
 * Drives the notification list screen. onStart subscribes to the view, the three notification use
 * cases and both event buses, then loads the list; onStop drops every subscription and resets the
 * progress state. Each loaded list is bound to the view and reduced to total and unread counts for
 * listeners. A single deletion goes straight to its use case from a swipe, while delete-all runs
 * only after a confirmation dialog. A refresh-complete event on the notification bus triggers a
 * reload.
 */
package com.melrevan.mobile.screens.notifications.list;

import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.models.notifications.NotificationType;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.screens.common.notifications.NotificationEventBus;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.notifications.DeleteNotificationItemUseCase;
import com.melrevan.mobile.usecase.notifications.DeleteNotificationListUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationListUseCase;

import java.util.ArrayList;
import java.util.List;

public class NotificationListController
    extends BaseProgressController<
        NotificationListController.Listener, NotificationListViewMvc>
    implements NotificationListViewMvc.Listener, DialogEventBus.Listener,
        NotificationListUseCase.Listener, DeleteNotificationItemUseCase.Listener,
        DeleteNotificationListUseCase.Listener, NotificationEventBus.Listener {

  private static final String DIALOG_TAG_DELETE_ALL_NOTIFICATIONS_CONFIRM =
      "DIALOG_TAG_DELETE_ALL_NOTIFICATIONS_CONFIRM";

  private final NotificationListUseCase notificationListUseCase;
  private final DeleteNotificationItemUseCase deleteNotificationItemUseCase;
  private final DeleteNotificationListUseCase deleteNotificationListUseCase;
  private final NotificationEventBus notificationEventBus;
  private final DialogManager dialogManager;
  private final DialogEventBus dialogEventBus;
  private final ToastHelper toastHelper;
  private final ScreenNavigator screenNavigator;

  /**
   * Set by bindView, which must be called before onStart, because onStart and every later view
   * update use it without a null check.
   */
  private NotificationListViewMvc viewMvc;

  public NotificationListController(
      NotificationListUseCase notificationListUseCase,
      DeleteNotificationItemUseCase deleteNotificationItemUseCase,
      DeleteNotificationListUseCase deleteNotificationListUseCase,
      NotificationEventBus notificationEventBus,
      DialogManager dialogManager,
      DialogEventBus dialogEventBus,
      ScreenNavigator screenNavigator,
      ToastHelper toastHelper
  ) {
    this.notificationListUseCase = notificationListUseCase;
    this.deleteNotificationItemUseCase = deleteNotificationItemUseCase;
    this.deleteNotificationListUseCase = deleteNotificationListUseCase;
    this.notificationEventBus = notificationEventBus;
    this.dialogManager = dialogManager;
    this.dialogEventBus = dialogEventBus;
    this.screenNavigator = screenNavigator;
    this.toastHelper = toastHelper;
  }

  public void bindView(NotificationListViewMvc viewMvc) {
    this.viewMvc = viewMvc;
  }

  public void onStart() {
    viewMvc.registerListener(this);
    notificationListUseCase.registerListener(this);
    deleteNotificationItemUseCase.registerListener(this);
    deleteNotificationListUseCase.registerListener(this);
    notificationEventBus.registerListener(this);
    dialogEventBus.registerListener(this);
    getNotificationList();
  }

  public void onStop() {
    viewMvc.unregisterListener(this);
    notificationListUseCase.unregisterListener(this);
    deleteNotificationItemUseCase.unregisterListener(this);
    deleteNotificationListUseCase.unregisterListener(this);
    notificationEventBus.unregisterListener(this);
    dialogEventBus.unregisterListener(this);
    // A load still running when the screen stops is dropped from the progress count, and the
    // indicator is hidden either way.
    resetProgressOperationCounter();
    hideProgressIndicator();
  }

  private void notifyNotificationListChange() {
    for (Listener listener : getListeners()) {
      listener.onNotificationListChange();
    }
  }

  private void getNotificationList() {
    // Each load raises the operation counter; onNotificationListReady or onNotificationListError,
    // whichever the use case reports, lowers it again.
    incrementProgressOperationCounter();
    showProgressIndicator();
    notificationListUseCase.getNotificationList();
  }

  @Override
  public void onNotificationListReady(List<NotificationItem> notifications) {
    // Delete-all is offered only when more than one item is listed: 1 item gives false, 2 give
    // true.
    viewMvc.configureDeleteAllNotificationsOption(notifications.size() > 1);
    // The view gets a copy: a swipe takes the row out of it, and the cache keeps the item until
    // the backend has deleted it.
    viewMvc.bindNotifications(new ArrayList<>(notifications));
    notifyNotificationCountsAvailable(notifications);
    decrementProgressOperationCounter();
    hideProgressIndicator();
  }

  @Override
  public void onNotificationListError(String errorMessage) {
    decrementProgressOperationCounter();
    hideProgressIndicator();
    toastHelper.showToast(errorMessage);
  }

  /**
   * Counts come from the loaded list: for 3 items of which 1 is read, listeners receive total 3
   * and unread 2.
   */
  private void notifyNotificationCountsAvailable(List<NotificationItem> notificationList) {
    int totalCount = notificationList.size();
    int unreadCount = 0;
    for(NotificationItem notificationItem : notificationList) {
      if(!notificationItem.isRead())
        unreadCount++;
    }
    for(Listener listener : getListeners()) {
      listener.onNotificationCountsAvailable(totalCount, unreadCount);
    }

  }

  @Override
  public void onNotificationEvent(NotificationEvent notificationEvent) {
    // Only the refresh-complete type triggers a reload, and other event types are ignored. Unlike
    // getNotificationList, this path raises the counter without showing the indicator, so the
    // reload runs quietly until the ready callback lowers the counter and hides it.
    if(notificationEvent.getNotificationType().equals(NotificationType.NOTIFICATION_LIST_REFRESH_COMPLETE)) {
      incrementProgressOperationCounter();
      notificationListUseCase.getNotificationList();
    }
  }

  @Override
  public void onNotificationItemClicked(NotificationItem notificationItem) {
    screenNavigator.toNotificationDetail(notificationItem.getId());
  }

  @Override
  public void onDeleteSingleNotification(NotificationItem notificationItem) {
    // The view has already dropped the swiped row, so on success this controller only tells
    // listeners that the list changed and binds nothing again.
    deleteNotificationItemUseCase.deleteNotification(notificationItem);
  }

  @Override
  public void onDeleteAllNotificationsClicked() {
    // The case-insensitive tag check keeps repeated taps from stacking a second confirmation
    // dialog while one is already displayed.
    if (!DIALOG_TAG_DELETE_ALL_NOTIFICATIONS_CONFIRM.equalsIgnoreCase(
        dialogManager.getDisplayedDialogTag())) {
      dialogManager.showNotificationDeleteListPromptDialog(
          DIALOG_TAG_DELETE_ALL_NOTIFICATIONS_CONFIRM);
    }
  }

  @Override
  public void onNotificationItemDeleteSuccess(int notificationId) {
    notifyNotificationListChange();
  }

  @Override
  public void onNotificationItemDeleteError(String errorMessage, int notificationId) {
    toastHelper.showToast(errorMessage);
    // The cache still holds the item, so the list shows it again.
    getNotificationList();
  }

  @Override
  public void onNotificationListDeleteSuccess(int count) {
    // Everything was deleted, so the view is emptied and delete-all is switched off locally
    // instead of reloading the list.
    viewMvc.bindNotifications(new ArrayList<>(0));
    viewMvc.configureDeleteAllNotificationsOption(false);
    notifyNotificationListChange();
  }

  @Override
  public void onNotificationListDeleteError(String errorMessage) {
    // On failure the list stays as shown and nothing is reloaded.
    toastHelper.showToast(errorMessage);
  }

  @Override
  public void onDialogEvent(Object event) {
    if (event instanceof PromptDialogEvent) {
      PromptDialogEvent promptDialogEvent = (PromptDialogEvent) event;
      // Deletion starts only on a positive click from a dialog carrying this controller's tag;
      // other buttons, other tags and non-prompt events are ignored.
      switch (promptDialogEvent.getClickedButton()) {
        case POSITIVE:
          if (DIALOG_TAG_DELETE_ALL_NOTIFICATIONS_CONFIRM
              .equalsIgnoreCase(promptDialogEvent.getDialogTag())) {
            deleteNotificationListUseCase.deleteNotificationList();
          }
          break;
        default:
          break;
      }
    }
  }

  @Override public void onBackNavigationClick() {
    for (Listener listener : getListeners()) {
      listener.onBackNavigationClick();
    }
  }

  @Override
  public void onToolbarNotificationIconClicked() {
    //@Note: Currently a no-op
  }

  @Override public void onToolbarLogoClicked() {
    screenNavigator.toHome(false);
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
   * onNotificationCountsAvailable fires after every successful load, and onNotificationListChange
   * after each successful single or full deletion.
   */
  interface Listener extends OperationCountListener, BackNavigationListener {

    void onNotificationCountsAvailable(int total, int unread);

    void onNotificationListChange();
  }
}
