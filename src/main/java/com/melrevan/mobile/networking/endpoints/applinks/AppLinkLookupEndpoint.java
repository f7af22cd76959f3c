/*
 * Declares a Retrofit GET that looks up AppLinkResponse details for a payload id.
 */
package com.melrevan.mobile.networking.endpoints.applinks;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.applinks.AppLinkResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppLinkLookupEndpoint {

    /**
     * payloadId is sent as a query parameter, and Retrofit leaves a null value out of the URL
     * rather than sending it empty.
     */
    @GET("DeepLink/v1")
    Call<ApiResponse<AppLinkResponse>> getAppLinkDetails(@Query("payloadId") String payloadId);

}
