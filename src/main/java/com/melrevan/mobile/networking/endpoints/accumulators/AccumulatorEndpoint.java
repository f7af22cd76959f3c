/*
 * Declares a GET of Accumulators/v1/Accumulator with no parameters; Gson parses the reply into
 * ApiResponse of AccumulatorResponse.
 */
package com.melrevan.mobile.networking.endpoints.accumulators;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.accumulators.AccumulatorResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AccumulatorEndpoint {

    @GET("Accumulators/v1/Accumulator")
    Call<ApiResponse<AccumulatorResponse>> getAccumulators();
}
