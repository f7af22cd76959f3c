package com.melrevan.mobile.screens.entrance.forgot.usernameresult;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface UsernameResultViewMvc extends ObservableViewMvc<UsernameResultViewMvc.Listener> {

    /**
     * Set the username as recovered from the user search
     * @param recoveredUsername the username to display for reference
     */
    void setRecoveredUsername(String recoveredUsername);

    /**
     * Both callbacks receive the username text currently shown on screen.
     */
    interface Listener {
        void onLogInRequest(String username);
        void onResetPasswordRequest(String username);
    }
}
