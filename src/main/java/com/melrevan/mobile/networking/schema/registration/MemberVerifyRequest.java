package com.melrevan.mobile.networking.schema.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of the member verification. The date of birth is sent as M/d/yyyy. The account
 * creation and signup issue bodies add their fields to these.
 */
public class MemberVerifyRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("employeeSSN")
    private String employeeSSN;

    @Expose
    @SerializedName("userSSN")
    private String userSSN;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    @Expose
    @SerializedName("zipCode")
    private String zipCode;

    public MemberVerifyRequest(String employeeSSN, String userSSN, String firstName, String lastName, String dateOfBirth, String zipCode) {
        this.employeeSSN = employeeSSN;
        this.userSSN = userSSN;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.zipCode = zipCode;
    }
}
