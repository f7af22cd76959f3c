/*
 * Hosts the username, email and password screen. onCreate gets the screen view and its controller
 * from the composition root, plus a toolbar view built against that screen view's toolbar
 * container. onStart registers this activity with both controllers, binds their views and starts
 * them, and onStop stops them and then unregisters. The activity closes when the controller
 * reports the password change as finished or when any toolbar navigation event arrives. A back
 * click is handled like the system back press.
 */
package com.melrevan.mobile.screens.account.usernamepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

/**
 * Activity that provides options to change the user's username, email and password
 */
public class UsernamePasswordActivity extends BaseSessionActivity
        implements UsernamePasswordController.Listener, ToolbarController.Listener {

    private UsernamePasswordViewMvc viewMvc;

    private ToolbarViewMvc toolbarViewMvc;

    private UsernamePasswordController usernamePasswordController;

    private ToolbarController toolbarController;

    /**
     * Starts activity
     *
     * @param context the context
     */
    public static void start(Context context) {
        // An explicit intent with no extras, so the screen needs no arguments.
        Intent intent = new Intent(context, UsernamePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolve view & controller
        viewMvc = getCompositionRoot().getViewMvcFactory().getUsernamePasswordViewMvc(null);
        // The screen view is created before the toolbar view, because the toolbar view is built
        // against viewMvc's toolbar container.
        usernamePasswordController = getCompositionRoot().getUsernamePasswordController(this);
        // Resolve toolbar view & controller
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory().getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());
        toolbarController = getCompositionRoot().getToolbarController();
        // Set content view
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register listeners and bind views
        usernamePasswordController.registerListener(this);
        toolbarController.registerListener(this);
        // UNDEFINED is passed as the navigation type. Whatever type comes back,
        // onToolbarNavigationEvent closes the activity.
        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        // This runs on every onStart, and the view clears its toolbar container before adding, so
        // the toolbar view is never added twice.
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        // bindView must come before the controller's onStart, which registers on the view and may
        // bind the cached account to it.
        usernamePasswordController.bindView(viewMvc);
        // Call controller onStart()
        toolbarController.onStart();
        usernamePasswordController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Call controller onStop()
        toolbarController.onStop();
        // The controllers stop before the listeners are removed, the reverse of the order in
        // onStart.
        usernamePasswordController.onStop();
        // Unregister listeners
        toolbarController.unregisterListener(this);
        usernamePasswordController.unregisterListener(this);
    }

    /**
     * Reached only after the user taps the action on the password-success dialog, so the activity
     * closes once the result has been seen.
     */
    @Override
    public void onPasswordChangeFinished() {
        // Close activity
        finish();
    }

    @Override
    public void onBackNavigationClick() {
        // Uses the system back handling rather than finish, so any back-press behavior of the base
        // activity still applies.
        onBackPressed();
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType type) {
        // Every event type closes the activity; the type is not checked.
        finish();
    }

}
