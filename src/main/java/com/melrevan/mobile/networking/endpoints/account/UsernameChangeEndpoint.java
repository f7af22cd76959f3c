/*
 * Declares the username change call: UsernameChangeInput goes out as a JSON body through the Gson
 * converter, and the reply is parsed into ApiResponse of UsernameChangeOutput.
 */
package com.melrevan.mobile.networking.endpoints.account;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.account.UsernameChangeInput;
import com.melrevan.mobile.networking.schema.account.UsernameChangeOutput;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UsernameChangeEndpoint {

    /* Update the Username of a user */

    @POST("MemberAccount/v1/ChangeUsername")
    Call<ApiResponse<UsernameChangeOutput>> requestUsernameChange(@Body UsernameChangeInput input);
}
