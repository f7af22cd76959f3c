/*
 * Declares a form-encoded POST that sends username, oldpassword and newpassword as fields, not a
 * JSON body, to MemberAccount/v1/ChangePassword; the reply wraps a String.
 */
package com.melrevan.mobile.networking.endpoints.account;

import com.melrevan.mobile.networking.schema.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordChangeEndpoint {

    /* Update the Password of a user account */

    @FormUrlEncoded
    @POST("MemberAccount/v1/ChangePassword")
    Call<ApiResponse<String>> requestPasswordChange(
            @Field("username") String username,
            @Field("oldpassword") String oldPassword,
            @Field("newpassword") String newPassword);
}
