package com.melrevan.mobile.data.models.accumulators;

import com.melrevan.mobile.data.models.members.MemberIdentifier;

import java.time.LocalDate;

import java.io.Serializable;
import java.util.List;

/**
 * An {@code AccumulatorData} captures the overall benefit details associated with
 * a particular member and plan.
 */
public class AccumulatorData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final MemberIdentifier memberIdentifier;
	private final String planNumber;
	private final LocalDate startDate;
	private final LocalDate endDate;
	private final List<AccumulatorCategory> accumulatorCategories;
	private final String disclaimer;
	
	public AccumulatorData(MemberIdentifier memberIdentifier, String planNumber, LocalDate startDate, LocalDate endDate, List<AccumulatorCategory> accumulatorCategories, String disclaimer)
	{
		this.memberIdentifier = memberIdentifier;
		this.planNumber = planNumber;
		this.startDate = startDate;
		this.endDate = endDate;
		this.accumulatorCategories = accumulatorCategories;
		this.disclaimer = disclaimer;
	}
	
	/**
	 * Determines whether this object contains an accumulator for a bucket group within a particular
	 * accumulator category.
	 * 
	 * @param bucketGroupDescription The description of the bucket group to find.
	 * @param categoryDescription The description of the category in which to search.
	 * @return {@code true} if the bucket group exists within the specified category; {@code false} otherwise.
	 */
	public boolean hasAccumulatorBucketGroupInCategory(String bucketGroupDescription, String categoryDescription)
	{
		// With a null category list nothing can be found, so the method returns false rather than
		// failing.
		if (null == accumulatorCategories)
			return false;
		
		for (AccumulatorCategory category : accumulatorCategories)
		{
			// Both comparisons ignore case. Stored category descriptions are trimmed but the
			// argument is not, so " Overview" finds nothing. A null argument throws
			// NullPointerException.
			if (categoryDescription.equalsIgnoreCase(category.getDescription()))
			{
				// Every category whose description matches is searched, not only the first one.
				for (BucketGroup group : category.getBucketGroups())
				{
					// A group with a null description never matches, because equalsIgnoreCase
					// returns false for null.
					if (bucketGroupDescription.equalsIgnoreCase(group.getDescription()))
						return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Retrieves a specific bucket group belonging to a category.
	 * 
	 * @param bucketGroupDescription The description of the bucket group.
	 * @param categoryDescription The description of the category.
	 * @return The bucket group if it exists within the category; {@code null} otherwise.
	 */
	public BucketGroup getAccumulatorBucketGroupInCategory(String bucketGroupDescription, String categoryDescription)
	{
		// The category list must be non-null here. When several groups match, the first in list
		// order is returned. A null return means there was no match.
		for (AccumulatorCategory category : accumulatorCategories)
		{
			if (categoryDescription.equalsIgnoreCase(category.getDescription()))
			{
				for (BucketGroup group : category.getBucketGroups())
				{
					if (bucketGroupDescription.equalsIgnoreCase(group.getDescription()))
						return group;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Identifies the member associated with this data.
	 * 
	 * @return The member associated with this data.
	 */
	public MemberIdentifier getMemberIdentifier()
	{
		return memberIdentifier;
	}

	/**
	 * The plan number under which this data was retrieved.
	 * 
	 * @return The plan number associated with this data.
	 */
	public String getPlanNumber()
	{
		return planNumber;
	}
	
	/**
	 * The start date that bounds the plan period to which this data applies.
	 * 
	 * @return The start date for the plan period.
	 */
	public LocalDate getStartDate()
	{
		return startDate;
	}

	/**
	 * The end date that bounds the plan period to which this data applies.
	 * 
	 * @return The end date for the plan period.
	 */
	public LocalDate getEndDate()
	{
		return endDate;
	}

	/**
	 * The set of categories that consist of a particular aspect of the health plan.
	 * 
	 * @return The list of all categories that belong to this particular plan.
	 */
	public List<AccumulatorCategory> getAccumulatorCategories()
	{
		return accumulatorCategories;
	}
	
	/**
	 * A disclaimer associated with the accumulators.
	 * 
	 * @return The disclaimer associated with the accumulators.
	 */
	public String getDisclaimer()
	{
		return disclaimer;
	}
}
