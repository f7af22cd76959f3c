/*
 * Declares two Retrofit GETs on the same claims list path, one with no arguments and one narrowed
 * by a member code.
 */
package com.melrevan.mobile.networking.endpoints.claims;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.claims.Claims;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClaimListEndpoint {

    @GET("Claims/v1/List")
    Call<ApiResponse<Claims>> getClaimList();

    /**
     * Uses the same path as the no-argument overload and differs only by appending the memberCode
     * query parameter to the URL.
     */
    @GET("Claims/v1/List")
    Call<ApiResponse<Claims>> getClaimList(@Query("memberCode") String memberCode);

}
