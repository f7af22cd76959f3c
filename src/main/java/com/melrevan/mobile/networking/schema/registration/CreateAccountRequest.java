/*
 * Extends the verification body with an email, a password and a registration id; Gson writes the
 * inherited and own fields together as one flat JSON object.
 */
package com.melrevan.mobile.networking.schema.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the account creation: the verified person plus the new login.
 */
public class CreateAccountRequest extends MemberVerifyRequest {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("emailAddress")
    private String emailAddress;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * The id returned by the member verification.
     */
    @Expose
    @SerializedName("registrationId")
    private String registrationId;

    /**
     * The first six arguments go to the superclass in its order; only one password is sent, with
     * no confirmation field, so any match against a confirmation must happen before this is built.
     */
    public CreateAccountRequest(String employeeSSN, String userSSN, String firstName, String lastName, String dateOfBirth, String zipCode,
                                String emailAddress, String password, String registrationId) {
        super(employeeSSN, userSSN, firstName, lastName, dateOfBirth, zipCode);
        this.emailAddress = emailAddress;
        this.password = password;
        this.registrationId = registrationId;
    }
}
