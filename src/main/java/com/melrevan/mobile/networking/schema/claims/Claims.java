package com.melrevan.mobile.networking.schema.claims;

import com.melrevan.mobile.networking.schema.members.Member;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents a collection of claims broken down by type.
 *
 */
public class Claims implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The member associated with these claims.
     */
    @Expose
    @SerializedName("member")
    private Member member;

    /**
     * Received claims.
     */
    @Expose
    @SerializedName("receivedClaims")
    private ArrayList<Claim> receivedClaims = new ArrayList<>();

    /**
     * In-process claims.
     */
    @Expose
    @SerializedName("inProcessClaims")
    private ArrayList<Claim> inProcessClaims = new ArrayList<>();

    /**
     * Dental pre-treatment estimates.
     */
    @Expose
    @SerializedName("dentalPreTreatmentEstimates")
    private ArrayList<Claim> dentalPreTreatmentEstimates = new ArrayList<>();

    /**
     * Pended claims.
     */
    @Expose
    @SerializedName("pendedClaims")
    private ArrayList<Claim> pendedClaims = new ArrayList<>();

    /**
     * Processed claims.
     */
    @Expose
    @SerializedName("processedClaims")
    private ArrayList<Claim> processedClaims = new ArrayList<>();

    /**
     * Gets the value of the {@link #member} property.
     *
     * @return The value of the {@link #member}.
     */
    public Member getMember() {
        // Each category list starts empty, so a response missing one of these keys still gives an
        // empty list; an explicit JSON null or a null passed to a setter replaces it with null, so
        // code walking all five lists must allow for that. member stays null when its key is
        // absent.
        return member;
    }

    /**
     * Sets the value of the {@link #member} property.
     *
     * @param member The value of the {@link #member}.
     */
    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Gets the value of the {@link #receivedClaims} property.
     *
     * @return The value of the {@link #receivedClaims}.
     */
    public ArrayList<Claim> getReceivedClaims() {
        // Getters return the stored list, not a copy, so sorting or removing entries through them
        // changes this object for every holder of it.
        return receivedClaims;
    }

    /**
     * Sets the value of the {@link #receivedClaims} property.
     *
     * @param receivedClaims The value of the {@link #receivedClaims}.
     */
    public void setReceivedClaims(ArrayList<Claim> receivedClaims) {
        // Setters keep the caller's list by reference; nothing here checks that a claim appears in
        // only one of the five lists.
        this.receivedClaims = receivedClaims;
    }

    /**
     * Gets the value of the {@link #inProcessClaims} property.
     *
     * @return The value of the {@link #inProcessClaims}.
     */
    public ArrayList<Claim> getInProcessClaims() {
        return inProcessClaims;
    }

    /**
     * Sets the value of the {@link #inProcessClaims} property.
     *
     * @param inProcessClaims The value of the {@link #inProcessClaims}.
     */
    public void setInProcessClaims(ArrayList<Claim> inProcessClaims) {
        this.inProcessClaims = inProcessClaims;
    }

    /**
     * Gets the value of the {@link #dentalPreTreatmentEstimates} property.
     *
     * @return The value of the {@link #dentalPreTreatmentEstimates}.
     */
    public ArrayList<Claim> getDentalPreTreatmentEstimates() {
        return dentalPreTreatmentEstimates;
    }

    /**
     * Sets the value of the {@link #dentalPreTreatmentEstimates} property.
     *
     * @param dentalPreTreatmentEstimates The value of the {@link #dentalPreTreatmentEstimates}.
     */
    public void setDentalPreTreatmentEstimates(ArrayList<Claim> dentalPreTreatmentEstimates) {
        this.dentalPreTreatmentEstimates = dentalPreTreatmentEstimates;
    }

    /**
     * Gets the value of the {@link #pendedClaims} property.
     *
     * @return The value of the {@link #pendedClaims}.
     */
    public ArrayList<Claim> getPendedClaims() {
        return pendedClaims;
    }

    /**
     * Sets the value of the {@link #pendedClaims} property.
     *
     * @param pendedClaims The value of the {@link #pendedClaims}.
     */
    public void setPendedClaims(ArrayList<Claim> pendedClaims) {
        this.pendedClaims = pendedClaims;
    }

    /**
     * Gets the value of the {@link #processedClaims} property.
     *
     * @return The value of the {@link #processedClaims}.
     */
    public ArrayList<Claim> getProcessedClaims() {
        return processedClaims;
    }

    /**
     * Sets the value of the {@link #processedClaims} property.
     *
     * @param processedClaims The value of the {@link #processedClaims}.
     */
    public void setProcessedClaims(ArrayList<Claim> processedClaims) {
        this.processedClaims = processedClaims;
    }
}
