/*
 * Declares a POST that sends a PushUser object as the request body and returns an ApiResponse that
 * carries a string.
 */
package com.melrevan.mobile.networking.endpoints.notifications;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.PushUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushUserEndpoint {

    @POST("Notifications/v1/PushUser")
    Call<ApiResponse<String>> sendPushUserInfo(@Body PushUser body);

}
