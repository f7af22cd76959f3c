/*
 * Hosts the notification settings screen: onCreate builds the view, toolbar and controllers from
 * the composition root, onStart wires them together and starts them, and onStop stops and detaches
 * them. onResume reads whether the OS allows notifications for the app and passes that on, so
 * coming back from the system settings screen refreshes it. Back and toolbar navigation events
 * from the controllers close the screen.
 */
package com.melrevan.mobile.screens.account.notificationsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class NotificationSettingsActivity extends BaseSessionActivity implements
        NotificationSettingsController.Listener, ToolbarController.Listener {

    private NotificationSettingsViewMvc viewMvc;
    private NotificationSettingsController notificationSettingsController;
    private ToolbarViewMvc toolbarViewMvc;
    private ToolbarController toolbarController;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewMvc = getCompositionRoot().getViewMvcFactory().getNotificationSettingsViewMvc
                (null);
        notificationSettingsController = getCompositionRoot()
                .getNotificationSettingsController();
        toolbarController = getCompositionRoot().getToolbarController();
        // The toolbar is inflated into the container the settings view exposes, so viewMvc has to
        // be created first.
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory().getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system notification settings the
        // controller can open. Because onResume follows onStart, the controller already has its
        // view when this binds.
        bindNotificationsEnabledInOperatingSystem();
    }

    @Override
    protected void onStart() {
        super.onStart();
        notificationSettingsController.registerListener(this);
        toolbarController.registerListener(this);

        toolbarController.bindView(toolbarViewMvc,
                ToolbarNavigationEventType.UNDEFINED);

        // Views are bound before the controllers' onStart calls, because
        // NotificationSettingsController.onStart registers on its view and begins loading
        // immediately.
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        notificationSettingsController.bindView(viewMvc);
        toolbarController.onStart();
        notificationSettingsController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        toolbarController.onStop();
        notificationSettingsController.onStop();
        // Listeners are removed only after the controllers stop, so anything reported during their
        // onStop still reaches this activity.
        notificationSettingsController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    private void bindNotificationsEnabledInOperatingSystem() {
        boolean notificationEnabledInOperatingSystem = NotificationManagerCompat.from(application
                .getApplicationContext()).areNotificationsEnabled();
        notificationSettingsController.bindNotificationsEnabledInOperatingSystem(notificationEnabledInOperatingSystem);
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType eventType) {
        // Any toolbar navigation event type closes the screen.
        finish();
    }
}
