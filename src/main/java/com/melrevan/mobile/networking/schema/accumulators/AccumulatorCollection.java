/*
 * Groups one named set of plan totals into two Spendings, deductibles and out-of-pocket, sitting
 * between CurrentYearAccumulator's collection list and Spendings, which splits each into
 * individual and family SpendingsItem lists.
 */
package com.melrevan.mobile.networking.schema.accumulators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccumulatorCollection implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("name")
	private String name;

	/**
	 * Either Spendings may be null if the JSON lacks its key, so callers should check before
	 * reading individual or family.
	 */
	@Expose
	@SerializedName("deductibles")
	private Spendings deductibles;

	@Expose
	@SerializedName("outOfPocket")
	private Spendings outOfPocket;

	/**
	 * Leaves all three fields null until Gson or the setters fill them.
	 */
	public AccumulatorCollection() {
	}

	public AccumulatorCollection(String name, Spendings deductibles,
			Spendings outOfPocket) {
		this.name = name;
		this.deductibles = deductibles;
		this.outOfPocket = outOfPocket;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Spendings getDeductibles() {
		return deductibles;
	}

	public void setDeductibles(Spendings deductibles) {
		this.deductibles = deductibles;
	}

	public Spendings getOutOfPocket() {
		return outOfPocket;
	}

	public void setOutOfPocket(Spendings outOfPocket) {
		this.outOfPocket = outOfPocket;
	}

}
