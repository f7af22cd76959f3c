/*
 * Hosts the PHI authorizations screen: collaborators come from the composition root in onCreate,
 * listeners are wired only between onStart and onStop, and the controller's edit state is saved
 * and restored across recreation. Back navigation is guarded. When the edit state is modified,
 * back shows a state-loss prompt instead of leaving, and only a positive click on that prompt
 * performs the real back. A finished signal from the controller or any toolbar navigation event
 * closes the activity.
 */
package com.melrevan.mobile.screens.account.phi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.state.PhiAuthorizationsEditState;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class PhiAuthorizationsActivity extends BaseSessionActivity implements PhiAuthorizationsController.Listener,
        ToolbarController.Listener, DialogEventBus.Listener {

    private static final String PHI_AUTH_SCREEN_EDIT_STATE_KEY = "PHI_AUTH_SCREEN_EDIT_STATE_KEY";
    private static final String DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK = "DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK";

    private PhiAuthorizationsViewMvc viewMvc;
    private PhiAuthorizationsController phiAuthorizationsController;
    private ToolbarController toolbarController;
    private ToolbarViewMvc toolbarViewMvc;
    private DialogManager dialogManager;
    private DialogEventBus dialogEventBus;

    public static void start(Context context) {
        Intent intent = new Intent(context, PhiAuthorizationsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewMvc = getCompositionRoot().getViewMvcFactory().getPhiAuthorizationsViewMvc(null);
        phiAuthorizationsController = getCompositionRoot().getPhiAuthorizationsController();
        toolbarController = getCompositionRoot().getToolbarController();
        // The toolbar view is created inside the screen's own toolbar container and attached to it
        // in onStart.
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory()
                .getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());
        dialogManager = getCompositionRoot().getDialogManager();
        dialogEventBus = getCompositionRoot().getDialogEventBus();

        // Restoring before onStart matters: the controller keeps an existing edit state when the
        // lookup returns, so restored edits survive instead of being replaced by server data. The
        // toolbar flag is set from the restored state so leaving still warns.
        if (savedInstanceState != null) {
            PhiAuthorizationsEditState editState = (PhiAuthorizationsEditState) savedInstanceState.getSerializable(PHI_AUTH_SCREEN_EDIT_STATE_KEY);
            if (editState != null) {
                phiAuthorizationsController.bindPhiAuthorizationsEditState(editState);
                toolbarController.setNavigationWouldCauseStateLoss(editState.isModified());
            }
        }

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The controller's edit state is null until the first lookup succeeds, so a null may be
        // stored; onCreate checks for that.
        outState.putSerializable(PHI_AUTH_SCREEN_EDIT_STATE_KEY,
                phiAuthorizationsController.getPhiAuthorizationsEditState());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are registered and views bound before the controllers start, so callbacks
        // raised during their start reach this activity and a bound view.
        phiAuthorizationsController.registerListener(this);
        toolbarController.registerListener(this);
        dialogEventBus.registerListener(this);
        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        phiAuthorizationsController.bindView(viewMvc);
        toolbarController.onStart();
        phiAuthorizationsController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Controllers stop before listeners are removed, mirroring onStart in reverse.
        toolbarController.onStop();
        phiAuthorizationsController.onStop();
        toolbarController.unregisterListener(this);
        phiAuthorizationsController.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
    }

    @Override
    public void onPhiAuthorizationsEditStateModified() {
        toolbarController.setNavigationWouldCauseStateLoss(true);
    }

    @Override
    public void onPhiAuthorizationsFinished() {
        finish();
    }

    @Override
    public void onBackNavigationClick() {
        //let onBackPressed handle the navigation
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        PhiAuthorizationsEditState editState = phiAuthorizationsController.getPhiAuthorizationsEditState();
        if (editState != null && editState.isModified()) {
            // The tag check keeps a second copy of the prompt from stacking when back is pressed
            // while it is already shown.
            if(!DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showNavigationStateLossPromptDialog(DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK);
            }
        } else {
            // With no edit state yet, or no changes, back behaves normally.
            super.onBackPressed();
        }
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType toolbarNavigationEvent) {
        // Closes the screen for any event type, without the modified-state check that back
        // navigation makes.
        finish();
    }

    @Override
    public void onDialogEvent(Object dialogEvent) {
        if (dialogEvent instanceof PromptDialogEvent) {
            PromptDialogEvent promptDialogEvent = (PromptDialogEvent) dialogEvent;
            if (promptDialogEvent.getClickedButton().equals(PromptDialogEvent.PromptButton.POSITIVE)
                    && DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK.equalsIgnoreCase(promptDialogEvent.getDialogTag())) {
                // Calling the superclass skips this class's override, so confirming the prompt
                // leaves at once instead of reopening it.
                super.onBackPressed();
            }
        }
    }
}
