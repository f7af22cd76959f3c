/*
 * Hosts the login screen: builds the controller, view and dialog manager from the composition root
 * and relays controller events to its own listeners. onStart copies username and remember-me
 * values from the fragment arguments and stored preferences into the controller's arguments, binds
 * the view, then starts the controller; onStop reverses this. It also saves the remember-username
 * choice in SharedPreferences. When the controller asks for legacy biometric migration, it shows
 * an info dialog unless one with the same tag is already displayed.
 */
package com.melrevan.mobile.screens.entrance.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.screens.common.controllers.BaseFragment;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;

public class LoginFragment extends BaseFragment<LoginFragment.Listener>
        implements LoginController.Listener {

    public interface Listener extends EntranceOperationListener {
        void onInputComplete(View view);

        void onLoginSuccess(SessionToken sessionToken);
    }

    private static final String DIALOG_TAG_BIOMETRIC_LEGACY_MIGRATION = "dialog_tag_biometric_legacy_migration";

    private LoginController loginController;
    private LoginViewMvc viewMvc;
    private DialogManager dialogManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Pass this since the Fragment implements the Listener and that's what will receive
        // the callbacks/messages
        loginController = getCompositionRoot().getLoginController(this);
        // Created with no parent; the fragment returns its root view for the framework to attach.
        viewMvc = getCompositionRoot().getViewMvcFactory().getLoginViewMvc(null);
        dialogManager = getCompositionRoot().getDialogManager();

        // Return the LoginViewMvc
        return viewMvc.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered before loginController.onStart, so callbacks fired during start, such as the
        // migration request or a remember-box change, reach this fragment.
        loginController.registerListener(this);

        // Must run before loginController.onStart, which reads these arguments.
        getInitialArguments();

        // Bind the viewMvc to the loginController to allow communication in both ways
        loginController.bindView(viewMvc);

        loginController.onStart();
    }

    private void getInitialArguments() {
        // See if there's an username to display on the login as a suggestion.
        if (getArguments() != null) {
            // A recovered username takes precedence over a saved email for display, and it also
            // forces the remember box on.
            if (getArguments().containsKey("RECOVERED_USERNAME_VALUE")) {
                loginController.getArguments().putString(LoginController.ARG_DISPLAY_USERNAME, getArguments().getString("RECOVERED_USERNAME_VALUE"));
            } else if (getArguments().containsKey("savedEmail")) {
                loginController.getArguments().putString(LoginController.ARG_DISPLAY_USERNAME, getArguments().getString("savedEmail"));
            }

            // See if we need to check the "Remember Username" checkbox.
            // Set to true if a recovered username is provided.
            if (getArguments().containsKey("RECOVERED_USERNAME_VALUE")) {
                loginController.getArguments().putBoolean(LoginController.ARG_PERSIST_USERNAME_INDICATOR, true);
            } else {
                // Otherwise the stored rememberMe flag decides, and it defaults to false when it
                // was never saved.
                loginController.getArguments().putBoolean(LoginController.ARG_PERSIST_USERNAME_INDICATOR, preferences.getBoolean("rememberMe", false));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The controller stops before this fragment unregisters, so its final operation-end notice
        // still reaches this fragment and its listeners.
        loginController.onStop();
        loginController.unregisterListener(this);
    }

    @Override
    public void onInputComplete(View view) {
        for (Listener listener : getListeners()) {
            listener.onInputComplete(view);
        }
    }

    @Override
    public void onRememberUserClicked(boolean isChecked, String username) {
        SharedPreferences.Editor editor = preferences.edit();

        // A blank name counts as unchecked. For example, "   " with the box checked stores
        // rememberMe false and clears savedEmail.
        if (isChecked && username.trim().length() > 0) {
            editor.putBoolean("rememberMe", true);
            editor.putString("savedEmail", username);
        } else {
            editor.putBoolean("rememberMe", false);
            editor.putString("savedEmail", "");
        }

        // apply writes asynchronously; getInitialArguments reads "rememberMe" and "savedEmail" on
        // the next start.
        editor.apply();
    }

    @Override
    public void onLoginSuccess(SessionToken sessionToken) {
        for (Listener listener : getListeners()) {
            listener.onLoginSuccess(sessionToken);
        }
    }

    @Override
    public void onLegacyBiometricMigrationRequired() {
        // Skips showing when a dialog with this tag is already on screen, since the controller can
        // request migration on each start.
        if (!DIALOG_TAG_BIOMETRIC_LEGACY_MIGRATION.equals(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showInfoDialog(
                    getString(R.string.biometric_update_require_password_title),
                    getString(R.string.biometric_update_require_password_message),
                    getString(R.string.common_label_ok),
                    DIALOG_TAG_BIOMETRIC_LEGACY_MIGRATION
            );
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
}
