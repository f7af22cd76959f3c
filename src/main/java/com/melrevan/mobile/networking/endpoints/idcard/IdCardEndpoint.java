/*
 * Declares a GET that returns the ID card as a raw ResponseBody.
 */
package com.melrevan.mobile.networking.endpoints.idcard;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IdCardEndpoint {

    /**
     * DPI=300 is fixed in the path string, so callers cannot change it.
     */
    @GET("IDCards/v1?DPI=300")
    Call<ResponseBody> getIdCard();

}
