/*
 * Declares a parameterless Retrofit GET that returns an ApiResponse holding an array of Member
 * records from the MembersForUser path.
 */
package com.melrevan.mobile.networking.endpoints.membercontext;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.members.Member;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MembersForUserEndpoint {

    @GET("MemberAccount/v1/MembersForUser")
    Call<ApiResponse<Member[]>> getMembersForUser();

}
