/*
 * Declares a Retrofit GET that fetches one claim's ClaimDetails, keyed by a claim number and a
 * member code that are both sent as query parameters.
 */
package com.melrevan.mobile.networking.endpoints.claims;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.claims.ClaimDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClaimDetailEndpoint {

    @GET("Claims/v1/Detail")
    Call<ApiResponse<ClaimDetails>> getClaimDetail(@Query("claimNumber") String claimNumber, @Query("memberCode") String memberCode);

}
