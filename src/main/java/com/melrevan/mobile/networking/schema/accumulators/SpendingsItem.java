/*
 * Holds a labelled list of AccumulatorItem amounts plus an emptyMessage string, forming the
 * individual or family side of a Spendings and the lowest list level above the single items.
 */
package com.melrevan.mobile.networking.schema.accumulators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SpendingsItem implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so an instance built through the no-arg constructor whose JSON lacks "items"
	 * iterates as zero items rather than null.
	 */
	@Expose
	@SerializedName("items")
	private ArrayList<AccumulatorItem> items = new ArrayList<AccumulatorItem>();

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("emptyMessage")
	private String emptyMessage;

	public SpendingsItem() {
	}

	/**
	 * Stores the given list itself, not a copy; passing null replaces the empty default with null.
	 */
	public SpendingsItem(String name, ArrayList<AccumulatorItem> items,
			String emptyMessage) {
		this.name = name;
		this.items = items;
		this.emptyMessage = emptyMessage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<AccumulatorItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<AccumulatorItem> items) {
		this.items = items;
	}

	public String getEmptyMessage() {
		return emptyMessage;
	}

	public void setEmptyMessage(String emptyMessage) {
		this.emptyMessage = emptyMessage;
	}

}
