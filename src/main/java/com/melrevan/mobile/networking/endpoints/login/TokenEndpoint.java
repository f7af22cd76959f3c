/*
 * Declares two form-encoded POSTs to the token path: one exchanges a username and password for an
 * AuthenticationToken, and the other trades a refresh token for a new one.
 */
package com.melrevan.mobile.networking.endpoints.login;

import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenEndpoint {

    /**
     * These are constant grant_type values, and the methods never fill grantType themselves, so
     * each caller must pass one, for example GRANT_TYPE_PASSWORD to postCredentials.
     */
    String GRANT_TYPE_PASSWORD = "password";
    String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

    @FormUrlEncoded
    @POST("token")
    Call<AuthenticationToken> postCredentials(@Field("username") String username,
                                              @Field("password") String password,
                                              @Field("grant_type") String grantType);

    @FormUrlEncoded
    @POST("token")
    Call<AuthenticationToken> refreshToken(@Field("refresh_token") String refreshToken,
                                           @Field("grant_type") String grantType);

}
