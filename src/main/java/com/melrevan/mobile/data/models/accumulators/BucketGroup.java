package com.melrevan.mobile.data.models.accumulators;

import java.io.Serializable;
import java.util.List;

/**
 * A {@code BucketGroup} names a benefit plan and holds its {@link BucketScope} entries,
 * which associate the accumulator data with an individual or a family.
 */
public class BucketGroup implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final String description;
	private final List<BucketScope> bucketScopes;
	
	/**
	 * The description is stored untrimmed. AccumulatorData compares it with lookup text ignoring
	 * case but not surrounding spaces.
	 */
	public BucketGroup(String description, List<BucketScope> bucketScopes)
	{
		this.description = description;
		this.bucketScopes = bucketScopes;
	}
	
	/**
	 * Identifies this particular benefit plan.
	 * 
	 * @return The bucket group description which consists of the name of the plan.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * The scopes of this bucket group, each with its accumulator bucket data.
	 * 
	 * @return The list of benefit scopes for a user.
	 */
	public List<BucketScope> getBucketScopes()
	{
		return bucketScopes;
	}
}
