/*
 * Declares a GET and a POST on the same preferences path, so the NotificationPreferenceItems read
 * through one can be edited and sent back through the other.
 */
package com.melrevan.mobile.networking.endpoints.notifications;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.NotificationPreferenceItems;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NotificationPreferencesEndpoint {

    @GET("Notifications/v1/Preferences")
    Call<ApiResponse<NotificationPreferenceItems>> getNotificationPreferences();

    /**
     * The POST replies with only a string inside ApiResponse, not the saved preferences.
     */
    @POST("Notifications/v1/Preferences")
    Call<ApiResponse<String>> saveNotificationPreferences(@Body NotificationPreferenceItems preferences);

}
