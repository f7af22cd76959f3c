package com.melrevan.mobile.networking.endpoints.account.eob;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.eob.FamilyPaperlessEobSettings;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * This shares its path with EobSettingsUpdateEndpoint: a GET here reads, and a POST there writes.
 */
public interface EobSettingsLookupEndpoint {

    /* Get EOB enrollment settings for the family under the logged in account */

    @GET("eobs/v1/FamilyPaperlessEobEnrollment")
    Call<ApiResponse<FamilyPaperlessEobSettings>> getEobSettings();
}
