/*
 * Snapshot of an authentication response, kept Serializable so SessionTokenManager can carry it in
 * a Bundle to its handler thread. The constructor and updateFrom copy the same fields and stamp
 * issue and expiry times in GMT at the moment of the call, not at the server's issue time.
 * updateFrom changes the instance in place, so every holder of this reference sees the refreshed
 * values.
 */
package com.melrevan.mobile.common.session;

import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public final class SessionToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bearerToken;
    private String tokenType;
    private int expiresInSeconds;
    private String refreshToken;
    private String userName;
    private boolean refresh;
    private ZonedDateTime issuedDateTime;
    private ZonedDateTime expiresDateTime;
    private long sessionDurationMillis;

    public SessionToken(AuthenticationToken token) {
        bearerToken = token.getAccessToken();
        tokenType = token.getTokenType();
        expiresInSeconds = token.getExpiresIn();
        refreshToken = token.getRefreshToken();
        userName = token.getUserName();
        // parseBoolean yields true only for the text "true" in any letter case; any other string
        // or null gives false.
        refresh = Boolean.parseBoolean(token.getRefresh());
        issuedDateTime = ZonedDateTime.now(ZoneId.of("GMT"));
        expiresDateTime = ZonedDateTime.now(ZoneId.of("GMT")).plusSeconds(token.getExpiresIn());
        // The same lifetime in milliseconds: an expires-in of 3600 seconds gives 3600000.
        sessionDurationMillis = TimeUnit.MILLISECONDS.convert(token.getExpiresIn(), TimeUnit.SECONDS);
    }

    void updateFrom(AuthenticationToken token) {
        bearerToken = token.getAccessToken();
        tokenType = token.getTokenType();
        expiresInSeconds = token.getExpiresIn();
        // A refresh response without a new refresh token keeps the previous one, so later
        // refreshes can still use it.
        if (token.hasRefreshToken())
            refreshToken = token.getRefreshToken();
        userName = token.getUserName();
        refresh = Boolean.parseBoolean(token.getRefresh());
        issuedDateTime = ZonedDateTime.now(ZoneId.of("GMT"));
        expiresDateTime = ZonedDateTime.now(ZoneId.of("GMT")).plusSeconds(token.getExpiresIn());
        sessionDurationMillis = TimeUnit.MILLISECONDS.convert(token.getExpiresIn(), TimeUnit.SECONDS);
    }

    public String getBearerToken() {
        return bearerToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresInSeconds() {
        return expiresInSeconds;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public ZonedDateTime getIssuedDateTime() {
        return issuedDateTime;
    }

    public ZonedDateTime getExpiresDateTime() {
        return expiresDateTime;
    }

    public long getSessionDurationMillis() {
        return sessionDurationMillis;
    }
}
