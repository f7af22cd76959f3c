package com.melrevan.mobile.networking.schema.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class represents the feature status for the app
 */
public class FeatureStatus implements Serializable
{

    /**
     * Kept at 1 through field changes, so older serialized copies still load, with new fields left
     * at defaults.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * With no explicit constructor, Gson uses the implicit no-argument one. Every flag is a
     * primitive boolean, so a key the server leaves out reads as false, exactly like an explicit
     * false.
     */
    @SerializedName("hasClaims")
    @Expose
    private boolean hasClaims;

    @SerializedName("hasAccumulators")
    @Expose
    private boolean hasAccumulators;

    @SerializedName("hasIdCard")
    @Expose
    private boolean hasIdCard;

    @SerializedName("hasBenefitsSummary")
    @Expose
    private boolean hasBenefitsSummary;

    @SerializedName("hasFlexBalances")
    @Expose
    private boolean hasFlexBalances;

    @SerializedName("hasDentalPreTreatmentEstimates")
    @Expose
    private boolean hasDentalPreTreatmentEstimates;

    /**
     * Kept as the raw string received. Nothing here parses or validates it, and it is null when
     * the key is absent, even if hasFlexBalances is true.
     */
    @SerializedName("flexBalanceLink")
    @Expose
    private String flexBalanceLink;


    /**
     * Gets the state of whether it has claims
     *
     * @return whether or not it has claims
     */
    public boolean getHasClaims() {
        // The getters use a getHas prefix, but Gson maps fields rather than getters, so renaming
        // them leaves the JSON unchanged.
        return this.hasClaims;
    }

    /**
     * Sets the state of whether or not it has claims
     *
     * @param hasClaims the state to set
     */
    public void setHasClaims(boolean hasClaims) {
        this.hasClaims = hasClaims;
    }


    /**
     * Gets the state of whether or not it has accumulators
     *
     * @return whether or not it has accumulators
     */
    public boolean getHasAccumulators() {
        return this.hasAccumulators;
    }

    /**
     * Sets the state of whether or not it has accumulators
     *
     * @param hasAccumulators whether or not it has accumulators
     */
    public void setHasAccumulators(boolean hasAccumulators) {
        this.hasAccumulators = hasAccumulators;
    }


    /**
     * Gets the state of whether contains ID cards
     *
     * @return whether or not contains ID cards
     */
    public boolean getHasIdCard() {
        return this.hasIdCard;
    }


    /**
     * Sets the state of whether or not it contains ID cards
     *
     * @param hasIdCard whether or not it has ID cards
     */
    public void setHasIdCard(boolean hasIdCard) {
        this.hasIdCard = hasIdCard;
    }


    /**
     * Gets the state of whether or not it contains benefit summaries
     *
     * @return whether it contains benefit summaries
     */
    public boolean getHasBenefitsSummary() {
        return this.hasBenefitsSummary;
    }


    /**
     * Sets whether it contains benefit summaries
     *
     * @param hasBenefitsSummary the state to set
     */
    public void setHasBenefitsSummary(boolean hasBenefitsSummary) {
        this.hasBenefitsSummary = hasBenefitsSummary;
    }


    /**
     * Gets the state of whether or not it contains flex balances
     *
     * @return whether or not it contains flex balances
     */
    public boolean getHasFlexBalances() {
        return this.hasFlexBalances;
    }


    /**
     * Sets the state of whether or not it has flex balances
     *
     * @param hasFlexBalances the state of hasFlexBalances
     */
    public void setHasFlexBalances(boolean hasFlexBalances) {
        this.hasFlexBalances = hasFlexBalances;
    }


    /**
     * Gets the state of whether or not it contains dental pre-treatment estimates
     *
     * @return whether or not it contains dental pre-treatment estimates
     */
    public boolean getHasDentalPreTreatmentEstimates() {
        return this.hasDentalPreTreatmentEstimates;
    }


    /**
     * Sets the state of whether or not it contains dental pre-treatment estimates
     *
     * @param hasDentalPreTreatmentEstimates whether or not it contains dental pre-treatment estimates
     */
    public void setHasDentalPreTreatmentEstimates(boolean hasDentalPreTreatmentEstimates) {
        this.hasDentalPreTreatmentEstimates = hasDentalPreTreatmentEstimates;
    }


    /**
     * Gets the flex balance link
     *
     * @return the flex balance link
     */
    public String getFlexBalanceLink() {
        return this.flexBalanceLink;
    }


    /**
     * Set the flex balance link
     *
     * @param flexBalanceLink the link to set
     */
    public void setFlexBalanceLink(String flexBalanceLink) {
        this.flexBalanceLink = flexBalanceLink;
    }

}
