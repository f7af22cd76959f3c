/*
 * Inflates the login layout and turns widget events into LoginViewMvc.Listener calls. The
 * constructor finds the widgets and wires the login button, the remember checkbox and the two
 * recovery links; the biometric icon gets its click handler only when enableBiometricOption is
 * called. The login button checks that both fields are non-empty. It then reports input complete
 * followed by a login attempt, or a validation error otherwise. Each notify method forwards to
 * every registered listener.
 */
package com.melrevan.mobile.screens.entrance.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.toolbar.ToolbarPlainViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class LoginViewMvcImpl extends BaseObservableViewMvc<LoginViewMvc.Listener>
        implements LoginViewMvc, ToolbarPlainViewMvc.Listener {

    private Button loginButton;
    private TextView loginUsername;
    private TextView loginPassword;
    private CheckBox loginRememberUsernameCheckbox;
    private TextView resetPasswordAction;
    private TextView forgotUsernameAction;
    private ImageView biometricOptionAction;
    private TextView biometricOptionLabel;

    public LoginViewMvcImpl(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so a parent, if given, only supplies layout parameters and the
        // caller attaches the root view.
        setRootView(inflater.inflate(R.layout.layout_login, parent, false));

        loginButton = findViewById(R.id.login_button);
        loginUsername = findViewById(R.id.login_username);
        loginPassword = findViewById(R.id.login_password);
        loginRememberUsernameCheckbox = findViewById(R.id.login_remember_username);
        resetPasswordAction = findViewById(R.id.login_reset_password_action);
        forgotUsernameAction = findViewById(R.id.login_forgot_username_action);
        biometricOptionAction = findViewById(R.id.biometric_login_action);
        biometricOptionLabel = findViewById(R.id.biometric_login_label);

        loginButton.setOnClickListener(loginClickListener);
        loginRememberUsernameCheckbox.setOnCheckedChangeListener(loginRememberUsernameCheckedChangeListener);
        resetPasswordAction.setOnClickListener(view -> notifyResetPasswordAction());
        forgotUsernameAction.setOnClickListener(view -> notifyForgotUsernameAction());
    }

    @Override
    public void enableBiometricOption() {
        biometricOptionLabel.setVisibility(View.VISIBLE);
        biometricOptionAction.setVisibility(View.VISIBLE);
        // Until this runs, the icon and label keep their layout visibility and taps on the icon
        // trigger nothing here.
        biometricOptionAction.setOnClickListener(view -> notifyBiometricOptionRequest());
    }

    @Override
    public void displaySavedUsername(String username) {
        loginUsername.setText(username);
    }

    @Override
    public void setSavedUsernameIndicator(boolean isRemembered) {
        loginRememberUsernameCheckbox.setChecked(isRemembered);
    }

    @Override
    public String getEnteredUsername() {
        // Returns an empty string rather than null when the field has no text.
        return loginUsername.getText() != null ? loginUsername.getText().toString() : "";
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String username = loginUsername.getText().toString();
            String password = loginPassword.getText().toString();

            // Only emptiness is checked, so whitespace passes: a single space as both username and
            // password is sent as a login attempt.
            if (!username.isEmpty() && !password.isEmpty()) {
                // Input-complete goes out first, before the attempt starts the operation.
                notifyInputComplete(v);
                notifyLoginAttempt(loginUsername.getText().toString(), loginPassword.getText().toString());
            } else {
                notifyInputValidationError();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener loginRememberUsernameCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fires on user taps and also on setChecked calls that change the state, such as
            // setSavedUsernameIndicator during controller start. It passes whatever username text
            // is in the field at that moment.
            notifyInputComplete(buttonView);
            notifyUpdateRememberUser(isChecked, loginUsername.getText().toString());
        }
    };

    /**
     * Required by ToolbarPlainViewMvc.Listener; the login screen does nothing on a logo tap.
     */
    @Override
    public void onToolbarLogoClicked() {
        // Ignore
    }

    private void notifyBiometricOptionRequest() {
        for (Listener listener : getListeners()) {
            listener.onBiometricOptionRequest();
        }
    }

    private void notifyUpdateRememberUser(boolean isChecked, String username) {
        for (Listener listener : getListeners()) {
            listener.onRememberUserClicked(isChecked, username);
        }
    }

    private void notifyInputValidationError() {
        for (Listener listener : getListeners()) {
            listener.onLoginInputValidationError();
        }
    }

    private void notifyInputComplete(View view) {
        for (Listener listener : getListeners()) {
            listener.onInputComplete(view);
        }
    }

    private void notifyLoginAttempt(String username, String password) {
        for (Listener listener : getListeners()) {
            listener.onLoginAttemptClicked(username, password);
        }
    }

    private void notifyForgotUsernameAction() {
        for (Listener listener : getListeners()) {
            listener.onForgotUsernameClicked();
        }
    }

    private void notifyResetPasswordAction() {
        for (Listener listener : getListeners()) {
            listener.onResetPasswordClicked();
        }
    }
}
