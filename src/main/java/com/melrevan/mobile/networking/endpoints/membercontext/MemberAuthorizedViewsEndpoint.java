/*
 * Declares a parameterless GET that returns an ApiResponse holding an array of
 * AuthorizedViewMember entries from the authorized views path.
 */
package com.melrevan.mobile.networking.endpoints.membercontext;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.members.AuthorizedViewMember;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MemberAuthorizedViewsEndpoint {

    @GET("MemberAccount/v1/AuthorizedViews")
    Call<ApiResponse<AuthorizedViewMember[]>> getMemberAuthorizedViews();

}
