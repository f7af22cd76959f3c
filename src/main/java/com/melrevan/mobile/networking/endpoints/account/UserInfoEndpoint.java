/*
 * Declares a GET with no parameters, so the account can only be identified by headers the client's
 * interceptors add.
 */
package com.melrevan.mobile.networking.endpoints.account;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.authentication.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserInfoEndpoint {

    /* Get userInfo for the given user account */

    @GET("MemberAccount/v1/GetUserInfo")
    Call<ApiResponse<UserInfo>> getUserInfo();
}
