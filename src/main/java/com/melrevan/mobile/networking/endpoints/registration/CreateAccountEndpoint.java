package com.melrevan.mobile.networking.endpoints.registration;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.registration.CreateAccountRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Define the API we need at the server for the Create Account.
 *
 */
public interface CreateAccountEndpoint {
	/**
	 * The reply payload is read as a plain String inside the ApiResponse envelope.
	 */
	@POST("MemberAccount/v1/CreateAccount")
	Call<ApiResponse<String>> requestCreateAccount(@Body CreateAccountRequest createAccountRequest);
}
