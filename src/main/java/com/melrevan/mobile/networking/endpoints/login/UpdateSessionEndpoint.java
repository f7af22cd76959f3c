/*
 * Declares a POST with no request body that sends a source flag, a sequence number and a member
 * code as query parameters, and returns an ApiResponse holding a string.
 */
package com.melrevan.mobile.networking.endpoints.login;

import com.melrevan.mobile.networking.schema.ApiResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdateSessionEndpoint {

    @POST("MemberAccount/v1/UpdateSession")
    Call<ApiResponse<String>> updateSession(@Query("sourceFlag") String sourceFlag,
                                            @Query("sequenceNumber") String sequenceNumber,
                                            @Query("memberCode") String memberCode);

}
