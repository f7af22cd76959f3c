/*
 * Top-level accumulator payload pairing a Member with that member's CurrentYearAccumulator, which
 * carries the plan-year data and the collection list leading down to the individual
 * AccumulatorItem amounts.
 */
package com.melrevan.mobile.networking.schema.accumulators;

import com.melrevan.mobile.networking.schema.members.Member;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccumulatorResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("member")
	private Member member;

	@Expose
	@SerializedName("currentYearAccumulator")
	private CurrentYearAccumulator currentYearAccumulator;

	/**
	 * Leaves both fields null; a reply without "currentYearAccumulator" keeps it null, so callers
	 * must check it before walking down to the collections.
	 */
	public AccumulatorResponse() {
	}

	public AccumulatorResponse(Member member,
			CurrentYearAccumulator currentYearAccumulator) {
		this.member = member;
		this.currentYearAccumulator = currentYearAccumulator;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public CurrentYearAccumulator getCurrentYearAccumulator() {
		return currentYearAccumulator;
	}

	public void setCurrentYearAccumulator(
			CurrentYearAccumulator currentYearAccumulator) {
		this.currentYearAccumulator = currentYearAccumulator;
	}

}
