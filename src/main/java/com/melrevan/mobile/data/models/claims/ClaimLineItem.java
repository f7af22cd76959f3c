/*
 * Immutable, serializable record of one billed line within a claim. It holds the service date,
 * billed code and description, the money breakdown and the remark codes. Only the `id` field stays
 * mutable: it is assigned through `setId` after construction and is 0 until then. The claim number
 * links the line back to its claim.
 */
package com.melrevan.mobile.data.models.claims;

import java.time.LocalDate;

import java.io.Serializable;

public class ClaimLineItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not final and not set in the constructor. It reads 0 until `setId` is called.
     */
    private int id;
    private final String claimNumber;
    private final LocalDate dateOfService;
    private final String codeBilled;
    private final String codeBilledDescription;
    /**
     * Monetary amounts are held as double, so sums of many lines can show binary rounding error.
     * The constructor does not check these amounts against each other.
     */
    private final double billedAmount;
    private final double auditPoSavings;
    private final double notCovered;
    private final double allowedAmount;
    private final double patientDeductible;
    private final double patientCoPay;
    /**
     * Whole-number percentage, separate from the double amounts.
     */
    private final int percentPaid;
    private final double paidAmount;
    private final double patientMayOwe;
    /**
     * All remark codes for the line in a single string. ClaimRemarkCode holds code descriptions
     * separately, keyed by claim number.
     */
    private final String remarkCodes;
    /**
     * Display text kept alongside the numeric patientMayOwe. The two are set independently, so
     * nothing here keeps them consistent.
     */
    private final String patientMayOweDisplay;

    public ClaimLineItem(String claimNumber, LocalDate dateOfService, String codeBilled, String codeBilledDescription,
                         double billedAmount, double auditPoSavings, double notCovered, double allowedAmount,
                         double patientDeductible, double patientCoPay, int percentPaid,
                         double paidAmount, double patientMayOwe, String remarkCodes, String patientMayOweDisplay) {
        this.claimNumber = claimNumber;
        this.dateOfService = dateOfService;
        this.codeBilled = codeBilled;
        this.codeBilledDescription = codeBilledDescription;
        this.billedAmount = billedAmount;
        this.auditPoSavings = auditPoSavings;
        this.notCovered = notCovered;
        this.allowedAmount = allowedAmount;
        this.patientDeductible = patientDeductible;
        this.patientCoPay = patientCoPay;
        this.percentPaid = percentPaid;
        this.paidAmount = paidAmount;
        this.patientMayOwe = patientMayOwe;
        this.remarkCodes = remarkCodes;
        this.patientMayOweDisplay = patientMayOweDisplay;
    }

    /**
     * The only mutator on this class. It can be called repeatedly and overwrites the id each time.
     */
    public void setId(int id) { this.id = id; }
    public int getId() { return id; }
    public String getClaimNumber() { return claimNumber; }
    public LocalDate getDateOfService() { return dateOfService; }
    public String getCodeBilled() { return codeBilled; }
    public String getCodeBilledDescription() { return codeBilledDescription; }
    public double getBilledAmount() { return billedAmount; }
    public double getAuditPoSavings() { return auditPoSavings; }
    public double getNotCovered() { return notCovered; }
    public double getAllowedAmount() { return allowedAmount; }
    public double getPatientDeductible() { return patientDeductible; }
    public double getPatientCoPay() { return patientCoPay; }
    public int getPercentPaid() { return percentPaid; }
    public double getPaidAmount() { return paidAmount; }
    public double getPatientMayOwe() { return patientMayOwe; }
    public String getRemarkCodes() { return remarkCodes; }
    public String getPatientMayOweDisplay() { return patientMayOweDisplay; }

}
