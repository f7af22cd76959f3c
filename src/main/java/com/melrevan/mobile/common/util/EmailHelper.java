package com.melrevan.mobile.common.util;

import android.util.Patterns;

public final class EmailHelper {
    private EmailHelper() {
    }

    /**
     * Format check only. The address must not be null; callers trim it first where they need to.
     */
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
