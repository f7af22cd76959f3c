package com.melrevan.mobile.networking.schema.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a claim with summary data.  Line item data is held in the {@link ClaimDetails} object.
 *
 */
public class Claim implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The claim number.  When it is empty, the batch number is used instead.
     */
    @Expose
    @SerializedName("claimNumber")
    private String claimNumber;

    /**
     * The claim type.
     */
    @Expose
    @SerializedName("claimType")
    private String claimType;

    /**
     * The batch number.
     */
    @Expose
    @SerializedName("batchNumber")
    private String batchNumber;

    /**
     * The sequence number.
     */
    @Expose
    @SerializedName("sequenceNumber")
    private String sequenceNumber;

    /**
     * The name of the provider.
     */
    @Expose
    @SerializedName("providerName")
    private String providerName;

    /**
     * The incurred date.
     */
    @Expose
    @SerializedName("incurredDate")
    private String incurredDate;

    /**
     * The total charges.
     */
    @Expose
    @SerializedName("totalCharges")
    private double totalCharges;

    /**
     * The category.
     */
    @Expose
    @SerializedName("category")
    private int category;

    /**
     * The expanded claim details.
     */
    @Expose
    @SerializedName("details")
    private ClaimDetails details;

    /**
     * Gets the value of the {@link #claimNumber} property.  Falls back to the raw batch number when the claim
     * number is null or blank.
     *
     * @return The value of the {@link #claimNumber}.
     */
    public String getClaimNumber() {
        // Only the claim number is checked for blankness; the batch number is returned raw, so
        // this can still return null or whitespace when both are unset. A non-blank claim number
        // comes back untrimmed: " 123 " stays " 123 ", while "   " falls back to the batch number.
        return claimNumber != null && !claimNumber.trim().isEmpty() ? claimNumber : batchNumber;
    }

    /**
     * Sets the value of the {@link #claimNumber} property.
     *
     * @param claimNumber The value of the {@link #claimNumber}.
     */
    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    /**
     * Gets the value of the {@link #claimType} property.  This method will never return null.
     *
     * @return The value of the {@link #claimType}.
     */
    public String getClaimType() {
        // Null, empty and whitespace-only values all become "", so callers can use string methods
        // without a null check; non-blank values keep their surrounding spaces.
        return claimType != null && !claimType.trim().isEmpty() ? claimType : "";
    }

    /**
     * Sets the value of the {@link #claimType} property.
     *
     * @param claimType The value of the {@link #claimType}.
     */
    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    /**
     * Gets the value of the {@link #batchNumber} property.  This method will never return null.
     *
     * @return The value of the {@link #batchNumber}.
     */
    public String getBatchNumber() {
        // The fallback in getClaimNumber reads the raw field, not this getter, so the two can
        // differ: with a batch number of "  ", this returns "" while getClaimNumber returns "  ".
        return batchNumber != null && !batchNumber.trim().isEmpty() ? batchNumber : "";
    }

    /**
     * Sets the value of the {@link #batchNumber} property.
     *
     * @param batchNumber The value of the {@link #batchNumber}.
     */
    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    /**
     * Gets the value of the {@link #sequenceNumber} property.  This method will never return null.
     *
     * @return The value of the {@link #sequenceNumber}.
     */
    public String getSequenceNumber() {
        return sequenceNumber != null && !sequenceNumber.trim().isEmpty() ? sequenceNumber : "";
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
     * Gets the value of the {@link #providerName} property.  This method will never return null.
     *
     * @return The value of the {@link #providerName}.
     */
    public String getProviderName() {
        return providerName != null && !providerName.trim().isEmpty() ? providerName : "";
    }

    /**
     * Sets the value of the {@link #providerName} property.
     *
     * @param providerName The value of the {@link #providerName}.
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Gets the value of the {@link #incurredDate} property.
     *
     * @return The value of the {@link #incurredDate}.
     */
    public String getIncurredDate() {
        // Unlike the normalizing getters above, this returns the raw value and can be null.
        return incurredDate;
    }

    /**
     * Sets the value of the {@link #incurredDate} property.
     *
     * @param incurredDate The value of the {@link #incurredDate}.
     */
    public void setIncurredDate(String incurredDate) {
        this.incurredDate = incurredDate;
    }

    /**
     * Gets the value of the {@link #totalCharges} property.
     *
     * @return The value of the {@link #totalCharges}.
     */
    public double getTotalCharges() {
        return totalCharges;
    }

    /**
     * Sets the value of the {@link #totalCharges} property.
     *
     * @param totalCharges The value of the {@link #totalCharges}.
     */
    public void setTotalCharges(Double totalCharges) {
        // The boxed parameter is unboxed into the primitive field, so passing null throws a
        // NullPointerException; a key absent from the JSON reads as 0.0.
        this.totalCharges = totalCharges;
    }

    /**
     * Gets the value of the {@link #category} property.
     *
     * @return The value of the {@link #category}.
     */
    public int getCategory() {
        return category;
    }

    /**
     * Sets the value of the {@link #category} property.
     *
     * @param category The value of the {@link #category}.
     */
    public void setCategory(Integer category) {
        // Same unboxing rule: a null category throws a NullPointerException, and a missing key
        // reads as 0.
        this.category = category;
    }

    /**
     * Gets the value of the {@link #details} property.
     *
     * @return The value of the {@link #details}.
     */
    public ClaimDetails getDetails() {
        // Stays null when the JSON omits details; nothing here creates an empty instance.
        return details;
    }

    /**
     * Sets the value of the {@link #details} property.
     *
     * @param details The value of the {@link #details}.
     */
    public void setDetails(ClaimDetails details) {
        this.details = details;
    }
}
