package com.melrevan.mobile.networking.schema.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OAuth2 token answer of the token endpoint, sent bare (not in ApiResponse). The standard keys
 * are snake_case; userName and refresh are added by the server.
 */
public class AuthenticationToken implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    /**
     * Lifetime in seconds.
     */
    @Expose
    @SerializedName("expires_in")
    private int expiresIn;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("userName")
    private String userName;

    /**
     * "true" or "false" as a string.
     */
    @Expose
    @SerializedName("refresh")
    private String refresh;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public boolean hasRefreshToken() {
        return refreshToken != null && !refreshToken.isEmpty();
    }

    public String getUserName() {
        return userName;
    }

    public String getRefresh() {
        return refresh;
    }
}
