/*
 * List entry for a received claim that has no claim number yet. It carries a batch number and a
 * batch sequence number on top of the shared base fields. Its identifier combines the batch number
 * with the base sequence number.
 */
package com.melrevan.mobile.data.models.claims;

import java.time.LocalDate;

import java.io.Serializable;

public class ReceivedClaimListItem extends ClaimListItemBase implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Together with the base sequenceNumber, this identifies the item in place of a claim number.
     */
    private final String batchNumber;
    private final String batchSequenceNumber;

    public ReceivedClaimListItem(String sourceFlag, String sequenceNumber, String memberCode, ClaimCategory claimCategory,
                                 String providerName, LocalDate incurredDate, double totalCharges,
                                 String batchNumber, String batchSequenceNumber) {
        super(sourceFlag, sequenceNumber, memberCode, claimCategory, providerName, incurredDate, totalCharges);

        this.batchNumber = batchNumber;
        this.batchSequenceNumber = batchSequenceNumber;
    }

    /**
     * Combines the batch number with the inherited `getSequenceNumber`, not with
     * batchSequenceNumber. For example, batch "B7" with sequence "3" gives "B7-3". A null part is
     * formatted as the text "null".
     */
    @Override
    public String getClaimIdentifier() {
        return String.format("%s-%s", getBatchNumber(), getSequenceNumber());
    }

    /**
     * Overwrites `id`, which starts at 0.
     */
    public void setId(int id) { this.id = id; }
    public int getId() { return id; }
    public String getBatchNumber() { return batchNumber; }
    public String getBatchSequenceNumber() { return batchSequenceNumber; }

}
