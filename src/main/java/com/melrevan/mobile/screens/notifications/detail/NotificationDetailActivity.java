/*
 * Hosts the notification detail screen and connects its view, the detail controller and the
 * toolbar controller. start puts the notification id into an intent and launches it with its
 * parent stack. onCreate gets every collaborator from the composition root and reads the id back,
 * using -1 if it is missing. onStart registers listeners and binds views before it starts both
 * controllers, and onStop stops them and then unregisters. Controller callbacks come back here: a
 * successful mark-as-read refreshes the toolbar unread count, and a back click becomes
 * onBackPressed.
 */
package com.melrevan.mobile.screens.notifications.detail;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class NotificationDetailActivity extends BaseSessionActivity implements NotificationDetailController.Listener, ToolbarController.Listener {

    /**
     * Both start and onCreate use this key, so if only one side changes, the id falls back to -1.
     */
    private static final String KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID";
    private NotificationDetailViewMvc viewMvc;
    private NotificationDetailController notificationDetailController;
    private int notificationId;
    private ToolbarController toolbarController;
    private ToolbarViewMvc toolbarViewMvc;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra(KEY_NOTIFICATION_ID, id);

        // addNextIntentWithParentStack places the activity's declared parent chain beneath this
        // intent, so going back from a detail screen opened from outside the app lands on that
        // parent and does not leave the app.
        TaskStackBuilder builder = TaskStackBuilder.create(context);
        builder.addNextIntentWithParentStack(intent);
        builder.startActivities();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No container is passed; setContentView attaches the root view below.
        viewMvc = getCompositionRoot().getViewMvcFactory().getNotificationDetailViewMvc(null);
        notificationDetailController = getCompositionRoot().getNotificationDetailController();
        toolbarController = getCompositionRoot().getToolbarController();
        // The toolbar view is inflated into the detail view's toolbar container, so viewMvc must
        // be created before this line.
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory().getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());
        notificationId = this.getIntent().getIntExtra(KEY_NOTIFICATION_ID, -1);
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        notificationDetailController.registerListener(this);
        toolbarController.registerListener(this);
        // The order matters: the id and the view must reach the controller before its onStart,
        // because onStart uses viewMvc and its content request ends in a fetch of this id.
        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        notificationDetailController.setNotificationId(notificationId);
        notificationDetailController.bindView(viewMvc);
        toolbarController.onStart();
        notificationDetailController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Controllers stop first while listeners are still registered, and only then are they
        // unregistered.
        toolbarController.onStop();
        notificationDetailController.onStop();
        notificationDetailController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    /**
     * NotificationDetailController.Listener
     */

    @Override
    public void onNotificationMarkedAsRead(int notificationId) {
        // The controller calls this only after the mark-as-read succeeds, so the badge count is
        // refreshed against the updated state.
        toolbarController.updateUnreadCount();
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    /**
     * Toolbar navigation events are ignored here, matching the UNDEFINED type bound in onStart.
     */
    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType toolbarNavigationEventType) {}
}
