package com.melrevan.mobile.data.models.accumulators;

import java.io.Serializable;
import java.util.List;

/**
 * A {@code BucketScope} represents an association of accumulator data to a person or a family.
 * A description other than "individual" or "family" gives an undefined scope.
 * 
 * @see BucketGroup
 */
public class BucketScope implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public enum ScopeIdentifier
	{
		INDIVIDUAL,
		FAMILY,
		/**
		 * UNDEFINED is the fallback for any description that is neither "individual" nor "family".
		 */
		UNDEFINED;
	}
	
	private final String description;
	private final String emptyMessage;
	private final List<Bucket> buckets;
	private final ScopeIdentifier scopeIdentifier;
	
	public BucketScope(String description, String emptyMessage, List<Bucket> buckets)
	{
		this.description = description;
		this.emptyMessage = emptyMessage;
		this.buckets = buckets;
		// The description is matched against the enum constant names, ignoring case. Renaming
		// INDIVIDUAL or FAMILY therefore changes which descriptions are recognized. The text is
		// not trimmed, so " family" gives UNDEFINED. A null description throws
		// NullPointerException.
		if (description.equalsIgnoreCase(ScopeIdentifier.INDIVIDUAL.name()))
		{
			scopeIdentifier = ScopeIdentifier.INDIVIDUAL;
		}
		else if (description.equalsIgnoreCase(ScopeIdentifier.FAMILY.name()))
		{
			scopeIdentifier = ScopeIdentifier.FAMILY;
		}
		else
		{
			scopeIdentifier = ScopeIdentifier.UNDEFINED;
		}
	}

	/**
	 * Describes the scope to which the accumulator data belongs.
	 * 
	 * @return A textual description of the accumulator.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * The empty message of the scope.
	 * 
	 * @return The empty message of the scope
	 */
	public String getEmptyMessage()
	{
		return emptyMessage;
	}

	/**
	 * The bucket or actual accumulator data provided for the scope.
	 * 
	 * @return The list of bucket data describing the benefit.
	 */
	public List<Bucket> getBuckets()
	{
		return buckets;
	}
	
	/**
	 * Returns the scope identifier associated with this object.
	 * 
	 * @return The scope identifier associated with this object.
	 */
	public ScopeIdentifier getScopeIdentifier()
	{
		return scopeIdentifier;
	}
}
