/*
 * Builds the sign-up issue report for the network from the entered details.
 */
package com.melrevan.mobile.data.transform.registration;

import com.melrevan.mobile.data.models.registration.SignupIssueDetails;
import com.melrevan.mobile.networking.schema.registration.SignUpIssue;

import java.time.format.DateTimeFormatter;

public class SignupIssueTransformer {

    public static SignUpIssue generateFrom(SignupIssueDetails details) {
        // The birth date uses the same unpadded M/d/yyyy text as the other registration requests,
        // and every other field is copied as it is, in constructor order.
        return new SignUpIssue(
            details.getEmployeeSSN(),
            details.getUserSSN(),
            details.getFirstName(),
            details.getLastName(),
            details.getDateOfBirth().format(DateTimeFormatter.ofPattern("M/d/yyyy")),
            details.getZipCode(),
            details.getSignupId(),
            details.getEmployerName(),
            details.getComments(),
            details.getEmailAddress()
        );
    }
}
