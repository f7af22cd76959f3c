/*
 * Inflates the password reset layout, embeds a plain toolbar view inside the toolbar, and turns
 * button clicks into reset requests for its listeners. Blank input is dropped before any listener
 * sees it, and the progress methods toggle the loading overlay.
 */
package com.melrevan.mobile.screens.entrance.forgot.passwordreset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarPlainViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class PasswordResetViewMvcImpl extends BaseObservableViewMvc<PasswordResetViewMvc.Listener>
        implements PasswordResetViewMvc, ToolbarPlainViewMvc.Listener {

    private Toolbar toolbar;
    private ToolbarPlainViewMvc toolbarViewMvc;
    private EditText usernameInput;
    private Button resetPasswordButton;
    private View loadingProgressOverlay;

    public PasswordResetViewMvcImpl(LayoutInflater inflater,
                                    ViewGroup parent,
                                    ViewMvcFactory viewMvcFactory) {

        setRootView(inflater.inflate(R.layout.layout_password_reset, parent, false));

        // set references
        toolbar = findViewById(R.id.app_toolbar);
        // The factory builds the toolbar content for this toolbar. Its root is added as a child
        // below, and this class listens for its logo clicks, which it ignores.
        toolbarViewMvc = viewMvcFactory.getToolbarPlainViewMvc(toolbar);
        usernameInput = findViewById(R.id.password_reset_username_input);
        resetPasswordButton = findViewById(R.id.password_reset_button);
        loadingProgressOverlay = findViewById(R.id.loading_progress_overlay);

        // setup listeners
        toolbarViewMvc.registerListener(this);
        toolbar.addView(toolbarViewMvc.getRootView());

        // The text is read at click time, so the request carries whatever the field holds then,
        // untrimmed.
        resetPasswordButton.setOnClickListener(v -> notifyResetPasswordRequest(usernameInput.getText().toString()));
    }

    @Override
    public void displayUsername(String username) {
        usernameInput.setText(username);
    }

    @Override
    public void onToolbarLogoClicked() {
        // do nothing
    }

    private void notifyResetPasswordRequest(String username) {
        // Empty or whitespace-only input is ignored with no feedback. For example, "  " trims to
        // length 0 and notifies no one, while " abc " is sent as it stands.
        if(username != null && username.trim().length() >0) {
            for (Listener listener : getListeners()) {
                listener.onPasswordResetRequest(username);
            }
        }
    }

    @Override
    public void showProgressIndicator() {
        loadingProgressOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressIndicator() {
        // GONE rather than INVISIBLE, so the hidden overlay also takes no layout space.
        loadingProgressOverlay.setVisibility(View.GONE);
    }
}
