package com.melrevan.mobile.networking.schema.flex;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Balance details of a single flex account.
 */
public class FlexAccountBalance implements Serializable {

    /**
     * Kept at 1 through field changes, so older serialized copies still load, with new fields left
     * at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * flexYear and accountTypeId are ints. A missing key reads as 0, and a fractional or
     * out-of-range number in the JSON makes parsing fail.
     */
    @SerializedName("flexYear")
    @Expose
    private int flexYear;

    @SerializedName("accountTypeId")
    @Expose
    private int accountTypeId;

    @SerializedName("accountTypeDescription")
    @Expose
    private String accountTypeDescription;

    /**
     * Both plan dates are held as the strings the server sends. No parsing or format check happens
     * here, so parse them before comparing or ordering by date.
     */
    @SerializedName("planStartDate")
    @Expose
    private String planStartDate;

    @SerializedName("planEndDate")
    @Expose
    private String planEndDate;

    /**
     * Amounts are doubles kept exactly as received. Nothing here derives one from another, so
     * remainingBalance is never recomputed from the election, deposit or claims figures.
     */
    @SerializedName("remainingBalance")
    @Expose
    private double remainingBalance;

    @SerializedName("annualElection")
    @Expose
    private double annualElection;

    @SerializedName("depositPostedToDate")
    @Expose
    private double depositPostedToDate;

    @SerializedName("eligibleAmountToDate")
    @Expose
    private double eligibleAmountToDate;

    /**
     * The to-date figures default to 0.0 when their keys are absent, which reads the same as a
     * real zero amount.
     */
    @SerializedName("claimsDeniedToDate")
    @Expose
    private double claimsDeniedToDate;

    @SerializedName("claimsPaidToDate")
    @Expose
    private double claimsPaidToDate;

    /**
     * Get the year associated with this account.
     * 
     * @return the flexYear
     */
    public int getFlexYear() {
        return this.flexYear;
    }

    /**
     * Set the year associated with this account.
     * 
     * @param flexYear the flexYear to set
     */
    public void setFlexYear(int flexYear) {
        this.flexYear = flexYear;
    }

    /**
     * Get the type of the account
     * 
     * @return the accountTypeId
     */
    public int getAccountTypeId() {
        return this.accountTypeId;
    }

    /**
     * Set the type of the account
     * 
     * @param accountTypeId the accountTypeId to set
     */
    public void setAccountTypeId(int accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    /**
     * Get the description of the account type
     * 
     * @return the accountTypeDescription
     */
    public String getAccountTypeDescription() {
        return this.accountTypeDescription;
    }

    /**
     * Set the description of the account type.
     * 
     * @param accountTypeDescription the accountTypeDescription to set
     */
    public void setAccountTypeDescription(String accountTypeDescription) {
        this.accountTypeDescription = accountTypeDescription;
    }

    /**
     * Get the start date of the plan that supports this account.
     * 
     * @return the planStartDate
     */
    public String getPlanStartDate() {
        return this.planStartDate;
    }

    /**
     * Set the start date of the plan that supports this account.
     * 
     * @param planStartDate the planStartDate to set
     */
    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    /**
     * Get the end date of the plan that supports this account.
     * 
     * @return the planEndDate
     */
    public String getPlanEndDate() {
        return this.planEndDate;
    }

    /**
     * Set the end date of the plan that supports this account.
     * 
     * @param planEndDate the planEndDate to set
     */
    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    /**
     * Get the remaining balance of this account
     * 
     * @return the remainingBalance
     */
    public double getRemainingBalance() {
        return this.remainingBalance;
    }

    /**
     * Set the remaining balance of this account
     * 
     * @param remainingBalance the remainingBalance to set
     */
    public void setRemainingBalance(double remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    /**
     * Get the annual election amount for this account.
     * 
     * @return the annualElection
     */
    public double getAnnualElection() {
        return this.annualElection;
    }

    /**
     * Set the annual election amount for this account.
     * 
     * @param annualElection the annualElection to set
     */
    public void setAnnualElection(double annualElection) {
        this.annualElection = annualElection;
    }

    /**
     * Get the year to date amount posted for deposit.
     * 
     * @return the depositPostedToDate
     */
    public double getDepositPostedToDate() {
        return this.depositPostedToDate;
    }

    /**
     * Set the year to date amount posted for deposit.
     * 
     * @param depositPostedToDate the depositPostedToDate to set
     */
    public void setDepositPostedToDate(double depositPostedToDate) {
        this.depositPostedToDate = depositPostedToDate;
    }

    /**
     * Get the year to date eligible amount.
     * 
     * @return the eligibleAmountToDate
     */
    public double getEligibleAmountToDate() {
        return this.eligibleAmountToDate;
    }

    /**
     * Set the year to date eligible amount.
     * 
     * @param eligibleAmountToDate the eligibleAmountToDate to set
     */
    public void setEligibleAmountToDate(double eligibleAmountToDate) {
        this.eligibleAmountToDate = eligibleAmountToDate;
    }

    /**
     * Get the year to date amount of claims that have been denied.
     * 
     * @return the claimsDeniedToDate
     */
    public double getClaimsDeniedToDate() {
        return this.claimsDeniedToDate;
    }

    /**
     * Set the year to date amount of claims that have been denied.
     * 
     * @param claimsDeniedToDate the claimsDeniedToDate to set
     */
    public void setClaimsDeniedToDate(double claimsDeniedToDate) {
        this.claimsDeniedToDate = claimsDeniedToDate;
    }

    /**
     * Get the year to date amount of claims that have been paid.
     * 
     * @return the claimsPaidToDate
     */
    public double getClaimsPaidToDate() {
        return this.claimsPaidToDate;
    }

    /**
     * Set the year to date amount of claims that have been paid.
     * 
     * @param claimsPaidToDate the claimsPaidToDate to set
     */
    public void setClaimsPaidToDate(double claimsPaidToDate) {
        this.claimsPaidToDate = claimsPaidToDate;
    }

}
