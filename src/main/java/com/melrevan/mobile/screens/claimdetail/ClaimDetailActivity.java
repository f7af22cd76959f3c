/*
 * Hosts the claim detail screen by building the claim view and its toolbar view, then handing both
 * to ClaimDetailController and ToolbarController, which load data and handle navigation. Callers
 * launch it through start, which packs member, claim number, claim type and message flag into
 * intent extras that onStart reads back and passes to the controller. Listeners are registered and
 * views bound in onStart and released in onStop, so the controllers only drive the screen while it
 * is visible. Permission results are passed on to PermissionManager, which reports them back to
 * the controller.
 */
package com.melrevan.mobile.screens.claimdetail;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class ClaimDetailActivity extends BaseSessionActivity implements ClaimDetailController.Listener, ToolbarController.Listener {

    /**
     * These keys are shared by start and the getters below; changing one side only makes the
     * getter return null or false.
     */
    public static final String EXTRA_MEMBER_IDENTIFIER = "extra_member_identifier";
    public static final String EXTRA_CLAIM_NUMBER = "extra_claim_number";
    public static final String EXTRA_CLAIM_TYPE = "extra_claim_type";
    public static final String EXTRA_SHOW_MEMBER_CONTEXT_SWITCH_MESSAGE = "extra_show_member_context_switch_message";

    private ClaimDetailViewMvc viewMvc;
    private ClaimDetailController claimDetailController;
    private ToolbarController toolbarController;
    private ToolbarViewMvc toolbarViewMvc;
    private PermissionManager permissionManager;

    /**
     * With startNewTask true, TaskStackBuilder launches the screen on top of its manifest-declared
     * parent activities, so Back leads into the app; otherwise the screen is pushed onto the
     * caller's current task.
     */
    public static void start(Context context, MemberIdentifier selectedMemberIdentifier, String claimNumber, String claimType, boolean startNewTask, boolean showMemberContextSwitchMessage) {
        Intent intent = new Intent(context, ClaimDetailActivity.class);
        intent.putExtra(EXTRA_MEMBER_IDENTIFIER, selectedMemberIdentifier);
        intent.putExtra(EXTRA_CLAIM_NUMBER, claimNumber);
        intent.putExtra(EXTRA_CLAIM_TYPE, claimType);
        intent.putExtra(EXTRA_SHOW_MEMBER_CONTEXT_SWITCH_MESSAGE, showMemberContextSwitchMessage);

        if (startNewTask) {
            TaskStackBuilder builder = TaskStackBuilder.create(context);
            builder.addNextIntentWithParentStack(intent);
            builder.startActivities();
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissionManager = getCompositionRoot().getPermissionManager();
        viewMvc = getCompositionRoot().getViewMvcFactory().getClaimDetailView(null);
        claimDetailController = getCompositionRoot().getClaimDetailController();
        toolbarController = getCompositionRoot().getToolbarController();
        // The toolbar view is placed in the container the claim view supplies, so viewMvc has to
        // be created first.
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory().getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());

        pingExternalStorage();

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        claimDetailController.registerListener(this);
        toolbarController.registerListener(this);

        // Views are bound before claimDetailController.onStart because that call registers on
        // viewMvc and starts requests whose results are bound to it.
        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);

        claimDetailController.bindView(viewMvc);

        toolbarController.onStart();
        claimDetailController.onStart(getRequestedMemberIdentifier(), getRequestedClaimNumber(), getRequestedClaimType(), showMemberContextSwitchMessage());
    }

    @Override
    protected void onStop() {
        super.onStop();
        claimDetailController.onStop();
        toolbarController.onStop();

        claimDetailController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    private MemberIdentifier getRequestedMemberIdentifier() {
        // The cast expects the Serializable that start stored; if the extra is absent this returns
        // null and the controller receives null.
        return (MemberIdentifier) getIntent().getSerializableExtra(EXTRA_MEMBER_IDENTIFIER);
    }

    private String getRequestedClaimNumber() {
        return getIntent().getStringExtra(EXTRA_CLAIM_NUMBER);
    }

    private String getRequestedClaimType() {
        return getIntent().getStringExtra(EXTRA_CLAIM_TYPE);
    }

    private boolean showMemberContextSwitchMessage() {
        // Defaults to false, so intents not built by start keep the context switch message hidden.
        return getIntent().getBooleanExtra(EXTRA_SHOW_MEMBER_CONTEXT_SWITCH_MESSAGE, false);
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType toolbarNavigationEventType) {
        // No-op
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionManager turns this raw result into the onPermissionGranted or declined
        // callbacks the controller listens for.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
