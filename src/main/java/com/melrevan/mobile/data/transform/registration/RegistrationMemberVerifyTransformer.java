/*
 * Builds the member verification request for the network from the entered details, with the birth
 * date as unpadded month/day/year text, as in account creation.
 */
package com.melrevan.mobile.data.transform.registration;

import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.networking.schema.registration.MemberVerifyRequest;

import java.time.format.DateTimeFormatter;

public class RegistrationMemberVerifyTransformer {

    private RegistrationMemberVerifyTransformer() {}

    public static MemberVerifyRequest fromModel(MemberVerifyDetails memberVerifyDetails) {
        // A null birth date throws NullPointerException before the request is built.
        return new MemberVerifyRequest(
            memberVerifyDetails.getEmployeeSSN(),
            memberVerifyDetails.getUserSSN(),
            memberVerifyDetails.getFirstName(),
            memberVerifyDetails.getLastName(),
            memberVerifyDetails.getDateOfBirth().format(DateTimeFormatter.ofPattern("M/d/yyyy")),
            memberVerifyDetails.getZipCode()
        );
    }
}
