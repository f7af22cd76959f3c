/*
 * Declares a parameterless Retrofit GET that reads a FeatureStatus for the member dashboard from
 * the HasItems path.
 */
package com.melrevan.mobile.networking.endpoints.features;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.feature.FeatureStatus;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FeaturesEndpoint {

    @GET("MemberDashboard/v1/HasItems")
    Call<ApiResponse<FeatureStatus>> getDashboardFeatures();

}
