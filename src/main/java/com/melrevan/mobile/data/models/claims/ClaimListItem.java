/*
 * List entry for a claim that already has a claim number. It adds the claim number and type on top
 * of the shared fields in ClaimListItemBase, and uses the claim number as its identifier. `id` is
 * the only mutable field and is set after construction.
 */
package com.melrevan.mobile.data.models.claims;

import java.time.LocalDate;

import java.io.Serializable;

public class ClaimListItem extends ClaimListItemBase implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until `setId` is called.
     */
    private int id;
    private final String claimNumber;
    private final String claimType;

    public ClaimListItem(String sourceFlag, String sequenceNumber, String memberCode, ClaimCategory claimCategory,
                         String providerName, LocalDate incurredDate, double totalCharges,
                         String claimNumber, String claimType) {
        super(sourceFlag, sequenceNumber, memberCode, claimCategory, providerName, incurredDate, totalCharges);

        this.claimNumber = claimNumber;
        this.claimType = claimType;
    }

    /**
     * For these items the generic identifier is simply the claim number, unlike
     * ReceivedClaimListItem, which builds a composite identifier.
     */
    @Override
    public String getClaimIdentifier() {
        return getClaimNumber();
    }

    public void setId(int id) { this.id = id; }
    public int getId() { return id; }
    public String getClaimNumber() { return claimNumber; }
    public String getClaimType() { return claimType; }

}
