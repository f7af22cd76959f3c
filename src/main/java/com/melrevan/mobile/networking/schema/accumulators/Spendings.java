/*
 * Pairs a label with individual and family SpendingsItem lists, forming one of the deductibles or
 * out-of-pocket halves of an AccumulatorCollection.
 */
package com.melrevan.mobile.networking.schema.accumulators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Spendings implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("individual")
	private SpendingsItem individual;

	@Expose
	@SerializedName("family")
	private SpendingsItem family;

	/**
	 * Leaves the name and both item groups null; a JSON object missing "individual" or "family"
	 * keeps that side null, so callers should check each before reading its items.
	 */
	public Spendings() {
	}

	public Spendings(String name, SpendingsItem individual,
			SpendingsItem family) {
		this.name = name;
		this.individual = individual;
		this.family = family;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SpendingsItem getIndividual() {
		return individual;
	}

	public void setIndividual(SpendingsItem individual) {
		this.individual = individual;
	}

	public SpendingsItem getFamily() {
		return family;
	}

	public void setFamily(SpendingsItem family) {
		this.family = family;
	}

}
