/*
 * Extends the verification body with a signup id, employer name, free-text comments and a reply
 * email; Gson writes all ten fields as one flat JSON object.
 */
package com.melrevan.mobile.networking.schema.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body reporting a signup problem: the person as entered plus how to reach them.
 */
public class SignUpIssue extends MemberVerifyRequest {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("signupId")
    private String signupId;

    @Expose
    @SerializedName("employerName")
    private String employerName;

    @Expose
    @SerializedName("comments")
    private String comments;

    @Expose
    @SerializedName("emailAddress")
    private String emailAddress;

    /**
     * The six identity arguments go to MemberVerifyRequest first, then the four issue fields;
     * every parameter is a String, so swapped arguments compile but send values under the wrong
     * keys.
     */
    public SignUpIssue(String employeeSSN, String userSSN, String firstName, String lastName, String dateOfBirth, String zipCode,
                       String signupId, String employerName, String comments, String emailAddress) {
        super(employeeSSN, userSSN, firstName, lastName, dateOfBirth, zipCode);
        this.signupId = signupId;
        this.employerName = employerName;
        this.comments = comments;
        this.emailAddress = emailAddress;
    }
}
