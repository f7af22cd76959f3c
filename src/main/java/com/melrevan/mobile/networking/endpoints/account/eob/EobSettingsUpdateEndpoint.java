/*
 * Declares a POST to the same path that the lookup endpoint reads with GET, sending the settings
 * update as a JSON body; the reply wraps a String.
 */
package com.melrevan.mobile.networking.endpoints.account.eob;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.eob.FamilyEobSettingsUpdate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EobSettingsUpdateEndpoint {

    /* Updates the family's enrollment for "paperless EOB" */

    @POST("eobs/v1/FamilyPaperlessEobEnrollment")
    Call<ApiResponse<String>> updateEobSettings(@Body FamilyEobSettingsUpdate eobSettingsUpdate);
}
