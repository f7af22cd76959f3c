package com.melrevan.mobile;

import com.google.gson.Gson;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;

public final class TestSessions {

    private TestSessions() {
    }

    /**
     * A session token that lasts the given seconds. The backend does not know it.
     */
    public static SessionToken token(int expiresInSeconds) {
        return new SessionToken(new Gson().fromJson("{\"access_token\":\"unknown\",\"token_type\":\"bearer\",\"expires_in\":"
                + expiresInSeconds + "}", AuthenticationToken.class));
    }
}
