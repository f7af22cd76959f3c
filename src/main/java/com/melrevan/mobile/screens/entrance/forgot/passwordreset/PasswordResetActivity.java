/*
 * Hosts the password reset screen. It builds its view from the composition root, relays the user's
 * reset request to PasswordResetUseCase, and shows the outcome in an info dialog. Listeners are
 * attached in onStart and removed in onStop, so callbacks reach it only while it is started. An
 * optional username passed through start prefills the input.
 */
package com.melrevan.mobile.screens.entrance.forgot.passwordreset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.usecase.login.PasswordResetUseCase;

public class PasswordResetActivity extends BaseActivity
        implements PasswordResetViewMvc.Listener,
        PasswordResetUseCase.Listener {
    private PasswordResetViewMvc viewMvc;
    private PasswordResetUseCase passwordResetUseCase;
    private DialogManager dialogManager;

    public static void start(Context context, String recoveredUsername) {
        Intent intent = new Intent(context, PasswordResetActivity.class);

        // The extra is added only for a non-empty name, so configureLoginUsername leaves the field
        // untouched otherwise.
        if(recoveredUsername != null && recoveredUsername.length() > 0)
        {
            intent.putExtra("RECOVERED_USERNAME_VALUE", recoveredUsername);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null parent the view is inflated without a container and becomes the whole
        // content view.
        viewMvc = getCompositionRoot().getViewMvcFactory().getPasswordResetViewMvc(null);
        passwordResetUseCase = getCompositionRoot().getPasswordResetUseCase();
        dialogManager = getCompositionRoot().getDialogManager();

        setContentView(viewMvc.getRootView());
    }

    @Override
    protected void onStart() {
        super.onStart();

        viewMvc.registerListener(this);
        passwordResetUseCase.registerListener(this);

        // Runs on every onStart, so the intent's username is written into the field again each
        // time the screen comes back.
        configureLoginUsername();
    }

    @Override
    protected void onStop() {
        super.onStop();

        viewMvc.unregisterListener(this);
        passwordResetUseCase.unregisterListener(this);
    }

    @Override
    public void onPasswordResetRequest(String username) {
        // Each request adds one to the base class counter, and the success or error callback below
        // removes it again, so exactly one of those callbacks is expected per request.
        incrementBackgroundOperationCounter();
        viewMvc.showProgressIndicator();
        passwordResetUseCase.requestPasswordReset(username);
    }

    @Override
    public void onPasswordResetSuccess(String dialogMessage) {
        decrementBackgroundOperationCounter();
        viewMvc.hideProgressIndicator();

        // The title and button text come from string resources; the message is the one supplied by
        // the use case.
        dialogManager.showInfoDialog(
                getString(R.string.common_label_success),
                dialogMessage,
                getString(R.string.common_label_ok),
                null
        );
    }

    @Override
    public void onPasswordResetError(String dialogMessage) {
        decrementBackgroundOperationCounter();
        viewMvc.hideProgressIndicator();

        dialogManager.showInfoDialog(
                getString(R.string.common_label_error),
                dialogMessage,
                getString(R.string.common_label_close),
                null
        );
    }

    private void configureLoginUsername() {
        if (getIntent().hasExtra("RECOVERED_USERNAME_VALUE")) {
            viewMvc.displayUsername(getIntent().getStringExtra("RECOVERED_USERNAME_VALUE"));
        }
    }
}
