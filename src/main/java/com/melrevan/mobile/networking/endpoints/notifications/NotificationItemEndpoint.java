/*
 * Declares a POST with no request body that marks one notification as read, passing its int id as
 * the id query parameter.
 */
package com.melrevan.mobile.networking.endpoints.notifications;

import com.melrevan.mobile.networking.schema.ApiResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotificationItemEndpoint {

    @POST("Notifications/v1/Read")
    Call<ApiResponse<String>> markNotificationAsRead(@Query("id") int notificationId);

}
