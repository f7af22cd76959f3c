/*
 * Base class with the fields shared by every claim list entry: source flag, sequence number,
 * member code, category, provider, incurred date and total charges, all final. Subclasses must
 * supply `getClaimIdentifier`, which lets code handle mixed list items through one call.
 */
package com.melrevan.mobile.data.models.claims;

import java.time.LocalDate;

import java.io.Serializable;

public abstract class ClaimListItemBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String sourceFlag;
    private final String sequenceNumber;
    private final String memberCode;
    private final ClaimCategory claimCategory;
    private final String providerName;
    private final LocalDate incurredDate;
    private final double totalCharges;

    /**
     * Package-private, so only classes in this package can extend it. Values are stored unchecked,
     * and the category passed in is not required to match the subclass type.
     */
    ClaimListItemBase(String sourceFlag, String sequenceNumber, String memberCode, ClaimCategory claimCategory,
                                         String providerName, LocalDate incurredDate, double totalCharges) {
        this.sourceFlag = sourceFlag;
        this.sequenceNumber = sequenceNumber;
        this.memberCode = memberCode;
        this.claimCategory = claimCategory;
        this.providerName = providerName;
        this.incurredDate = incurredDate;
        this.totalCharges = totalCharges;
    }

    public String getSourceFlag() { return sourceFlag; }
    public String getSequenceNumber() { return sequenceNumber; }
    public String getMemberCode() { return memberCode; }
    public ClaimCategory getClaimCategory() { return claimCategory; }
    public String getProviderName() { return providerName; }
    public LocalDate getIncurredDate() { return incurredDate; }
    public double getTotalCharges() { return totalCharges; }
    /**
     * Each subclass decides how to form a display or lookup key: the claim number for
     * ClaimListItem, and batch plus sequence for ReceivedClaimListItem.
     */
    public abstract String getClaimIdentifier();

}
