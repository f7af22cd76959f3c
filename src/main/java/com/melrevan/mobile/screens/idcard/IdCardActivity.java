/*
 * Screen that shows the ID card with a toolbar, and links the views to their controllers across
 * the activity lifecycle. onCreate gets the views, controllers and permission manager from the
 * composition root and sets the content view. onStart registers listeners, binds the views,
 * chooses the card presentation and then starts both controllers. onStop stops the controllers and
 * unregisters the listeners in turn.
 */
package com.melrevan.mobile.screens.idcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.data.models.idcard.IdCardPresentation;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class IdCardActivity extends BaseSessionActivity implements IdCardController.Listener, ToolbarController.Listener {

    private IdCardController idCardController;
    private IdCardViewMvc viewMvc;
    private PermissionManager permissionManager;

    private ToolbarViewMvc toolbarViewMvc;
    private ToolbarController toolbarController;

    /**
     * Launches this activity from any Context through an explicit intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IdCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMvc = getCompositionRoot().getViewMvcFactory().getIdCardViewMvc(null);
        idCardController = getCompositionRoot().getIdCardController();
        toolbarController = getCompositionRoot().getToolbarController();
        // The toolbar view is created inside the ID card view's toolbar container, so viewMvc has
        // to exist before this line.
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory().getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());
        permissionManager = getCompositionRoot().getPermissionManager();
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are registered and views bound before the controllers' onStart, so events
        // raised while they start reach this activity.
        idCardController.registerListener(this);
        toolbarController.registerListener(this);
        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        idCardController.bindView(viewMvc);
        // The isTablet boolean resource chooses the presentation: FULL on tablets and SPLIT
        // otherwise.
        if (getResources().getBoolean(R.bool.isTablet)) {
            idCardController.bindIdCardPresentation(IdCardPresentation.FULL);
        } else {
            idCardController.bindIdCardPresentation(IdCardPresentation.SPLIT);
        }
        toolbarController.onStart();
        idCardController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Controllers are stopped before their listeners are removed, which mirrors the order used
        // in onStart.
        idCardController.onStop();
        toolbarController.onStop();
        idCardController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    @Override
    public void onBackNavigationClick() {
        // A back-navigation click goes through the activity's normal back handling.
        onBackPressed();
    }


    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType navigationEventType) {
        // Do nothing
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission request results are passed to the PermissionManager from the composition
        // root.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
