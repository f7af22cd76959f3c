/*
 * Hosts the contact screen. It builds its view and controllers once in onCreate, then wires up and
 * starts them each time the screen becomes visible, and stops and unhooks them when it stops. Both
 * controllers report back to this activity, which answers back clicks with the system back
 * behaviour.
 */
package com.melrevan.mobile.screens.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.common.toolbar.ToolbarNavigationEventType;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public class ContactActivity
    extends BaseSessionActivity
    implements
        ContactController.Listener,
        ToolbarController.Listener
{
    private ContactController contactController;
    private ToolbarController toolbarController;
    protected ContactViewMvc viewMvc;
    private ToolbarViewMvc toolbarViewMvc;

    /**
     * Launches the screen from any context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//         Instantiate dependencies
        viewMvc = getCompositionRoot().getViewMvcFactory().getContactViewMvc(null);
        contactController = getCompositionRoot().getContactController();
        toolbarController = getCompositionRoot().getToolbarController();
        // Created after the contact view because the toolbar view is built with that view's
        // toolbar container as its parent.
        toolbarViewMvc = getCompositionRoot()
            .getViewMvcFactory()
            .getToolbarViewMvc(viewMvc.getToolbarContainerViewGroup());

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

//         Register listeners and bind the view mvc classes
        contactController.registerListener(this);
        toolbarController.registerListener(this);

        // The order matters: listeners are registered and views bound before the controllers'
        // onStart starts the fetch, so no early callback is missed and no call reaches an unbound
        // view.
        toolbarController.bindView(toolbarViewMvc, ToolbarNavigationEventType.CONTACT);
        viewMvc.bindToolbarViewMvc(toolbarViewMvc);
        contactController.bindView(viewMvc);

//         Kick off idling operations, such as data fetching
        toolbarController.onStart();
        contactController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

//         Stop idling operations
        toolbarController.onStop();
        contactController.onStop();

//         Unregister listeners
        contactController.unregisterListener(this);
        toolbarController.unregisterListener(this);
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    /**
     * Toolbar navigation events are ignored on this screen.
     */
    @Override
    public void onToolbarNavigationEvent(ToolbarNavigationEventType type) {

    }
}
