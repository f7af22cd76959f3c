/*
 * Serializable snapshot of one flexible spending account for one flex year. Its dates and money
 * amounts are fixed at construction, and only the id can be set afterwards. compareTo orders
 * accounts newest flex year first and, within a year, by ascending account type id, so sorting a
 * list groups the accounts by year.
 */
package com.melrevan.mobile.data.models.flex;

import java.time.LocalDate;

import java.io.Serializable;

public class FlexibleSpendingAccount implements Serializable, Comparable<FlexibleSpendingAccount> {

    private static final long serialVersionUID = 1L;

    /**
     * Not final, unlike the other fields. It is 0 until setId is called.
     */
    private int id;

    private final int flexYear;

    private final int accountTypeId;

    private final String accountTypeDescription;

    private final LocalDate planStartDate;

    private final LocalDate planEndDate;

    /**
     * The amounts are binary floating-point doubles, so values such as 0.10 are not held exactly.
     * Sums and comparisons of these amounts can show small rounding differences.
     */
    private final double remainingBalance;

    private final double annualElection;

    private final double depositPostedToDate;

    private final double eligibleAmountToDate;

    private final double claimsDeniedToDate;

    private final double claimsPaidToDate;

    public FlexibleSpendingAccount(int flexYear, int accountTypeId, String accountTypeDescription, LocalDate planStartDate, LocalDate planEndDate,
                                   double remainingBalance, double annualElection, double depositPostedToDate, double eligibleAmountToDate,
                                   double claimsDeniedToDate, double claimsPaidToDate) {
        this.flexYear = flexYear;
        this.accountTypeId = accountTypeId;
        this.accountTypeDescription = accountTypeDescription;
        this.planStartDate = planStartDate;
        this.planEndDate = planEndDate;
        this.remainingBalance = remainingBalance;
        this.annualElection = annualElection;
        this.depositPostedToDate = depositPostedToDate;
        this.eligibleAmountToDate = eligibleAmountToDate;
        this.claimsDeniedToDate = claimsDeniedToDate;
        this.claimsPaidToDate = claimsPaidToDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getFlexYear() {
        return flexYear;
    }

    public int getAccountTypeId() {
        return accountTypeId;
    }

    public String getAccountTypeDescription() {
        return accountTypeDescription;
    }

    public LocalDate getPlanStartDate() {
        return planStartDate;
    }

    public LocalDate getPlanEndDate() {
        return planEndDate;
    }

    public double getRemainingBalance() {
        return remainingBalance;
    }

    public double getAnnualElection() {
        return annualElection;
    }

    public double getDepositPostedToDate() {
        return depositPostedToDate;
    }

    public double getEligibleAmountToDate() {
        return eligibleAmountToDate;
    }

    public double getClaimsDeniedToDate() {
        return claimsDeniedToDate;
    }

    public double getClaimsPaidToDate() {
        return claimsPaidToDate;
    }

    /**
     * Orders first by year difference, reversed, then by account type id. For example, years 2023
     * and 2024 give a difference of -1, which is returned as 1, so the 2024 account sorts first.
     * For the same year with type ids 3 and 1, the result is 2, so type 1 sorts first. It returns
     * 0 only when both year and type id are equal.
     */
    @Override
    public int compareTo(FlexibleSpendingAccount fsa) {

        int flexYearDiff = this.getFlexYear() - fsa.getFlexYear();
        if (flexYearDiff == 0) {
            return this.getAccountTypeId() - fsa.getAccountTypeId();
        } else {
            // Negating the difference reverses the natural year order, so later years come before
            // earlier ones.
            return flexYearDiff * -1;
        }
    }
}
