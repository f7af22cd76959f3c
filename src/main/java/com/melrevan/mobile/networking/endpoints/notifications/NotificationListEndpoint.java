/*
 * Declares a parameterless GET for the member's notifications, which come back as an array inside
 * ApiResponse.
 */
package com.melrevan.mobile.networking.endpoints.notifications;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.Notification;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NotificationListEndpoint {

    @GET("Notifications/v1/Member")
    Call<ApiResponse<Notification[]>> getMemberNotifications();

}
