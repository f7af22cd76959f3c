package com.melrevan.mobile.networking.schema.applinks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents claim data needed by the server to generate EOBs.
 *
 */
public class EobClaimData implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The claim number.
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
     * The provider name.
     */
    @Expose
    @SerializedName("providerName")
    private String providerName;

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
     * Default constructor.
     */
    public EobClaimData() {}

    /**
     * Constructor with all required values.
     *
     * @param claimNumber The claim number.
     * @param claimType The claim type.
     * @param providerName The provider name.
     * @param totalCharges The total charges.
     * @param category The category.
     */
    public EobClaimData(String claimNumber, String claimType, String providerName, Double totalCharges, Integer category) {
        // totalCharges and category arrive boxed but are stored in primitive fields, so
        // auto-unboxing throws a NullPointerException if either argument is null; the three
        // strings may be null.
        this.claimNumber = claimNumber;
        this.claimType = claimType;
        this.providerName = providerName;
        // Held as a double, so a charge such as 10.10 is stored as the nearest binary value, and
        // sums of several charges can differ from the decimal total in the last digits.
        this.totalCharges = totalCharges;
        // Because both are primitives, a key absent from the JSON reads as 0 or 0.0, which cannot
        // be told apart from a real zero. The setters take primitives and so never see null.
        this.category = category;
    }

    /**
     * Gets the value of the {@link #claimNumber} property.
     *
     * @return The value of the {@link #claimNumber}.
     */
    public String getClaimNumber() {
        return claimNumber;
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
     * Gets the value of the {@link #claimType} property.
     *
     * @return The value of the {@link #claimType}.
     */
    public String getClaimType() {
        return claimType;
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
     * Gets the value of the {@link #providerName} property.
     *
     * @return The value of the {@link #providerName}.
     */
    public String getProviderName() {
        return providerName;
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
    public void setTotalCharges(double totalCharges) {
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
    public void setCategory(int category) {
        this.category = category;
    }
}
