package com.melrevan.mobile.networking.endpoints.providers;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.providers.Provider;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Defines the API available from the web server for managing Provider Directories.
 * 
 */
public interface ProviderDirectoryEndpoint {
	/**
	 * The trailing slash stays in the resolved request path, unlike the other endpoints here.
	 */
	@GET("ProviderDirectories/v1/")	
	Call<ApiResponse<Provider[]>> getProviderDirectories();
}
