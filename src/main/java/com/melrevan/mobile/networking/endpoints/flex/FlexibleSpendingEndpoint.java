/*
 * Declares a parameterless Retrofit GET whose response is converted into an ApiResponse holding
 * FlexBalances with the account balances.
 */
package com.melrevan.mobile.networking.endpoints.flex;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.flex.FlexBalances;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FlexibleSpendingEndpoint {

    @GET("FlexibleSpending/v1/Balances")
    Call<ApiResponse<FlexBalances>> getAccountBalances();

}
