/*
 * Handles the contact endpoint's reply. A usable body is converted to a ContactInformation, stored
 * in the use case's application data cache and passed to listeners. Every other outcome reaches
 * listeners as an error message, with different text for a null body, a non-successful status and
 * a transport failure. Storing the value in the cache lets later getContactInformation calls
 * answer without the network.
 */
package com.melrevan.mobile.usecase.contact;

import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.transform.contact.ContactInformationTransformer;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.contact.Contact;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

class ContactInformationCallback implements Callback<ApiResponse<Contact>> {

    final ContactInformationUseCase useCase;

    ContactInformationCallback(ContactInformationUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public void onResponse(Call<ApiResponse<Contact>> call, Response<ApiResponse<Contact>> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                ContactInformation contactInformation = ContactInformationTransformer.generateFrom(response.body().getBody());
                // The cache is written before listeners are notified, so a listener that asks
                // again immediately gets the cached value.
                useCase.applicationDataCache.setContactInformation(contactInformation);
                useCase.notifyContactInformationResult(contactInformation);
            }
            else {
                Timber.e("Null response body from Contact Endpoint.");
                useCase.notifyContactInformationError("Unable to retrieve Contact information");
            }
        }
        else {
            useCase.notifyContactInformationError("Failure to retrieve Contact information");
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<Contact>> call, Throwable t) {
        Timber.e(t);
        useCase.notifyContactInformationError("Unexpected error retrieving Contact information");
    }
}
