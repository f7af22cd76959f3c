package com.melrevan.mobile.networking.schema.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a claim line item object.
 *
 */
public class LineItem implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The date of service.
     */
    @Expose
    @SerializedName("dateOfService")
    private String dateOfService;

    /**
     * The code billed.
     */
    @Expose
    @SerializedName("codeBilled")
    private String codeBilled;

    /**
     * The billed amount.
     */
    @Expose
    @SerializedName("billedAmount")
    private double billedAmount;

    /**
     * The audit PO savings.
     */
    @Expose
    @SerializedName("auditPoSavings")
    private double auditPoSavings;

    /**
     * The not covered amount.
     */
    @Expose
    @SerializedName("notCovered")
    private double notCovered;

    /**
     * The allowed amount.
     */
    @Expose
    @SerializedName("allowedAmount")
    private double allowedAmount;

    /**
     * The patient deductible.
     */
    @Expose
    @SerializedName("patientDeductible")
    private double patientDeductible;

    /**
     * The patient co-pay.
     */
    @Expose
    @SerializedName("patientCoPay")
    private double patientCoPay;

    /**
     * The percent paid.
     */
    @Expose
    @SerializedName("percentPaid")
    private int percentPaid;

    /**
     * The paid amount.
     */
    @Expose
    @SerializedName("paidAmount")
    private double paidAmount;

    /**
     * The patient may owe amount.
     */
    @Expose
    @SerializedName("patientMayOwe")
    private double patientMayOwe;

    /**
     * The patient may owe display.
     */
    @Expose
    @SerializedName("patientMayOweDisplay")
    private String patientMayOweDisplay;

    /**
     * The remark codes.
     */
    @Expose
    @SerializedName("remarkCodes")
    private String remarkCodes;

    /**
     * Gets the value of the {@link #dateOfService} property.
     *
     * @return The value of the {@link #dateOfService}.
     */
    public String getDateOfService() {
        // Every amount is a primitive double and percentPaid is an int, so a key missing from the
        // JSON reads as 0 and cannot be told apart from a real zero; the setters take primitives
        // and never store null.
        return dateOfService;
    }

    /**
     * Sets the value of the {@link #dateOfService} property.
     *
     * @param dateOfService The value of the {@link #dateOfService}.
     */
    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
    }

    /**
     * Gets the value of the {@link #codeBilled} property.
     *
     * @return The value of the {@link #codeBilled}.
     */
    public String getCodeBilled() {
        return codeBilled;
    }

    /**
     * Sets the value of the {@link #codeBilled} property.
     *
     * @param codeBilled The value of the {@link #codeBilled}.
     */
    public void setCodeBilled(String codeBilled) {
        this.codeBilled = codeBilled;
    }

    /**
     * Gets the value of the {@link #billedAmount} property.
     *
     * @return The value of the {@link #billedAmount}.
     */
    public double getBilledAmount() {
        // Doubles hold the nearest binary value, not exact cents: adding 0.10 three times gives
        // 0.30000000000000004, so totals built from these fields can differ from the decimal sum
        // in the last digits.
        return billedAmount;
    }

    /**
     * Sets the value of the {@link #billedAmount} property.
     *
     * @param billedAmount The value of the {@link #billedAmount}.
     */
    public void setBilledAmount(double billedAmount) {
        this.billedAmount = billedAmount;
    }

    /**
     * Gets the value of the {@link #auditPoSavings} property.
     *
     * @return The value of the {@link #auditPoSavings}.
     */
    public double getAuditPoSavings() {
        return auditPoSavings;
    }

    /**
     * Sets the value of the {@link #auditPoSavings} property.
     *
     * @param auditPoSavings The value of the {@link #auditPoSavings}.
     */
    public void setAuditPoSavings(double auditPoSavings) {
        this.auditPoSavings = auditPoSavings;
    }

    /**
     * Gets the value of the {@link #notCovered} property.
     *
     * @return The value of the {@link #notCovered}.
     */
    public double getNotCovered() {
        return notCovered;
    }

    /**
     * Sets the value of the {@link #notCovered} property.
     *
     * @param notCovered The value of the {@link #notCovered}.
     */
    public void setNotCovered(double notCovered) {
        this.notCovered = notCovered;
    }

    /**
     * Gets the value of the {@link #allowedAmount} property.
     *
     * @return The value of the {@link #allowedAmount}.
     */
    public double getAllowedAmount() {
        // Values are stored as received; no setter enforces a sign or range, so negative amounts
        // and percentages above 100 are accepted.
        return allowedAmount;
    }

    /**
     * Sets the value of the {@link #allowedAmount} property.
     *
     * @param allowedAmount The value of the {@link #allowedAmount}.
     */
    public void setAllowedAmount(double allowedAmount) {
        this.allowedAmount = allowedAmount;
    }

    /**
     * Gets the value of the {@link #patientDeductible} property.
     *
     * @return The value of the {@link #patientDeductible}.
     */
    public double getPatientDeductible() {
        return patientDeductible;
    }

    /**
     * Sets the value of the {@link #patientDeductible} property.
     *
     * @param patientDeductible The value of the {@link #patientDeductible}.
     */
    public void setPatientDeductible(double patientDeductible) {
        this.patientDeductible = patientDeductible;
    }

    /**
     * Gets the value of the {@link #patientCoPay} property.
     *
     * @return The value of the {@link #patientCoPay}.
     */
    public double getPatientCoPay() {
        return patientCoPay;
    }

    /**
     * Sets the value of the {@link #patientCoPay} property.
     *
     * @param patientCoPay The value of the {@link #patientCoPay}.
     */
    public void setPatientCoPay(double patientCoPay) {
        this.patientCoPay = patientCoPay;
    }

    /**
     * Gets the value of the {@link #percentPaid} property.
     *
     * @return The value of the {@link #percentPaid}.
     */
    public int getPercentPaid() {
        // Because the field is an int, a fractional JSON value such as 80.5 makes Gson parsing
        // fail instead of being rounded; whole numbers such as 80 parse normally.
        return percentPaid;
    }

    /**
     * Sets the value of the {@link #percentPaid} property.
     *
     * @param percentPaid The value of the {@link #percentPaid}.
     */
    public void setPercentPaid(int percentPaid) {
        this.percentPaid = percentPaid;
    }

    /**
     * Gets the value of the {@link #paidAmount} property.
     *
     * @return The value of the {@link #paidAmount}.
     */
    public double getPaidAmount() {
        return paidAmount;
    }

    /**
     * Sets the value of the {@link #paidAmount} property.
     *
     * @param paidAmount The value of the {@link #paidAmount}.
     */
    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * Gets the value of the {@link #patientMayOwe} property.
     *
     * @return The value of the {@link #patientMayOwe}.
     */
    public double getPatientMayOwe() {
        // patientMayOwe and patientMayOweDisplay are set independently; nothing here derives the
        // display text from the amount, so updating one leaves the other unchanged.
        return patientMayOwe;
    }

    /**
     * Sets the value of the {@link #patientMayOwe} property.
     *
     * @param patientMayOwe The value of the {@link #patientMayOwe}.
     */
    public void setPatientMayOwe(double patientMayOwe) {
        this.patientMayOwe = patientMayOwe;
    }

    /**
     * Gets the value of the {@link #remarkCodes} property.
     *
     * @return The value of the {@link #remarkCodes}.
     */
    public String getRemarkCodes() {
        // The remark codes arrive as one string, not a list; this class does not split it into
        // individual codes.
        return remarkCodes;
    }

    /**
     * Sets the value of the {@link #remarkCodes} property.
     *
     * @param remarkCodes The value of the {@link #remarkCodes}.
     */
    public void setRemarkCodes(String remarkCodes) {
        this.remarkCodes = remarkCodes;
    }

    /**
     * Gets the value of the {@link #patientMayOweDisplay} property.
     *
     * @return The value of the {@link #patientMayOweDisplay}.
     */
    public String getPatientMayOweDisplay() {
        return patientMayOweDisplay;
    }

    /**
     * Sets the value of the {@link #patientMayOweDisplay} property.
     *
     * @param patientMayOweDisplay The value of the {@link #patientMayOweDisplay}.
     */
    public void setPatientMayOweDisplay(String patientMayOweDisplay) {
        this.patientMayOweDisplay = patientMayOweDisplay;
    }
}
