/*
 * Contract for the notification list view: it shows the list handed to it, turns delete-all on or
 * off, hosts a toolbar and a progress display, and reports row taps, swipe deletions and
 * delete-all taps to registered listeners.
 */
package com.melrevan.mobile.screens.notifications.list;

import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface NotificationListViewMvc
    extends NavigationToolbarContainerViewMvc, ProgressViewMvc,
        ObservableViewMvc<NotificationListViewMvc.Listener> {

  interface Listener extends ToolbarListener, BackNavigationListener {
    void onDeleteSingleNotification(NotificationItem notificationItem);

    void onDeleteAllNotificationsClicked();

    void onNotificationItemClicked(NotificationItem notificationItem);
  }

  void bindNotifications(List<NotificationItem> notifications);

  /**
   * The controller passes true only when more than one notification is listed.
   */
  void configureDeleteAllNotificationsOption(boolean enabled);
}
