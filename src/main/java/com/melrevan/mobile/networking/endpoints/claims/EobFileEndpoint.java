/*
 * Declares a GET for a claim's file and returns it as a raw ResponseBody instead of a converted
 * object.
 */
package com.melrevan.mobile.networking.endpoints.claims;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EobFileEndpoint {

    /**
     * The caller must read or close the returned body so that its connection is released.
     */
    @GET("eobs/v1/")
    Call<ResponseBody> getEobFile(@Query("claimNumber") String
                                          claimNumber);

}
