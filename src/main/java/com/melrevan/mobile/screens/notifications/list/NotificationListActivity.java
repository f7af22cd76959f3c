/*
 * Hosts the notification list screen. It builds the list view and the toolbar view from the
 * composition root, wires them to their controllers in onStart and unwires them in onStop, so
 * controller callbacks arrive only while the screen is visible. Count changes from the list
 * controller are passed on as toolbar unread-count refreshes, and each resume clears the app's
 * notifications from the system tray.
 */
package com.melrevan.mobile.screens.notifications.list;

import android.app.NotificationManager;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

import timber.log.Timber;

public class NotificationListActivity extends BaseSessionActivity
    implements NotificationListController.Listener, ToolbarController.Listener {

  private NotificationListViewMvc viewMvc;
  private NotificationListController notificationListController;
  private ToolbarController toolbarController;
  private ToolbarViewMvc toolbarViewMvc;

  /**
   * Starts the screen with its manifest-declared parent activities stacked beneath it, so Back
   * leads to the parent instead of leaving the app when the screen is opened from outside.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, NotificationListActivity.class);

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntentWithParentStack(intent);
    stackBuilder.startActivities();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewMvc = getCompositionRoot().getViewMvcFactory().getNotificationListViewMvc(null);
    notificationListController = getCompositionRoot().getNotificationListController();
    toolbarController = getCompositionRoot().getToolbarController();
    toolbarViewMvc =
        getCompositionRoot()
            .getViewMvcFactory()
            .getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());
    setContentView(viewMvc.getRootView());
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Listeners are registered and views bound before the controllers' onStart, because the list
    // controller's onStart registers on the bound view and requests the list at once; an unbound
    // view would be null there.
    notificationListController.registerListener(this);
    toolbarController.registerListener(this);
    toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.NOTIFICATIONS);
    viewMvc.bindToolbarViewMvc(toolbarViewMvc);
    notificationListController.bindView(viewMvc);
    toolbarController.onStart();
    notificationListController.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    clearSystemNotifications();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Teardown runs in roughly the reverse of onStart: the controllers stop first, then the
    // listeners are removed.
    toolbarController.onStop();
    notificationListController.onStop();
    notificationListController.unregisterListener(this);
    toolbarController.unregisterListener(this);
  }

  private void clearSystemNotifications() {
    // cancelAll removes every notification this app has posted; any failure is logged so that it
    // cannot crash the resume.
    try {
      NotificationManager manager =
          (NotificationManager)
              getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
      if (manager != null) {
        manager.cancelAll();
      }
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  @Override
  public void onNotificationCountsAvailable(int total, int unread) {
    // The counts are not passed on; the toolbar controller refreshes its unread count by its own
    // means.
    toolbarController.updateUnreadCount();
  }

  @Override
  public void onNotificationListChange() {
    toolbarController.updateUnreadCount();
  }

  @Override
  public void onBackNavigationClick() {
    onBackPressed();
  }

  @Override
  public void onToolbarNavigationEvent(ToolbarNavigationEventType event) {

  }
}
