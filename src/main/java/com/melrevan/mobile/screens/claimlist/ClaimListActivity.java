/*
 * Hosts the claim list screen and wires its controllers to the activity lifecycle. onCreate gets
 * the claim list controller, the toolbar controller and their views from the composition root. It
 * restores the selected claim tab and sets the content view. onStart registers listeners, binds
 * views, passes in the saved tab and any requested member, and then starts both controllers.
 * onStop undoes this in reverse. The selected tab is kept in step through the controller's
 * onClaimTabSelected callback, so it can be saved in the instance state.
 */
package com.melrevan.mobile.screens.claimlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class ClaimListActivity extends BaseSessionActivity implements ClaimListController.Listener,
        ToolbarController.Listener {

    /**
     * Keys for the saved tab index in the instance state and for the member identifier extra in
     * the launching intent.
     */
    private static final String SELECTED_CLAIM_TAB_KEY = "SELECTED_CLAIM_TAB_KEY";
    private static final String REQUESTED_MEMBER_IDENTIFIER_KEY = "REQUESTED_MEMBER_IDENTIFIER_KEY";

    private ClaimListController claimListController;
    private ToolbarController toolbarController;
    private ClaimListViewMvc viewMvc;
    private ToolbarViewMvc toolbarViewMvc;

    private MemberIdentifier requestedMemberIdentifier;

    /**
     * Tab index used until a saved value or a tab selection replaces it; the controller holds the
     * same default.
     */
    private int selectedClaimTab = 3;

    /**
     * Starts the screen with no requested member, so the controller keeps whichever member the
     * fetched member context has selected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClaimListActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, MemberIdentifier memberIdentifier) {
        Intent intent = new Intent(context, ClaimListActivity.class);
        // The identifier goes in as a Serializable extra and is read back with
        // getSerializableExtra in onStart.
        intent.putExtra(REQUESTED_MEMBER_IDENTIFIER_KEY, memberIdentifier);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        claimListController = getCompositionRoot().getClaimListController();
        toolbarController = getCompositionRoot().getToolbarController();
        // The parent is null because this root view becomes the activity's content view instead of
        // being added to an existing parent.
        viewMvc = getCompositionRoot().getViewMvcFactory().getClaimListViewMvc(null);
        toolbarViewMvc = getCompositionRoot().getViewMvcFactory()
                .getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());

        // Only the tab index is restored from saved state; the requested member is read from the
        // intent again on each start.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_CLAIM_TAB_KEY)) {
                selectedClaimTab = savedInstanceState.getInt(SELECTED_CLAIM_TAB_KEY);
            }
        }

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are registered before the controllers start, so callbacks raised during start
        // reach this activity.
        claimListController.registerListener(this);
        toolbarController.registerListener(this);

        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.UNDEFINED);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);

        // Must run before claimListController.onStart, because the claim list result sets up the
        // pager with this tab index.
        claimListController.setSelectedClaimTab(selectedClaimTab);

        // The extra is read on every start, so the requested member is bound again after each stop
        // and start.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(REQUESTED_MEMBER_IDENTIFIER_KEY)) {
            requestedMemberIdentifier =
                    (MemberIdentifier) getIntent().getSerializableExtra(REQUESTED_MEMBER_IDENTIFIER_KEY);
            claimListController.bindRequestedMemberIdentifier(requestedMemberIdentifier);
        }

        // bindView must come before onStart, because the controller's onStart registers itself on
        // this view.
        claimListController.bindView(viewMvc);

        toolbarController.onStart();
        claimListController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The controllers stop first, unregistering from their use cases and clearing progress,
        // before this activity stops listening to them.
        claimListController.onStop();
        toolbarController.onStop();

        claimListController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the latest tab, which onClaimTabSelected keeps current, so onCreate can restore
        // it.
        outState.putInt(SELECTED_CLAIM_TAB_KEY, selectedClaimTab);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClaimTabSelected(int selectedClaimTab) {
        this.selectedClaimTab = selectedClaimTab;
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType eventType) {

    }
}
