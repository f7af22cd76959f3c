/*
 * Contract between the detail controller and its view. The controller pushes the notification,
 * content text, the target group index and the group display details, then turns the switch
 * message on or off. The view reports action clicks with the bound index, plus back and toolbar
 * events, through Listener.
 */
package com.melrevan.mobile.screens.notifications.detail;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.toolbar.ToolbarListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface  NotificationDetailViewMvc extends NavigationToolbarContainerViewMvc, ProgressViewMvc,
    ObservableViewMvc<NotificationDetailViewMvc.Listener> {


    void bindNotificationItem(NotificationItem notificationItem);

    void bindMemberContextSwitchContent(List<ContentItem> contentItems);

    /**
     * -1 means no group switch; the action click then reports -1, and the controller navigates
     * directly.
     */
    void bindGroupContextSwitchIndex(int indexOfGroupToSwitch);
    void bindGroupDisplayDetailsForContextSwitchMessage(String contextSwitchGroupName, String contextSwitchGroupNumber);
    /**
     * true formats the message from the content and group details bound earlier, so those binds
     * must come first.
     */
    void enableGroupContextSwitchMessage(boolean enable);

    interface Listener extends ToolbarListener, BackNavigationListener {
        void onNotificationItemClick(int indexOfGroupToSwitch);
    }
}
