/*
 * Declares a Retrofit POST that sends a MemberVerifyRequest as the body and returns an ApiResponse
 * of MemberVerifyResult; nothing is sent until the Call runs.
 */
package com.melrevan.mobile.networking.endpoints.registration;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.registration.MemberVerifyRequest;
import com.melrevan.mobile.networking.schema.registration.MemberVerifyResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerifyMemberEndpoint {
	@POST("MemberAccount/v1/VerifyMember")
	Call<ApiResponse<MemberVerifyResult>> verifyMember(@Body MemberVerifyRequest request);
}
