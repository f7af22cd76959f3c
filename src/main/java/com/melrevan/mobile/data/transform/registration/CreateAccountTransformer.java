/*
 * Builds the create-account request for the network from the registration model, copying fields in
 * order and formatting the birth date as text.
 */
package com.melrevan.mobile.data.transform.registration;

import com.melrevan.mobile.data.models.registration.AccountCreationRequest;
import com.melrevan.mobile.networking.schema.registration.CreateAccountRequest;

import java.time.format.DateTimeFormatter;

public class CreateAccountTransformer {

    private CreateAccountTransformer() {}

    public static CreateAccountRequest generateFrom(AccountCreationRequest requestModel) {
        // The M/d/yyyy pattern drops leading zeros, so the seventh day of the third month comes
        // out as 3/7/ followed by the four-digit year.
        return new CreateAccountRequest(
            requestModel.getEmployeeSSN(),
            requestModel.getUserSSN(),
            requestModel.getFirstName(),
            requestModel.getLastName(),
            requestModel.getDateOfBirth().format(DateTimeFormatter.ofPattern("M/d/yyyy")),
            requestModel.getZipCode(),
            requestModel.getEmailAddress(),
            requestModel.getPassword(),
            requestModel.getRegistrationId()
        );
    }
}
