/*
 * Declares a Retrofit GET that loads Contact details for the given user type, which is passed as
 * the userType query parameter.
 */
package com.melrevan.mobile.networking.endpoints.contact;

import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.contact.Contact;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContactEndpoint {

    @GET("Contact/v2")
    Call<ApiResponse<Contact>> getContactDetails(@Query("userType") String userType);

}
