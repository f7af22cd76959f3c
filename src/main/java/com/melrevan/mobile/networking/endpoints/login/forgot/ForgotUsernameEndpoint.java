/*
 * Declares a POST that sends a UsernameRecoveryRequest as its request body and receives a
 * UsernameRecoveryResponse inside ApiResponse.
 */
package com.melrevan.mobile.networking.endpoints.login.forgot;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.authentication.UsernameRecoveryRequest;
import com.melrevan.mobile.networking.schema.authentication.UsernameRecoveryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ForgotUsernameEndpoint {

    @POST("MemberAccount/v1/ForgotUsername")
    Call<ApiResponse<UsernameRecoveryResponse>> requestUsernameRecovery(@Body UsernameRecoveryRequest request);

}
