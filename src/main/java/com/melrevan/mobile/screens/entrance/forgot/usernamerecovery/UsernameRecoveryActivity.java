/*
 * Hosts the username recovery screen and hands its logic to UsernameRecoveryController. It reacts
 * only to the controller's two outcomes: a found username opens the result screen, and a help
 * phone request opens the dialer.
 */
package com.melrevan.mobile.screens.entrance.forgot.usernamerecovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;

public class UsernameRecoveryActivity extends BaseActivity
        implements UsernameRecoveryController.Listener {
    private UsernameRecoveryViewMvc viewMvc;
    private UsernameRecoveryController controller;
    private ScreenNavigator screenNavigator;

    public static void start(Context context) {
        Intent intent = new Intent(context, UsernameRecoveryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewMvc = getCompositionRoot().getViewMvcFactory().getUsernameRecoveryViewMvc(null);
        controller = getCompositionRoot().getUsernameRecoveryController();
        screenNavigator = getCompositionRoot().getScreenNavigator();

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        controller.registerListener(this);
        // The view must be bound before controller.onStart, which registers on the view and loads
        // content.
        controller.bindView(viewMvc);
        controller.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Mirrors onStart in reverse order: the controller first detaches its own listeners and
        // clears progress, then this activity stops listening to it.
        controller.onStop();
        controller.unregisterListener(this);
    }

    @Override
    public void onUsernameRecoverySuccess(String username) {
        screenNavigator.toUsernameResult(username);
    }

    @Override
    public void onUsernameHelpPhoneRequest(String phone) {
        screenNavigator.toDialer(phone);
    }
}
