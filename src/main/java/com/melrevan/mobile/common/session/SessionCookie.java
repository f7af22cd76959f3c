/*
 * Serializable holder for a session cookie string; it starts empty, so hasValue reports false
 * until setValue stores a non-empty string.
 */
package com.melrevan.mobile.common.session;

import java.io.Serializable;

public final class SessionCookie implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cookieValue = "";

    public String getValue() {
        return cookieValue;
    }

    public void setValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public boolean hasValue() {
        return cookieValue.length() > 0;
    }
}
