/*
 * Hosts the accumulators screen, joining a view, its controller and a toolbar controller that the
 * composition root supplies. onCreate builds these objects once. onStart registers this activity
 * as listener, binds both views and starts both controllers, and onStop stops them and then
 * unregisters. Back clicks close the activity, and permission results go to the PermissionManager.
 */
package com.melrevan.mobile.screens.accumulators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class AccumulatorsActivity
    extends BaseSessionActivity
    implements AccumulatorsController.Listener, ToolbarController.Listener {

    /**
     * Launches with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccumulatorsActivity.class);
        context.startActivity(intent);
    }


    private AccumulatorsViewMvc viewMvc;
    private AccumulatorsController accumulatorsController;
    private ToolbarViewMvc toolbarViewMvc;
    private ToolbarController toolbarController;

    private PermissionManager permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Passing null as parent leaves the view unattached until setContentView below.
        viewMvc = getCompositionRoot().getViewMvcFactory().getAccumulatorsViewMvc(null);

        accumulatorsController = getCompositionRoot().getAccumulatorsController();

        toolbarController = getCompositionRoot().getToolbarController();
        // The toolbar view is inflated against the screen's toolbar container, so the screen view
        // must be created first.
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory().getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());

        permissionManager = getCompositionRoot().getPermissionManager();

        setContentView(viewMvc.getRootView());

    }

    @Override
    protected void onStart() {

        super.onStart();

        // Listeners are registered before the controllers start, so events emitted during their
        // onStart reach this activity.
        accumulatorsController.registerListener(this);
        toolbarController.registerListener(this);

        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);

        accumulatorsController.bindView(viewMvc);

        toolbarController.onStart();
        accumulatorsController.onStart();

    }
    
    @Override
    protected void onStop() {

        super.onStop();

        // Controllers stop before the listeners are removed, so callbacks raised while stopping
        // still arrive.
        accumulatorsController.onStop();
        toolbarController.onStop();

        accumulatorsController.unregisterListener(this);
        toolbarController.unregisterListener(this);

    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    /**
     * Results are relayed unchanged; this activity does not inspect them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // forward to Permission Manager
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType navigationEvent) {
        // Toolbar navigation events are not handled on this screen
    }

}
