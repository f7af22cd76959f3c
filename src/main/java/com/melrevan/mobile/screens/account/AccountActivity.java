/*
 * Hosts the account settings screen: it builds the account controller, the account view and a
 * toolbar placed inside that view, then wires them together while the screen is visible. onStart
 * registers this activity as listener, binds the views and starts both controllers; onStop stops
 * them and removes the listeners. The controller forwards log-out and back-navigation requests
 * back to this activity.
 */
package com.melrevan.mobile.screens.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class AccountActivity extends BaseSessionActivity implements
        AccountController.Listener, ToolbarController.Listener {
    private AccountViewMvc viewMvc;
    private AccountController accountController;
    private ToolbarController toolbarController;
    private ToolbarViewMvc toolbarViewMvc;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These objects are created once per activity instance. The toolbar view is built into the
        // container the account view exposes, so the account view must exist first.
        accountController = getCompositionRoot().getAccountController(this);
        viewMvc = getCompositionRoot().getViewMvcFactory().getAccountViewMvc(null);
        toolbarController = getCompositionRoot().getToolbarController();
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory().getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        accountController.registerListener(this);
        toolbarController.registerListener(this);

        // Views are bound before each controller's onStart, because AccountController.onStart
        // calls into its bound view right away.
        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.ACCOUNT);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);

        accountController.bindView(viewMvc);

        toolbarController.onStart();
        accountController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        accountController.onStop();
        toolbarController.onStop();

        accountController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    @Override
    public void onLogOut() {
        // Delegates to the base class logout; AccountController navigates to login itself after
        // this returns.
        super.logout(false);
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType toolbarNavigationEventType) {
        // Ignore, we're already on the Account Activity
    }
}
