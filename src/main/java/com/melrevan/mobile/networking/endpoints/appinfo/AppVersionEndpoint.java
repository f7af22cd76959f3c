/*
 * Declares a Retrofit GET whose response is converted into an ApiResponse that wraps an array of
 * AppVersion entries.
 */
package com.melrevan.mobile.networking.endpoints.appinfo;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.appinfo.AppVersion;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppVersionEndpoint {

    @GET("AppInfo/v1")
    Call<ApiResponse<AppVersion[]>> getAppVersionInfo();

}
