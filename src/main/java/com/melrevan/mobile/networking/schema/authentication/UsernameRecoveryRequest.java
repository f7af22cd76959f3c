/*
 * Write-only body: the constructor stores six identity strings and Gson writes them under the keys
 * shown, with no getters to read them back.
 */
package com.melrevan.mobile.networking.schema.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of the username recovery. The date of birth is sent as M/d/yyyy.
 */
public class UsernameRecoveryRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The keys here are employeeSsn and userSsn, while MemberVerifyRequest uses employeeSSN and
     * userSSN, so the two bodies cannot share one class without changing what is sent.
     */
    @Expose
    @SerializedName("employeeSsn")
    private String employeeSsn;

    @Expose
    @SerializedName("userSsn")
    private String userSsn;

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

    public UsernameRecoveryRequest(String employeeSsn, String userSsn, String firstName, String lastName, String dateOfBirth, String zipCode) {
        this.employeeSsn = employeeSsn;
        this.userSsn = userSsn;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.zipCode = zipCode;
    }
}
