package com.melrevan.mobile.networking.endpoints.accumulators;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Returns the raw body, bypassing Gson; the caller must close it.
 */
public interface BenefitSummaryFileEndpoint {

    /* Downloads the benefit summary file as a raw response body */
    @GET("BenefitSummary/v1")
    Call<ResponseBody> getBenefitSummary();
}
