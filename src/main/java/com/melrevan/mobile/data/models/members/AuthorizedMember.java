/*
 * Holds the five name and identifier strings for one authorized family member, set once through a
 * constructor and read back through getters with no setters. Nothing is checked, so nulls or empty
 * strings pass through unchanged.
 */
package com.melrevan.mobile.data.models.members;

/**
 * The Class Authorized Family Member.
 */
public class AuthorizedMember {
    private String sourceFlag;
    private String sequenceNumber;
    private String memberCode;
    private String firstName;
    private String lastName;

    public AuthorizedMember(String sourceFlag, String sequenceNumber, String memberCode, String firstName, String lastName) {
        this.sourceFlag = sourceFlag;
        this.sequenceNumber = sequenceNumber;
        this.memberCode = memberCode;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Copies each field through the source's getters; strings are immutable, so the copy shares no
     * changeable state with the source.
     */
    public AuthorizedMember(AuthorizedMember other) {
        this.sourceFlag = other.getSourceFlag();
        this.sequenceNumber = other.getSequenceNumber();
        this.memberCode = other.getMemberCode();
        this.firstName = other.getFirstName();
        this.lastName = other.getLastName();
    }

    public String getSourceFlag() {
        return sourceFlag;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
