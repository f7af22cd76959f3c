/*
 * Declares a POST with no request body that deletes one notification, sending its int id as the id
 * query parameter.
 */
package com.melrevan.mobile.networking.endpoints.notifications;

import com.melrevan.mobile.networking.schema.ApiResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotificationDeleteItemEndpoint {

    @POST("Notifications/v1/Delete")
    Call<ApiResponse<String>> deleteNotificationItem(@Query("id") int notificationId);

}
