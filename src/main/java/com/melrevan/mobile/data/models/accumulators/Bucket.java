package com.melrevan.mobile.data.models.accumulators;

import java.io.Serializable;

/**
 * An individual bucket holds the maximum, paid and remaining amounts of a particular benefit.
 */
public class Bucket implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final String description;
	private final double maximumAmount;
	private final double amountPaid;
	private final double amountRemaining;
	private final String message;
	
	/**
	 * The three amounts are stored as supplied. The remaining amount is not derived from maximum
	 * minus paid, so nothing here keeps them consistent. As doubles they are not exact decimals.
	 */
	public Bucket(String description, double maximumAmount, double amountPaid, double amountRemaining, String message)
	{
		this.description = description;
		this.maximumAmount = maximumAmount;
		this.amountPaid = amountPaid;
		this.amountRemaining = amountRemaining;
		this.message = message;
	}

	/**
	 * Provides the description of the benefit.
	 * 
	 * @return The textual description of the benefit.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Determines the maximum amount associated with the benefit.
	 * 
	 * @return The maximum amount of the benefit.
	 */
	public double getMaximumAmount()
	{
		return maximumAmount;
	}

	/**
	 * Determines the amount paid toward this benefit.
	 * 
	 * @return The amount paid.
	 */
	public double getAmountPaid()
	{
		return amountPaid;
	}

	/**
	 * Determines the amount remaining toward this benefit.
	 * 
	 * @return The amount remaining.
	 */
	public double getAmountRemaining()
	{
		return amountRemaining;
	}

	/**
	 * A message associated with this bucket.
	 * 
	 * @return The message associated with this bucket.
	 */
	public String getMessage()
	{
		return message;
	}
}
