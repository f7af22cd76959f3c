/*
 * Declares a Retrofit POST that sends a SignUpIssue as the request body and returns an ApiResponse
 * wrapping a String.
 */
package com.melrevan.mobile.networking.endpoints.registration;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.registration.SignUpIssue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportSignUpIssueEndpoint {
	@POST("MemberAccount/v1/ReportSignUpIssue")
	Call<ApiResponse<String>> reportSignUpIssue(@Body SignUpIssue info);
}
