/*
 * Holds one line of plan spending: a description, a maximum, the amount paid, the amount remaining
 * and a message, all taken from JSON as sent. The three amounts are independent doubles; nothing
 * here derives one from another or rounds them.
 */
package com.melrevan.mobile.networking.schema.accumulators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccumulatorItem implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("codeDescription")
	private String codeDescription;

	@Expose
	@SerializedName("maximumAmount")
	private double maximumAmount;

	@Expose
	@SerializedName("amountPaid")
	private double amountPaid;

	/**
	 * Stored as received, not computed: for a maximum of 1500 and 400 paid, the field holds
	 * whatever the server sent, such as 1100, and nothing here checks that it equals maximumAmount
	 * minus amountPaid.
	 */
	@Expose
	@SerializedName("amountRemaining")
	private double amountRemaining;

	@Expose
	@SerializedName("message")
	private String message;

	/**
	 * Leaves the amounts at 0.0 and the strings null, so a JSON item missing an amount key reads
	 * as zero rather than absent.
	 */
	public AccumulatorItem() {
	}

	public AccumulatorItem(String codeDescription, double maximumAmount,
			double amountPaid, double amountRemaining, String message) {
		this.codeDescription = codeDescription;
		this.maximumAmount = maximumAmount;
		this.amountPaid = amountPaid;
		this.amountRemaining = amountRemaining;
		this.message = message;
	}

	public String getCodeDescription() {
		return codeDescription;
	}

	public void setCodeDescription(String codeDescription) {
		this.codeDescription = codeDescription;
	}

	public double getMaximumAmount() {
		return maximumAmount;
	}

	public void setMaximumAmount(double maximumAmount) {
		this.maximumAmount = maximumAmount;
	}

	public double getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(double amountPaid) {
		this.amountPaid = amountPaid;
	}

	public double getAmountRemaining() {
		return amountRemaining;
	}

	public void setAmountRemaining(double amountRemaining) {
		this.amountRemaining = amountRemaining;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
