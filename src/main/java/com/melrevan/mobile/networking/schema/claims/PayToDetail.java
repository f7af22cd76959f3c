/*
 * Read-only record of one claim payment as Gson reads it: who was paid, under which payment
 * number, on what date and how much.
 */
package com.melrevan.mobile.networking.schema.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payment made on a claim.
 */
public class PayToDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("paymentNumber")
    private String paymentNumber;

    @Expose
    @SerializedName("payeeName")
    private String payeeName;

    /**
     * Formatted yyyy-MM-dd'T'HH:mm:ss.
     */
    @Expose
    @SerializedName("paymentDate")
    private String paymentDate;

    /**
     * Held as a double; a missing key leaves it at 0.0, which reads the same as a real zero
     * payment.
     */
    @Expose
    @SerializedName("paymentAmount")
    private double paymentAmount;

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public String getPayeeName() {
        return payeeName;
    }

    /**
     * Returns the unparsed string in the documented form.
     */
    public String getPaymentDate() {
        return paymentDate;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }
}
