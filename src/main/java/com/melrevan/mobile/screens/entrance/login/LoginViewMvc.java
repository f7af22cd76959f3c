/*
 * Contract between the login view and its observer: the view reports taps, checkbox changes and
 * validation failures through Listener. It accepts commands to show a username, set the remember
 * checkbox and reveal the biometric option.
 */
package com.melrevan.mobile.screens.entrance.login;

import android.view.View;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface LoginViewMvc extends ObservableViewMvc<LoginViewMvc.Listener> {

    interface Listener {
        void onLoginAttemptClicked(String username, String password);

        void onLoginInputValidationError();

        void onInputComplete(View view);

        void onRememberUserClicked(boolean isChecked, String username);

        void onBiometricOptionRequest();

        void onForgotUsernameClicked();

        void onResetPasswordClicked();
    }

    void displaySavedUsername(String username);

    void setSavedUsernameIndicator(boolean isRemembered);

    String getEnteredUsername();

    void enableBiometricOption();
}
