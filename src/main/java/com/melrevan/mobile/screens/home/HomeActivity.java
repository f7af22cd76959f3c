/*
 * Hosts the home screen. It builds the home view, builds the toolbar view inside the home view's
 * toolbar container, and gets both controllers; it wires them together in onStart and takes them
 * apart in onStop. It keeps the selected claim tab index, which HomeController reports through
 * onClaimTabSelected. It saves that index in the instance state bundle and hands it back to the
 * controller on the next start, so the claim pager reopens on the same tab. It also registers the
 * default notification channel on each start.
 */
package com.melrevan.mobile.screens.home;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class HomeActivity extends BaseSessionActivity implements HomeController.Listener, ToolbarController.Listener {

    private static final String SELECTED_CLAIM_TAB_KEY = "selected_claim_tab_key";

    private HomeController homeController;
    private HomeViewMvc viewMvc;

    private ToolbarController toolbarController;
    private ToolbarViewMvc toolbarViewMvc;

    /**
     * Default claim tab position, used when no saved state exists; it is overwritten by
     * restoreSavedInstanceState and by each tab selection callback.
     */
    private int selectedClaimTab = 3;

    /**
     * When shouldClearTask is true, NEW_TASK plus CLEAR_TASK removes every activity in the current
     * task, so the home screen becomes its only entry; otherwise it is pushed onto the existing
     * stack.
     */
    public static void start(Context context, boolean shouldClearTask) {
        final Intent intent = new Intent(context, HomeActivity.class);
        if (shouldClearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreSavedInstanceState(savedInstanceState);

        homeController = getCompositionRoot().getHomeController();
        viewMvc = getCompositionRoot()
                .getViewMvcFactory()
                .getHomeViewMvc(null);

        toolbarController = getCompositionRoot().getToolbarController();
        // The toolbar view is placed in the home view's container, so the home view must be
        // created first.
        toolbarViewMvc = getCompositionRoot()
                .getViewMvcFactory()
                .getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());

        setContentView(viewMvc.getRootView());
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        if (savedInstanceState.containsKey(SELECTED_CLAIM_TAB_KEY)) {
            // The containsKey check keeps the default tab when the bundle exists but holds no
            // saved position.
            selectedClaimTab = savedInstanceState.getInt(SELECTED_CLAIM_TAB_KEY);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        homeController.registerListener(this);
        toolbarController.registerListener(this);

        // Must run before homeController.onStart, which sets up the claim pager with the stored
        // tab.
        homeController.setSelectedClaimTab(selectedClaimTab);

        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.HOME);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        // Views are bound before the controllers start because HomeController.onStart registers
        // itself on the bound view, which would still be null otherwise.
        homeController.bindView(viewMvc);

        toolbarController.onStart();
        homeController.onStart();

        configureNotificationSettings();
    }

    @Override
    protected void onStop() {
        super.onStop();

        homeController.onStop();
        toolbarController.onStop();

        homeController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before calling super so the tab index is in the bundle alongside the framework's
        // own saved state.
        outState.putInt(SELECTED_CLAIM_TAB_KEY, selectedClaimTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this. The channel id,
     * name and description come from string resources.
     */
    private void configureNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                return;
            }

            String notificationChannelId = getString(R.string.default_notification_channel_id);
            String notificationChannelName = getString(R.string.default_notification_channel_name);
            String notificationChannelDescription = getString(R.string.default_notification_channel_description);

            NotificationChannel channel = new NotificationChannel(
                    notificationChannelId,
                    notificationChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(notificationChannelDescription);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onClaimTabSelected(int tabPosition) {
        selectedClaimTab = tabPosition;
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType eventType) {
        // no-op
    }

}
