/*
 * Hosts the PHI authorization step. It obtains the controller and view from the composition root,
 * hands the controller the registration id from its arguments, and forwards the controller's
 * progress and completion events to its own listeners. The controller's edit state is written to
 * the saved-instance Bundle and bound back when the fragment is recreated. That happens in
 * onCreateView, before onStart triggers the lookup, which keeps the restored state.
 */
package com.melrevan.mobile.screens.entrance.registration.phi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevan.mobile.screens.common.controllers.BaseFragment;
import com.melrevan.mobile.screens.common.state.PhiAuthorizationsEditState;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;

public class RegistrationPhiFragment extends BaseFragment<RegistrationPhiFragment.Listener> implements
    RegistrationPhiController.Listener
{
    private RegistrationPhiController controller;
    private RegistrationPhiViewMvc viewMvc;
    /**
     * Stays empty when the arguments lack the key; bound into the controller on every onStart.
     */
    private String registrationId = "";

    private static final String KEY_REGISTRATION_ID = "KEY_REGISTRATION_ID";
    private static final String SAVED_STATE_CONTROLLER = "SAVED_STATE_CONTROLLER";

    /**
     * Storing the id in the fragment's arguments lets it survive recreation, where onCreateView
     * reads it back.
     */
    public static RegistrationPhiFragment newInstance(String registrationId) {
        RegistrationPhiFragment registrationPhiFragment = new RegistrationPhiFragment();
        Bundle arguments = new Bundle(1);
        arguments.putString(KEY_REGISTRATION_ID, registrationId);
        registrationPhiFragment.setArguments(arguments);
        return registrationPhiFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller = getCompositionRoot().getRegistrationPhiController();
        viewMvc = getCompositionRoot().getViewMvcFactory().getRegistrationPhiViewMvc(null);
        if (getArguments() != null && getArguments().containsKey(KEY_REGISTRATION_ID)) {
            registrationId = getArguments().getString(KEY_REGISTRATION_ID);
        }
        // A null saved edit state is bound as null, which leaves the controller to create one from
        // its lookup.
        if (savedInstanceState != null) {
            controller.bindPhiAuthorizationsEditState(
                (PhiAuthorizationsEditState) savedInstanceState.getSerializable(
                    SAVED_STATE_CONTROLLER
                )
            );
        }
        return viewMvc.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This listener is registered first so that the start events raised by controller.onStart
        // reach this fragment; the view and id must be bound before that call uses them.
        controller.registerListener(this);
        controller.bindView(viewMvc);
        controller.bindRegistrationId(registrationId);
        controller.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // controller.onStop runs before unregistering, so the end events it sends for pending
        // operations still reach this fragment and its listeners.
        controller.onStop();
        controller.unregisterListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores null if the controller has no edit state yet.
        outState.putSerializable(SAVED_STATE_CONTROLLER, controller.getPhiScreenEditState());
        super.onSaveInstanceState(outState);
    }

    /* Handle Callbacks from RegistrationPhiController.Listener */

    @Override
    public void onRegistrationPhiAuthorizationsComplete() {
        // Passes completion on to the host unchanged.
        for (Listener listener : getListeners()) {
            listener.onRegistrationPhiAuthorizationsComplete();
        }
    }

    @Override
    public void onEntranceOperationStart() {
        for (Listener listener : getListeners()) {
            listener.onEntranceOperationStart();
        }
    }

    @Override
    public void onEntranceOperationEnd() {
        for (Listener listener : getListeners()) {
            listener.onEntranceOperationEnd();
        }
    }

    /* Fragment Listener */

    public interface Listener extends EntranceOperationListener {
        void onRegistrationPhiAuthorizationsComplete();
    }

}
