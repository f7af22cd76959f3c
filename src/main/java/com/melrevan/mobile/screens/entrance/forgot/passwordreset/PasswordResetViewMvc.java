/*
 * Contract for the password reset view: it reports reset requests with the entered username, shows
 * and hides progress, and can prefill the username.
 */
package com.melrevan.mobile.screens.entrance.forgot.passwordreset;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

public interface PasswordResetViewMvc extends ProgressViewMvc, ObservableViewMvc<PasswordResetViewMvc.Listener> {

    interface Listener {
        void onPasswordResetRequest(String username);
    }

    void displayUsername(String username);
}
