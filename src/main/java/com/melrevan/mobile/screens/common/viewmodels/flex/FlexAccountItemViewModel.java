/*
 * Holds one flex account's year, type description, remaining balance and annual election for
 * display; every field is final and set only by the constructor, so an instance never changes once
 * built.
 */
package com.melrevan.mobile.screens.common.viewmodels.flex;

public class FlexAccountItemViewModel {
    private final int flexYear;
    private final String accountTypeDescription;
    private final double remainingBalance;
    private final double annualElection;

    public FlexAccountItemViewModel(int flexYear, String accountTypeDescription, double remainingBalance, double annualElection) {
        this.flexYear = flexYear;
        this.accountTypeDescription = accountTypeDescription;
        this.remainingBalance = remainingBalance;
        this.annualElection = annualElection;
    }

    public int getFlexYear() {
        return this.flexYear;
    }

    public String getAccountTypeDescription() {
        return this.accountTypeDescription;
    }

    public double getRemainingBalance() {
        return this.remainingBalance;
    }

    public double getAnnualElection() {
        return this.annualElection;
    }
}
