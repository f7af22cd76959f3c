/*
 * Declares a POST that deletes several notifications in one request by sending a
 * NotificationIdList as the request body rather than as query parameters.
 */
package com.melrevan.mobile.networking.endpoints.notifications;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.NotificationIdList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationDeleteListEndpoint {

    @POST("Notifications/v1/DeleteList")
    Call<ApiResponse<String>> deleteNotificationList(@Body NotificationIdList idList);

}
