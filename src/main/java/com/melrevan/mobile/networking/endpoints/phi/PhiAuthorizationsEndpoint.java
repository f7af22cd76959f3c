package com.melrevan.mobile.networking.endpoints.phi;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.phi.PhiAuthorizations;
import com.melrevan.mobile.networking.schema.phi.PhiAuthorizationsUpdate;
import com.melrevan.mobile.networking.schema.phi.RegistrationPhiAgreementStatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Define the APIs we need to call on the remote web server for handling PHI authorization.
 * 
 */
public interface PhiAuthorizationsEndpoint {

	/**
	 * Get data for the UI to display related to the PHI Authorization settings.
	 */
	@GET("PhiAuthorizations/v1")
	Call<ApiResponse<PhiAuthorizations>> getAuthorizations();
	
	/**
	 * Send the updated PHI Authorization settings to the server.
	 */
	@POST("PhiAuthorizations/v1")
	Call<Void> updateAuthorizations(@Body PhiAuthorizationsUpdate update);	

	/**
	 * Update PHI authorization status
	 */
	@POST("MemberAccount/v1/PHIAgreement")
	Call<ApiResponse<String>> setPhiAgreeStatus(@Body  RegistrationPhiAgreementStatus agreementStatus);
}
