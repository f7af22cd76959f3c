/*
 * Declares a parameterless Retrofit GET that loads a UserInfo wrapped in ApiResponse.
 */
package com.melrevan.mobile.networking.endpoints.login;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.authentication.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserInfoEndpoint {

    @GET("MemberAccount/v1/GetUserInfo")
    Call<ApiResponse<UserInfo>> getUserInfo();

}
