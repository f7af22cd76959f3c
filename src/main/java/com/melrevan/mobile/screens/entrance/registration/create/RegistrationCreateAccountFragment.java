/*
 * Hosts the create-account screen. It takes the registration id and member details as arguments,
 * gets its controller and view from the composition root, and hands both to the controller when
 * started. It relays the controller's progress events and its final account-created event
 * unchanged to the fragment's own listeners.
 */
package com.melrevan.mobile.screens.entrance.registration.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.data.models.registration.CreateAccountDetails;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.screens.common.controllers.BaseFragment;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;

public class RegistrationCreateAccountFragment extends BaseFragment<RegistrationCreateAccountFragment.Listener> implements RegistrationCreateAccountController.Listener {

    private static final String KEY_REGISTRATION_MEMBER_DETAILS = "KEY_REGISTRATION_MEMBER_DETAILS";
    private static final String KEY_REGISTRATION_ID = "KEY_REGISTRATION_ID";

    private RegistrationCreateAccountController controller;
    private RegistrationCreateAccountViewMvc viewMvc;

    private MemberVerifyDetails memberVerifyDetails;
    private String registrationId;

    /**
     * Packs both values into the argument bundle under the keys that onCreateView reads back, and
     * the member details go in as a Serializable.
     */
    public static RegistrationCreateAccountFragment newInstance(String registrationId, MemberVerifyDetails memberVerifyDetails) {
        Bundle args = new Bundle(2);
        args.putString(KEY_REGISTRATION_ID, registrationId);
        args.putSerializable(KEY_REGISTRATION_MEMBER_DETAILS, memberVerifyDetails);
        RegistrationCreateAccountFragment fragment = new RegistrationCreateAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails at once if the fragment was created without arguments, for example not through
        // newInstance.
        if (getArguments() == null) {
            throw new RuntimeException("Arguments must not be null");
        }

        this.controller = getCompositionRoot().getRegistrationCreateAccountController();
        viewMvc = getCompositionRoot().getViewMvcFactory().getRegistrationCreateAccountViewMvc(null);

        this.registrationId = getArguments().getString(KEY_REGISTRATION_ID);
        this.memberVerifyDetails = (MemberVerifyDetails) getArguments().getSerializable(KEY_REGISTRATION_MEMBER_DETAILS);

        return viewMvc.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before controller.onStart lets this fragment receive the start notification
        // sent for the content request. bindView must come before bindRegistrationDetails and
        // onStart, since both use the view.
        controller.registerListener(this);
        controller.bindView(viewMvc);
        controller.bindRegistrationDetails(memberVerifyDetails, registrationId);
        controller.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // controller.onStop runs before unregistering, so any end notification it sends still
        // reaches this fragment.
        controller.onStop();
        controller.unregisterListener(this);
    }

    // Account created and login active Event
    @Override
    public void onAccountCreatedAndLoginActive(CreateAccountDetails createAccountDetails, SessionToken userSessionToken) {
        // Forwards to the fragment's own listeners, as the two operation callbacks below also do.
        for (Listener listener : getListeners()) {
            listener.onAccountCreatedAndLoginActive(createAccountDetails, userSessionToken);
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

    public interface Listener extends EntranceOperationListener {
        void onAccountCreatedAndLoginActive(CreateAccountDetails createAccountDetails, SessionToken userSessionToken);
    }

}
