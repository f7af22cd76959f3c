/*
 * Serializable set of flags that say which features are available, such as claims, accumulators,
 * ID card, benefits summary, flex and dental pre-treatment estimates, plus a flex balance link.
 * All of them are fixed at construction.
 */
package com.melrevan.mobile.data.models.feature;

import java.io.Serializable;

public class FeatureSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The flags are boxed Boolean, so any of them may be null, and the getters return them as
     * stored. Using a getter directly in a condition, as in if (settings.hasClaims()), throws a
     * NullPointerException when the value is null.
     */
    private Boolean hasClaims;

    private Boolean hasAccumulators;

    private Boolean hasIdCard;

    private Boolean hasBenefitsSummary;

    private Boolean hasFlex;

    private Boolean hasDentalPreTreatmentEstimates;

    /**
     * Stored as given. The constructor does not check it against hasFlex.
     */
    private String flexBalanceLink;

    public FeatureSettings(Boolean hasClaims, Boolean hasAccumulators, Boolean hasIdCard, Boolean hasBenefitsSummary, Boolean hasFlex,
                           Boolean hasDentalPreTreatmentEstimates, String flexBalanceLink) {
        this.hasClaims = hasClaims;
        this.hasAccumulators = hasAccumulators;
        this.hasIdCard = hasIdCard;
        this.hasBenefitsSummary = hasBenefitsSummary;
        this.hasFlex = hasFlex;
        this.hasDentalPreTreatmentEstimates = hasDentalPreTreatmentEstimates;
        this.flexBalanceLink = flexBalanceLink;
    }

    public Boolean hasClaims() { return hasClaims; }

    public Boolean hasAccumulators() { return hasAccumulators; }

    public Boolean hasIdCard() { return hasIdCard; }

    public Boolean hasBenefitsSummary() { return hasBenefitsSummary; }

    public Boolean hasFlex() { return hasFlex; }

    public Boolean hasDentalPreTreatmentEstimates() { return hasDentalPreTreatmentEstimates; }

    public String getFlexBalanceLink() { return flexBalanceLink; }
}
