/*
 * Flattens regular and received claims into one serializable row model for claim lists, and also
 * creates filler rows. Both from overloads copy fields and mark the row STANDARD, while
 * getPlaceholder builds a row with the BLANK, NO_DATA or PLACEHOLDER type and empty values. The
 * private constructors are the only way to set fields, and no setters exist.
 */
package com.melrevan.mobile.screens.common.viewmodels.claims;

import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;

import java.time.LocalDate;

import java.io.Serializable;

/**
 * Serializing an instance also requires ClaimCategory to be serializable, since it is stored as a
 * field.
 */
public final class ClaimListItemViewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum DisplayType { BLANK, NO_DATA, STANDARD, PLACEHOLDER }

    private ClaimCategory claimCategory;
    private LocalDate incurredDate;
    private String providerName;
    private String claimType;
    private double totalCharges;
    private String claimNumber;

    /**
     * STANDARD is set only by the two data constructors; the placeholder constructor rejects it.
     */
    private DisplayType displayType;

    public static ClaimListItemViewModel from(ClaimListItem claimListItem) {
        return new ClaimListItemViewModel(claimListItem);
    }
    public static ClaimListItemViewModel from(ReceivedClaimListItem receivedClaimListItem) {
        return new ClaimListItemViewModel(receivedClaimListItem);
    }

    public static ClaimListItemViewModel getPlaceholder(DisplayType displayType, ClaimCategory claimCategory) {
        return new ClaimListItemViewModel(displayType, claimCategory);
    }

    private ClaimListItemViewModel(DisplayType displayType, ClaimCategory claimCategory) {
        // A null displayType throws NullPointerException here before the STANDARD check.
        if (displayType.equals(DisplayType.STANDARD)) {
            throw new IllegalArgumentException("Invalid DisplayType for placeholder item.");
        }

        this.claimCategory = claimCategory;
        // Placeholder rows carry neutral values: LocalDate.MIN, empty strings and zero charges, so
        // display code can read them without null checks.
        this.incurredDate = LocalDate.MIN;
        this.providerName = "";
        this.claimType = "";
        this.totalCharges = 0.0;
        this.claimNumber = "";

        this.displayType = displayType;
    }

    private ClaimListItemViewModel(ClaimListItem claimListItem) {
        this.claimCategory = claimListItem.getClaimCategory();
        this.incurredDate = claimListItem.getIncurredDate();
        this.providerName = claimListItem.getProviderName();
        this.claimType = claimListItem.getClaimType();
        this.totalCharges = claimListItem.getTotalCharges();
        this.claimNumber = claimListItem.getClaimNumber();

        this.displayType = DisplayType.STANDARD;
    }

    private ClaimListItemViewModel(ReceivedClaimListItem receivedClaimListItem) {
        this.claimCategory = receivedClaimListItem.getClaimCategory();
        this.incurredDate = receivedClaimListItem.getIncurredDate();
        this.providerName = receivedClaimListItem.getProviderName();
        // Received claims have no claim type, so it is left empty rather than null.
        this.claimType = "";
        this.totalCharges = receivedClaimListItem.getTotalCharges();
        // The number is the batch and sequence joined by a hyphen, for example batch "1042" and
        // sequence "7" give "1042-7".
        this.claimNumber = String.format("%s-%s", receivedClaimListItem.getBatchNumber(), receivedClaimListItem.getSequenceNumber());

        this.displayType = DisplayType.STANDARD;
    }

    public ClaimCategory getClaimCategory() { return claimCategory; }

    public LocalDate getIncurredDate() { return incurredDate; }

    public String getProviderName() { return providerName; }

    public String getClaimType() { return claimType; }

    public double getTotalCharges() { return totalCharges; }

    public String getClaimNumber() { return claimNumber; }

    public DisplayType getDisplayType() { return displayType; }
}
