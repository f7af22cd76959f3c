/*
 * Displays a recovered username with login and reset-password buttons inside a plain toolbar
 * layout. setRecoveredUsername writes the username into a text view. Both button callbacks read
 * that text view back at click time, so listeners receive whatever text was last set.
 */
package com.melrevan.mobile.screens.entrance.forgot.usernameresult;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarPlainViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class UsernameResultViewMvcImpl extends BaseObservableViewMvc<UsernameResultViewMvc.Listener> implements UsernameResultViewMvc, ToolbarPlainViewMvc.Listener {

    private Toolbar toolbar;
    private ToolbarPlainViewMvc toolbarViewMvc;

    private TextView responseUsernameValue;
    private Button loginButton;
    private Button resetPasswordButton;


    public UsernameResultViewMvcImpl(LayoutInflater inflater, ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        // The layout is inflated without being attached to the parent, and the lookups below need
        // this root to be set first.
        setRootView(inflater.inflate(R.layout.layout_username_recovery_result, parent, false));

        toolbar = findViewById(R.id.app_toolbar);
        toolbarViewMvc = viewMvcFactory.getToolbarPlainViewMvc(toolbar);
        toolbarViewMvc.registerListener(this);
        // The toolbar's own view is added inside the toolbar after this class registers as its
        // listener; logo clicks are then ignored.
        toolbar.addView(toolbarViewMvc.getRootView());

        responseUsernameValue = findViewById(R.id.username_recovery_response_username_value);
        loginButton = findViewById(R.id.username_recovery_login_button);
        resetPasswordButton = findViewById(R.id.username_recovery_reset_password_button);

        loginButton.setOnClickListener((v) -> notifyLogInRequest());
        resetPasswordButton.setOnClickListener((v) -> notifyResetPasswordRequest());
    }

    private void notifyLogInRequest() {
        for (Listener listener : getListeners()) {
            // The username is taken from the displayed text rather than a separate field, so it is
            // always exactly what the screen shows.
            listener.onLogInRequest(responseUsernameValue.getText().toString());
        }
    }

    private void notifyResetPasswordRequest() {
        for (Listener listener : getListeners()) {
            // Each listener gets the same displayed username, read again for every listener.
            listener.onResetPasswordRequest(responseUsernameValue.getText().toString());
        }
    }

    @Override
    public void setRecoveredUsername(String recoveredUsername) {
        responseUsernameValue.setText(recoveredUsername);
    }

    @Override
    public void onToolbarLogoClicked() {
        // null op
    }
}
