/*
 * Turns login screen input into login attempts and reports their progress to its listeners.
 * onStart registers with the view and LoginUseCase, applies username arguments to the view and
 * sets up biometrics; onStop unregisters both and signals an operation end. A password login or a
 * successful biometric prompt goes through LoginUseCase.doLogin, and its success or failure
 * callback ends the operation that notifyEntranceOperationStart began. bindView must run before
 * onStart, because onStart and the configure methods use viewMvc. Once a legacy biometric setup is
 * reported, a flag makes the next successful login migrate it with the credentials that were just
 * used.
 */
package com.melrevan.mobile.screens.entrance.login;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.biometric.BiometricAuthHelper;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.screens.common.controllers.BaseController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;
import com.melrevan.mobile.usecase.login.LoginUseCase;

import timber.log.Timber;

/**
 * This is responsible for handling user input on the LoginFragment.
 * It makes use of both the LoginUseCase and BiometricAuthHelper. If the
 * biometric feature should be used on the device, the possibility for biometric
 * login will be shown. If the user opted for biometric authentication, the use case
 * is invoked with the mapped username and password. A legacy biometric configuration
 * is migrated after the next successful login.
 */
public class LoginController extends BaseController<LoginController.Listener>
        implements LoginViewMvc.Listener, LoginUseCase.Listener {

    public interface Listener extends OperationCountListener, EntranceOperationListener {

        void onLoginSuccess(SessionToken sessionToken);

        void onRememberUserClicked(boolean isChecked, String username);

        void onInputComplete(View view);

        void onLegacyBiometricMigrationRequired();
    }

    /**
     * Argument keys read through getArguments() in onStart; the fragment fills them in before it
     * calls onStart.
     */
    public static final String ARG_DISPLAY_USERNAME = "ARG_DISPLAY_USERNAME";
    public static final String ARG_PERSIST_USERNAME_INDICATOR = "ARG_PERSIST_USERNAME_INDICATOR";

    private final LoginUseCase loginUseCase;
    private final BiometricAuthHelper biometricAuthHelper;
    private final ScreenNavigator screenNavigator;
    private final ToastHelper toastHelper;

    private LoginViewMvc viewMvc;

    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo biometricPromptInfo;

    /**
     * Stays true once set, so each later login success in this controller's lifetime calls
     * migrateLegacyConfiguration.
     */
    private boolean doMigrateLegacyBiometricsOnLoginSuccess = false;

    public LoginController(LoginUseCase loginUseCase, BiometricAuthHelper biometricAuthHelper,
                           ScreenNavigator screenNavigator, ToastHelper toastHelper) {
        this.loginUseCase = loginUseCase;
        this.biometricAuthHelper = biometricAuthHelper;
        this.screenNavigator = screenNavigator;
        this.toastHelper = toastHelper;
    }

    public void onStart() {
        viewMvc.registerListener(this);
        loginUseCase.registerListener(this);

        // Order matters. The username step checks the remember box whenever a name is shown, and
        // the preference step then overrides it. For example, a saved email with rememberMe false
        // shows the name with the box unchecked.
        configureLoginUsername();
        configureRememberUsernamePreference();

        initializeBiometrics();
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        loginUseCase.unregisterListener(this);

        notifyEntranceOperationEnd();
    }

    public void bindView(LoginViewMvc viewMvc){
        this.viewMvc = viewMvc;
    }

    private void configureLoginUsername() {
        if (getArguments().containsKey(ARG_DISPLAY_USERNAME)) {
            viewMvc.displaySavedUsername(getArguments().getString(ARG_DISPLAY_USERNAME));
            viewMvc.setSavedUsernameIndicator(true);
        }
    }

    private void configureRememberUsernamePreference(){
        if (getArguments().containsKey(ARG_PERSIST_USERNAME_INDICATOR)) {
            viewMvc.setSavedUsernameIndicator(getArguments().getBoolean(ARG_PERSIST_USERNAME_INDICATOR));
        }
    }

    private void initializeBiometrics() {
        // A legacy configuration takes precedence: no prompt is built and enableBiometricOption is
        // not called, so the user signs in with the password, which then triggers the migration.
        if (biometricAuthHelper.isLegacyConfigured()) {
            notifyLegacyBiometricMigrationRequired();
        } else if (biometricAuthHelper.shouldUseBiometric()) {
            biometricPrompt = biometricAuthHelper.getBiometricPrompt(biometricAuthenticationCallback);
            biometricPromptInfo = biometricAuthHelper.getBiometricPromptInfo();

            viewMvc.enableBiometricOption();
            // The prompt is shown right away on start, without waiting for the user to tap the
            // biometric option.
            onBiometricOptionRequest();
        }
    }

    private void notifyLegacyBiometricMigrationRequired() {
        doMigrateLegacyBiometricsOnLoginSuccess = true;
        for (Listener listener : getListeners()) {
            listener.onLegacyBiometricMigrationRequired();
        }
    }

    @Override
    public void onBiometricOptionRequest() {
        // Rechecked on every request, so a legacy configuration found now leads to the migration
        // notice instead of the prompt.
        if (biometricAuthHelper.isLegacyConfigured()) {
            notifyLegacyBiometricMigrationRequired();
        } else {
            // The operation started here is ended by one of the authentication callbacks below.
            notifyEntranceOperationStart();

            biometricPrompt.authenticate(biometricPromptInfo);
        }
    }

    @Override
    public void onLoginSuccess(SessionToken sessionToken, String username, String password) {
        // The username and password that just succeeded are passed to migrateLegacyConfiguration.
        if (doMigrateLegacyBiometricsOnLoginSuccess) {
            biometricAuthHelper.migrateLegacyConfiguration(username, password);
        }

        notifyLoginSuccess(sessionToken);

        notifyEntranceOperationEnd();
    }

    private void notifyLoginSuccess(SessionToken sessionToken) {
        for (Listener listener : getListeners()) {
            listener.onLoginSuccess(sessionToken);
        }
    }

    @Override
    public void onLoginFailure(String errorMessage) {
        // Ends the operation begun in onLoginAttemptClicked, then shows the error text from the
        // use case.
        notifyEntranceOperationEnd();
        toastHelper.showToast(errorMessage);
    }

    @Override
    public void onInputComplete(View view) {
        for (Listener listener : getListeners()) {
            listener.onInputComplete(view);
        }
    }

    @Override
    public void onLoginInputValidationError() {
        // The view reports this without calling onLoginAttemptClicked, so no operation was
        // started; the end notice is sent anyway.
        notifyEntranceOperationEnd();
        toastHelper.showToast("Username and Password are required");
    }

    @Override
    public void onLoginAttemptClicked(String username, String password) {
        // Paired with notifyEntranceOperationEnd in onLoginSuccess or onLoginFailure.
        notifyEntranceOperationStart();

        loginUseCase.doLogin(username, password);
    }

    @Override
    public void onRememberUserClicked(boolean isChecked, String username) {
        for (Listener listener : getListeners()) {
            listener.onRememberUserClicked(isChecked, username);
        }
    }

    @Override
    public void onForgotUsernameClicked() {
        screenNavigator.toUsernameRecovery();
    }

    @Override
    public void onResetPasswordClicked() {
        screenNavigator.toPasswordReset();
    }

    /**
     * Callback handed to the BiometricPrompt in initializeBiometrics; each outcome ends the
     * operation started in onBiometricOptionRequest.
     */
    private final BiometricPrompt.AuthenticationCallback biometricAuthenticationCallback =
            new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode,
                                                  @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);

                    // Log the error
                    Timber.e(errString.toString());

                    notifyEntranceOperationEnd();

                    // The match is on the message text and ignores case. A message such as
                    // "Authentication canceled" gets no toast; any other error is shown with an
                    // "Error: " prefix.
                    if (!errString.toString().toLowerCase().contains("cancel")) {
                        // Shows toast when the error results from anything beside the user canceling the prompt
                        toastHelper.showToast("Error: " + errString);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(
                        @NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    // A successful authentication means the user's biometric matches the one
                    // that's saved on the device. At this point, the username and password needed
                    // can now be retrieved and used to perform the API sign in call.
                    notifyEntranceOperationEnd();
                    // Reuses the password path, which starts a new operation and calls doLogin
                    // with the credentials the helper holds for biometric login.
                    onLoginAttemptClicked(biometricAuthHelper.getUsernameForBiometricLogin(), biometricAuthHelper.getPasswordForBiometricLogin());
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();

                    // Authentication can fail because of a misread finger
                    notifyEntranceOperationEnd();

                    toastHelper.showToast(R.string.authentication_fail_message);
                }
            };

    private void notifyEntranceOperationStart() {
        for (Listener listener : getListeners()) {
            listener.onEntranceOperationStart();
        }
    }

    private void notifyEntranceOperationEnd() {
        for (Listener listener : getListeners()) {
            listener.onEntranceOperationEnd();
        }
    }
}
