/*
 * Serializable view of one member's claims split into five lists, one for each ClaimCategory value
 * in declaration order. Only the received list uses ReceivedClaimListItem; the other four use
 * ClaimListItem. Both types extend ClaimListItemBase.
 */
package com.melrevan.mobile.data.models.claims;

import com.melrevan.mobile.data.models.members.MemberIdentifier;

import java.io.Serializable;
import java.util.List;

public class ClaimList implements Serializable {

    private static final long serialVersionUID = 1L;

    private MemberIdentifier memberIdentifier;
    /**
     * The received list uses its own item type, which identifies claims by batch and sequence
     * instead of a claim number.
     */
    private List<ReceivedClaimListItem> receivedClaimListItems;
    private List<ClaimListItem> inProcessClaimListItems;
    private List<ClaimListItem> dentalPreTreatmentEstimateListItems;
    private List<ClaimListItem> pendedClaimListItems;
    private List<ClaimListItem> processedClaimListItems;

    /**
     * Stores the list references as passed, with no copying or null checks.
     */
    public ClaimList(MemberIdentifier memberIdentifier,
                     List<ReceivedClaimListItem> receivedClaimListItems,
                     List<ClaimListItem> inProcessClaimListItems,
                     List<ClaimListItem> dentalPreTreatmentEstimateListItems,
                     List<ClaimListItem> pendedClaimListItems,
                     List<ClaimListItem> processedClaimListItems) {
        this.memberIdentifier = memberIdentifier;
        this.receivedClaimListItems = receivedClaimListItems;
        this.inProcessClaimListItems = inProcessClaimListItems;
        this.dentalPreTreatmentEstimateListItems = dentalPreTreatmentEstimateListItems;
        this.pendedClaimListItems = pendedClaimListItems;
        this.processedClaimListItems = processedClaimListItems;
    }

    public MemberIdentifier getMemberIdentifier() { return memberIdentifier; }
    /**
     * The getters return the stored lists themselves, so callers can modify this object's contents
     * through them.
     */
    public List<ReceivedClaimListItem> getReceivedClaimListItems() { return receivedClaimListItems; }
    public List<ClaimListItem> getInProcessClaimListItems() { return inProcessClaimListItems; }
    public List<ClaimListItem> getDentalPreTreatmentEstimateListItems() { return dentalPreTreatmentEstimateListItems; }
    public List<ClaimListItem> getPendedClaimListItems() { return pendedClaimListItems; }
    public List<ClaimListItem> getProcessedClaimListItems() { return processedClaimListItems; }

}
