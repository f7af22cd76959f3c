/*
 * Declares the email change call: the client's Gson converter serializes EmailChangeInput as a
 * JSON body and posts it to MemberAccount/v1/ChangeEmail under the base URL.
 */
package com.melrevan.mobile.networking.endpoints.account;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.account.EmailChangeInput;
import com.melrevan.mobile.networking.schema.account.EmailChangeOutput;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EmailChangeEndpoint {

    /* Request a Change to the Email of an Existing Account */

    @POST("MemberAccount/v1/ChangeEmail")
    Call<ApiResponse<EmailChangeOutput>> requestEmailChange(@Body EmailChangeInput input);
}
