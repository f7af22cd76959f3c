/*
 * Serializable record of one payment made on a claim. It holds the payment number, payee, date and
 * amount, with the claim number as the link back to the claim. The date is rebuilt from its year,
 * month and day both when stored and when read. `id` is set after construction.
 */
package com.melrevan.mobile.data.models.claims;

import java.time.LocalDate;

import java.io.Serializable;

public class ClaimPayment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 0 until `setId` assigns a value.
     */
    private int id;
    private final String claimNumber;
    private final String paymentNumber;
    private final String payeeName;
    private final LocalDate paymentDate;
    private final double paymentAmount;

    public ClaimPayment(String claimNumber, String paymentNumber, String payeeName, LocalDate paymentDate, double paymentAmount) {
        this.claimNumber = claimNumber;
        this.paymentNumber = paymentNumber;
        this.payeeName = payeeName;
        // Rebuilds the date from its parts. A null paymentDate therefore fails here with a
        // NullPointerException, whereas the other constructor arguments are stored unchecked.
        this.paymentDate = LocalDate.of(paymentDate.getYear(), paymentDate.getMonth(), paymentDate.getDayOfMonth());
        this.paymentAmount = paymentAmount;
    }

    public void setId(int id) { this.id = id; }
    public int getId() { return id; }
    public String getClaimNumber() { return claimNumber; }
    public String getPaymentNumber() { return paymentNumber; }
    public String getPayeeName() { return payeeName; }
    /**
     * Each call returns a newly built LocalDate that is equal to the stored one.
     */
    public LocalDate getPaymentDate() { return LocalDate.of(paymentDate.getYear(), paymentDate.getMonth(), paymentDate.getDayOfMonth()); }
    public double getPaymentAmount() { return paymentAmount; }

}
