/*
 * Builds the welcome screen from the composition root, lets WelcomeController drive it between
 * onStart and onStop, and on continue clears the welcome preference, opens home and closes itself.
 */
package com.melrevan.mobile.screens.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.common.AppConstants;
import com.melrevan.mobile.screens.common.controllers.BaseSessionActivity;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;

/**
 * Shown on the first entry into the app. Continuing turns it off for later sign-ins and goes home.
 */
public class WelcomeActivity
    extends BaseSessionActivity
    implements WelcomeController.Listener
{
    private WelcomeController welcomeController;
    private WelcomeViewMvc viewMvc;
    private ScreenNavigator screenNavigator;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewMvc = getCompositionRoot().getViewMvcFactory().getWelcomeViewMvc(null);
        welcomeController = getCompositionRoot().getWelcomeController();
        screenNavigator = getCompositionRoot().getScreenNavigator();

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listener and view are set before the controller's onStart, which uses the view directly;
        // onStop undoes the registration after stopping the controller, so no callback reaches a
        // stopped screen.
        welcomeController.registerListener(this);
        welcomeController.bindView(viewMvc);
        welcomeController.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        welcomeController.onStop();
        welcomeController.unregisterListener(this);
    }

    @Override
    public void onWelcomeFinished() {
        // apply updates the in-memory preferences at once and saves to disk in the background, so
        // navigation does not wait on the write.
        preferences.edit().putBoolean(AppConstants.Preferences.SHOW_WELCOME_KEY, false).apply();
        screenNavigator.toHome(true);
        // Finishing after opening home removes this screen from the back stack.
        finish();
    }
}
