/*
 * Immutable row for one claim inside an app-link EOB payload. It carries claim number, type,
 * provider, total charges and an integer category, all set once in the constructor.
 */
package com.melrevan.mobile.data.models.applinks;

public class AppLinkEobItem {

    private final String claimNumber;
    private final String claimType;
    private final String providerName;
    private final double totalCharges;
    /**
     * Stored as a raw int. Nothing here ties it to the ClaimCategory enum.
     */
    private final int category;

    public AppLinkEobItem(String claimNumber, String claimType, String providerName, double totalCharges, int category) {
        this.claimNumber = claimNumber;
        this.claimType = claimType;
        this.providerName = providerName;
        this.totalCharges = totalCharges;
        this.category = category;
    }

    public String getClaimNumber() { return claimNumber; }
    public String getClaimType() { return claimType; }
    public String getProviderName() { return providerName; }
    public double getTotalCharges() { return totalCharges; }
    public int getCategory() { return category; }

}
