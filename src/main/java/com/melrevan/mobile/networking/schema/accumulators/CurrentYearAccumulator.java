/*
 * Holds one plan year's accumulator data: plan number, start and end dates, a disclaimer, and the
 * list of AccumulatorCollection groups read from the JSON key "collection". Each collection splits
 * into deductibles and out-of-pocket Spendings, then into individual and family item lists.
 */
package com.melrevan.mobile.networking.schema.accumulators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CurrentYearAccumulator implements Serializable  {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so an instance built through the no-arg constructor whose JSON
	 * lacks "collection" still iterates as zero groups rather than null.
	 */
	@Expose
	@SerializedName("collection")
	private ArrayList<AccumulatorCollection> accumulatorCollections = new ArrayList<AccumulatorCollection>();

	@Expose
	@SerializedName("planNumber")
	private String planNumber;

	/**
	 * The plan-year dates stay as the strings the server sent; no parsing or format check is done
	 * here.
	 */
	@Expose
	@SerializedName("planYearStartDate")
	private String planYearStartDate;

	@Expose
	@SerializedName("planYearEndDate")
	private String planYearEndDate;

	@Expose
	@SerializedName("disclaimer")
	private String disclaimer;

	public CurrentYearAccumulator() {
	}

	/**
	 * Parameter order differs from field order, with the list fourth; the list is stored as
	 * passed, so a null argument replaces the empty default and later edits to the caller's list
	 * show here.
	 */
	public CurrentYearAccumulator(String planNumber,
			String planYearStartDate, String planYearEndDate,
			ArrayList<AccumulatorCollection> accumulatorCollection,
			String disclaimer) {

		this.planNumber = planNumber;
		this.planYearStartDate = planYearStartDate;
		this.planYearEndDate = planYearEndDate;
		this.accumulatorCollections = accumulatorCollection;
		this.disclaimer = disclaimer;
	}

	public String getPlanNumber() {
		return planNumber;
	}

	public void setPlanNumber(String planNumber) {
		this.planNumber = planNumber;
	}

	public String getPlanYearStartDate() {
		return planYearStartDate;
	}

	public void setPlanYearStartDate(String planYearStartDate) {
		this.planYearStartDate = planYearStartDate;
	}

	public String getPlanYearEndDate() {
		return planYearEndDate;
	}

	public void setPlanYearEndDate(String planYearEndDate) {
		this.planYearEndDate = planYearEndDate;
	}

	/**
	 * Returns the live list, so adding or removing entries changes this object.
	 */
	public ArrayList<AccumulatorCollection> getAccumulatorCollections() {
		return accumulatorCollections;
	}

	public void setAccumulatorCollections(
			ArrayList<AccumulatorCollection> accumulatorCollections) {
		this.accumulatorCollections = accumulatorCollections;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

}
