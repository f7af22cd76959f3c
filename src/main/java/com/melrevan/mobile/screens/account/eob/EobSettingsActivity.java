/*
 * Hosts the EOB settings screen. onCreate gets the view, controller, toolbar controller and dialog
 * tools from the composition root; onStart wires listeners and views, and onStop releases them.
 * Unsaved edits live in the controller's FamilyEobSettingsEditState, which is written to the
 * instance-state bundle and restored when the activity is recreated. While that state is modified,
 * back navigation shows a state-loss prompt instead of leaving. Only a positive answer on that
 * prompt's tag completes the back press. Toolbar navigation events and the controller's finished
 * event close the activity directly.
 */
package com.melrevan.mobile.screens.account.eob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.promptdialog.PromptDialogEvent;
import com.melrevan.mobile.screens.common.state.FamilyEobSettingsEditState;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class EobSettingsActivity extends BaseSessionActivity
        implements EobSettingsController.Listener, ToolbarController.Listener,
        DialogEventBus.Listener {

    /**
     * Bundle key under which the controller's edit state is saved and restored.
     */
    private static final String EOB_SETTINGS_SCREEN_EDIT_STATE_KEY =
            "EOB_SETTINGS_SCREEN_EDIT_STATE_KEY";

    /**
     * Tags the state-loss prompt, so repeated back presses can detect it is already showing and
     * its answer can be matched in onDialogEvent.
     */
    private static final String DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK =
            "DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK";

    private EobSettingsViewMvc viewMvc;
    private EobSettingsController eobSettingsController;
    private ToolbarController toolbarController;
    private ToolbarViewMvc toolbarViewMvc;
    private DialogManager dialogManager;
    private DialogEventBus dialogEventBus;

    public static void start(Context context) {
        Intent intent = new Intent(context, EobSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built with no parent because the root becomes the whole content view.
        viewMvc = getCompositionRoot().getViewMvcFactory()
                .getEobSettingsViewMvc(null);
        eobSettingsController = getCompositionRoot().getEobSettingsController();
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory()
                .getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());
        toolbarController = getCompositionRoot().getToolbarController();
        dialogManager = getCompositionRoot().getDialogManager();
        dialogEventBus = getCompositionRoot().getDialogEventBus();

        // The bundle is only present after recreation. The restored state goes to the controller
        // before onStart binds it to the view, and the toolbar is told whether leaving would lose
        // edits.
        if (savedInstanceState != null) {
            FamilyEobSettingsEditState familyEobSettingsEditState =
                    (FamilyEobSettingsEditState) savedInstanceState
                            .getSerializable(EOB_SETTINGS_SCREEN_EDIT_STATE_KEY);

            if (familyEobSettingsEditState != null) {
                eobSettingsController.bindFamilyEobSettingsEditState(familyEobSettingsEditState);
                toolbarController.setNavigationWouldCauseStateLoss(familyEobSettingsEditState.isModified());
            }
        }

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before the super call. The value must be Serializable, since onCreate casts it
        // back to FamilyEobSettingsEditState.
        outState.putSerializable(EOB_SETTINGS_SCREEN_EDIT_STATE_KEY,
                eobSettingsController.getFamilyEobSettingsEditState());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are registered before the binds and start calls, so events raised while
        // starting reach this activity. onStop stops the controllers before unregistering.
        eobSettingsController.registerListener(this);
        toolbarController.registerListener(this);
        dialogEventBus.registerListener(this);

        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        eobSettingsController.bindView(viewMvc);

        eobSettingsController.onStart();
        toolbarController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        toolbarController.onStop();
        eobSettingsController.onStop();

        toolbarController.unregisterListener(this);
        eobSettingsController.unregisterListener(this);
        dialogEventBus.unregisterListener(this);
    }

    @Override
    public void onFamilyEobSettingsEditStateModified() {
        // After the first edit, the toolbar treats navigation as losing state.
        toolbarController.setNavigationWouldCauseStateLoss(true);
    }

    @Override
    public void onEobSettingsFinished() {
        finish();
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, the prompt is shown unless a dialog with the same tag (compared
        // ignoring case) is already displayed, so repeated presses do not stack prompts. Without
        // edits, the normal back behaviour runs.
        if (eobSettingsController.getFamilyEobSettingsEditState().isModified()) {
            if (!DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK
                    .equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showNavigationStateLossPromptDialog(
                        DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType eventType) {
        // Any toolbar navigation event closes the screen without the modified-state check that
        // onBackPressed applies.
        finish();
    }

    @Override
    public void onDialogEvent(Object eventObject) {
        if (eventObject instanceof PromptDialogEvent) {
            PromptDialogEvent promptDialogEvent = (PromptDialogEvent) eventObject;

            // Only the positive button on the state-loss prompt's tag proceeds.
            // super.onBackPressed is called directly to skip this class's override, which would
            // show the prompt again while the state is still modified.
            if (promptDialogEvent.getClickedButton().equals(PromptDialogEvent.PromptButton.POSITIVE) &&
                    DIALOG_TAG_STATE_LOSS_NAVIGATE_BACK.equalsIgnoreCase(promptDialogEvent.getDialogTag())) {

                super.onBackPressed();
            }
        }
    }

}
