/*
 * Declares two GETs on the content service, and both filter by userType: one returns every content
 * collection, and the other returns only the last change date as a string.
 */
package com.melrevan.mobile.networking.endpoints.content;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.content.ContentCollection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContentEndpoint {
    @GET("Content/v1/AllContent")
    Call<ApiResponse<ContentCollection[]>> getAllContent(@Query("userType") String userType);

    /**
     * The date comes back as an unparsed string inside ApiResponse, so the caller does any parsing
     * or comparison.
     */
    @GET("Content/v1/LastContentChangeDate")
    Call<ApiResponse<String>> getContentLastChangeDate(@Query("userType") String userType);
}
