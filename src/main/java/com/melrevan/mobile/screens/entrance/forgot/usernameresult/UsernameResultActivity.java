/*
 * Shows the recovered username and sends the user on to login or password reset. start() stores
 * the username in an intent extra. onStart binds that extra to the view each time the screen
 * becomes visible. The view's button callbacks carry the displayed username, which this class
 * passes to the matching navigator method.
 */
package com.melrevan.mobile.screens.entrance.forgot.usernameresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;

public class UsernameResultActivity extends BaseActivity implements UsernameResultViewMvc.Listener {

    private static final String EXTRA_RECOVERED_USERNAME = "EXTRA_RECOVERED_USERNAME";

    private UsernameResultViewMvc viewMvc;
    private ScreenNavigator screenNavigator;

    /**
     * Start the activity with the needed arguments set
     *
     * @param context           the context to use to start the activity
     * @param recoveredUsername to display for reference
     */
    public static void start(Context context, String recoveredUsername) {
        Intent intent = new Intent(context, UsernameResultActivity.class);
        // The extra key is private, so this start method is the way shown here to supply the
        // username.
        intent.putExtra(EXTRA_RECOVERED_USERNAME, recoveredUsername);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewMvc = getCompositionRoot().getViewMvcFactory().getUsernameResultViewMvc(null);
        screenNavigator = getCompositionRoot().getScreenNavigator();
        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so button callbacks reach this activity
        // only while it is started.
        viewMvc.registerListener(this);
        // The extra is read again on every start, so the text is rebound when the screen returns
        // to view.
        viewMvc.setRecoveredUsername(getIntent().getStringExtra(EXTRA_RECOVERED_USERNAME));
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
    }

    @Override
    public void onLogInRequest(String username) {
        screenNavigator.toLogin(username);
    }

    @Override
    public void onResetPasswordRequest(String username) {
        screenNavigator.toPasswordReset(username);
    }
}
