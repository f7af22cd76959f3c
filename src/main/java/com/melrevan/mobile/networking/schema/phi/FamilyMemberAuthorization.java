package com.melrevan.mobile.networking.schema.phi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether one family member is authorized, as the API sends and receives it. The date of birth
 * stays a string here; the data model of the same name holds a LocalDate.
 */
public class FamilyMemberAuthorization implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("memberCode")
    private String memberCode;

    @Expose
    @SerializedName("relationship")
    private String relationship;

    @Expose
    @SerializedName("authorized")
    private boolean authorized;

    @Expose
    @SerializedName("age")
    private int age;

    @Expose
    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    /**
     * Gson uses this constructor when reading.
     */
    public FamilyMemberAuthorization() {
    }

    public FamilyMemberAuthorization(String firstName, String lastName, String memberCode, String relationship, boolean authorized, int age, String dateOfBirth) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.memberCode = memberCode;
        this.relationship = relationship;
        this.authorized = authorized;
        this.age = age;
        this.dateOfBirth = dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getRelationship() {
        return relationship;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public int getAge() {
        return age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }
}
