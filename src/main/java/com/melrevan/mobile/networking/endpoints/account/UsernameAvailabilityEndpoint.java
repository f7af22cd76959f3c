package com.melrevan.mobile.networking.endpoints.account;

import com.melrevan.mobile.networking.schema.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The username is sent as a query parameter; Retrofit omits it when null.
 */
public interface UsernameAvailabilityEndpoint {

    /* Determine if a given username is already known to the server*/

    @GET("MemberAccount/v1/IsUsernameAvailable")
    Call<ApiResponse<Boolean>> isUsernameAvailable(@Query("requestedUsername") String requestedUsername);
}
