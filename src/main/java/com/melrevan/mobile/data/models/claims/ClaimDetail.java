/*
 * Immutable, serializable header of a single claim. It holds identifiers, status, member, group
 * and provider names, the incurred-from date, whether an EOB file exists, and counts of line items
 * and payments. All fields are final and set in one constructor.
 */
package com.melrevan.mobile.data.models.claims;

import java.time.LocalDate;

import java.io.Serializable;

public class ClaimDetail implements Serializable {

    /**
     * Serialization version. It must change together with any incompatible change to the fields.
     */
    private static final long serialVersionUID = 1L;

    private final String claimNumber;
    private final String claimStatus;
    private final String sourceFlag;
    /**
     * Kept as a String, so leading zeros or non-numeric text are preserved exactly as received.
     */
    private final String sequenceNumber;
    private final String memberCode;
    private final String claimant;
    private final String employeeName;
    private final String groupNumber;
    private final String groupName;
    private final String providerName;
    private final LocalDate incurredFromDate;
    /**
     * Only a flag. The file itself is not held in this object.
     */
    private final boolean hasEobFile;
    /**
     * Counts only. The ClaimLineItem and ClaimPayment objects themselves are separate types, each
     * keyed by claim number.
     */
    private final int lineItemCount;
    private final int paymentCount;

    /**
     * Arguments are stored unchecked, and the counts are not reconciled against any actual list.
     */
    public ClaimDetail(String claimNumber, String claimStatus, String sourceFlag,
                       String sequenceNumber, String memberCode, String claimant, String employeeName,
                       String groupNumber, String groupName, String providerName,
                       LocalDate incurredFromDate, boolean hasEobFile, int lineItemCount, int paymentCount) {
        this.claimNumber = claimNumber;
        this.claimStatus = claimStatus;
        this.sourceFlag = sourceFlag;
        this.sequenceNumber = sequenceNumber;
        this.memberCode = memberCode;
        this.claimant = claimant;
        this.employeeName = employeeName;
        this.groupNumber = groupNumber;
        this.groupName = groupName;
        this.providerName = providerName;
        this.incurredFromDate = incurredFromDate;
        this.hasEobFile = hasEobFile;
        this.lineItemCount = lineItemCount;
        this.paymentCount = paymentCount;
    }

    public String getClaimNumber() { return claimNumber; }
    public String getClaimStatus() { return claimStatus; }
    public String getSourceFlag() { return sourceFlag; }
    public String getSequenceNumber() { return sequenceNumber; }
    public String getMemberCode() { return memberCode; }
    public String getClaimant() { return claimant; }
    public String getEmployeeName() { return employeeName; }
    public String getGroupNumber() { return groupNumber; }
    public String getGroupName() { return groupName; }
    public String getProviderName() { return providerName; }
    public LocalDate getIncurredFromDate() { return incurredFromDate; }
    /**
     * Named as a predicate rather than `getHasEobFile`. Serializers and mappers that look only for
     * `get`/`is` accessors will not find this property.
     */
    public boolean hasEobFile() { return hasEobFile; }
    public int getLineItemCount() { return lineItemCount; }
    public int getPaymentCount() { return paymentCount; }

}
