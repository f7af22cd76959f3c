package com.melrevan.mobile.data.models.accumulators;

import java.io.Serializable;
import java.util.List;

/**
 * An {@code AccumulatorCategory} groups the bucket groups covered by a benefit.  A category
 * described as "overview" is an overall summary; any other category is specific to a
 * particular benefit.
 */
public class AccumulatorCategory implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final String description;
	private final List<BucketGroup> bucketGroups;
	private final CategoryType categoryType;
	
	public enum CategoryType
	{
		OVERVIEW_SUMMARY,
		SPECIFIC_BENEFIT;
	}
	
	public AccumulatorCategory(String rawDescription, List<BucketGroup> bucketGroups)
	{
		// Trims before storing, so " Overview " is kept as "Overview". A null description throws
		// NullPointerException here.
		this.description = rawDescription.trim();
		this.bucketGroups = bucketGroups;
		// The match ignores case, so "OVERVIEW" and "overview" both give OVERVIEW_SUMMARY. Any
		// other text, including empty, gives SPECIFIC_BENEFIT.
		if (description.equalsIgnoreCase("overview"))
		{
			categoryType = CategoryType.OVERVIEW_SUMMARY;
		}
		else
		{
			categoryType = CategoryType.SPECIFIC_BENEFIT;
		}
	}
	
	/**
	 * Text describing the accumulator category.
	 * 
	 * @return The text associated with a particular category.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Each bucket group is associated with a particular category.
	 * 
	 * @return The list of bucket groups associated with that category.
	 */
	public List<BucketGroup> getBucketGroups()
	{
		return bucketGroups;
	}
	
	/**
	 * Determines whether this instance represents an overall summary or an accumulator
	 * category specific to a particular benefit.
	 * 
	 * @return The type of category.
	 */
	public CategoryType getCategoryType()
	{
		return categoryType;
	}
}
