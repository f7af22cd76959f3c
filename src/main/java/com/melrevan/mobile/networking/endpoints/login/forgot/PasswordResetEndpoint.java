/*
 * Declares a form-encoded POST that requests a password reset and returns a string inside
 * ApiResponse.
 */
package com.melrevan.mobile.networking.endpoints.login.forgot;

import com.melrevan.mobile.networking.schema.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordResetEndpoint {

    /**
     * The Java parameter is named email, but its value is sent in the userName form field.
     */
    @FormUrlEncoded
    @POST("MemberAccount/v1/ForgotPassword")
    Call<ApiResponse<String>> requestPasswordReset(@Field("userName") String email);

}
