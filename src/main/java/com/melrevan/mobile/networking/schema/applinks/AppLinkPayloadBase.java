package com.melrevan.mobile.networking.schema.applinks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the base member data payload object for AppLinks.
 *
 */
abstract class AppLinkPayloadBase implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The source flag passed from the client.
     */
    @Expose
    @SerializedName("sourceFlag")
    protected String sourceFlag;

    /**
     * The member's sequence number.
     */
    @Expose
    @SerializedName("sequenceNumber")
    protected String sequenceNumber;

    /**
     * The member's member code.
     */
    @Expose
    @SerializedName("memberCode")
    protected String memberCode;

    /**
     * The member's group number.
     */
    @Expose
    @SerializedName("groupNumber")
    protected String groupNumber;

    /**
     * Default constructor.
     */
    public AppLinkPayloadBase() {}

    /**
     * Constructor with all required values.
     *
     * @param sourceFlag The source flag.
     * @param sequenceNumber The sequence number.
     * @param memberCode The member code.
     * @param groupNumber The group number.
     */
    public AppLinkPayloadBase(String sourceFlag, String sequenceNumber, String memberCode, String groupNumber) {
        // The class is package-private and abstract, so these constructors can only be reached
        // through super() from subclasses in this package. Gson also writes inherited fields, so a
        // subclass payload carries sourceFlag, sequenceNumber, memberCode and groupNumber beside
        // its own keys, and a subclass field serialized under one of these names makes Gson reject
        // the class. All four arguments are strings, so swapped arguments still compile; values,
        // null included, are stored unchecked.
        this.sourceFlag = sourceFlag;
        this.sequenceNumber = sequenceNumber;
        this.memberCode = memberCode;
        this.groupNumber = groupNumber;
    }

    /**
     * Gets the value of the {@link #sourceFlag} property.
     *
     * @return The value of the {@link #sourceFlag}.
     */
    public String getSourceFlag() {
        return sourceFlag;
    }

    /**
     * Sets the value of the {@link #sourceFlag} property.
     *
     * @param sourceFlag The value of the {@link #sourceFlag}.
     */
    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    /**
     * Gets the value of the {@link #sequenceNumber} property.
     *
     * @return The value of the {@link #sequenceNumber}.
     */
    public String getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Sets the value of the {@link #sequenceNumber} property.
     *
     * @param sequenceNumber The value of the {@link #sequenceNumber}.
     */
    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Gets the value of the {@link #memberCode} property.
     *
     * @return The value of the {@link #memberCode}.
     */
    public String getMemberCode() {
        return memberCode;
    }

    /**
     * Sets the value of the {@link #memberCode} property.
     *
     * @param memberCode The value of the {@link #memberCode}.
     */
    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    /**
     * Gets the value of the {@link #groupNumber} property.
     *
     * @return The value of the {@link #groupNumber}.
     */
    public String getGroupNumber() {
        return groupNumber;
    }

    /**
     * Sets the value of the {@link #groupNumber} property.
     *
     * @param groupNumber The value of the {@link #groupNumber}.
     */
    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }
}
