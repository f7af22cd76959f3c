/*
 * Serializable record of one family member's Explanation of Benefit settings: name, member code,
 * person type, sort position, the current preference, flags for editing, PHI authorization and
 * email, and an explanation string. Only the preference has a setter, so it is the one value that
 * can change after construction.
 */
package com.melrevan.mobile.data.models.account.eob;

import java.io.Serializable;

/**
 * Provides specific details related to an individual member's Explanation of Benefit (EOB)
 * preferences.
 */
public class MemberEobSettings implements Serializable
{
	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String firstName;
	private String lastName;
	private String memberCode;
	private String personType;
	private int sortPositionInFamily;
	private EobPreference currentEobPreference;
	private boolean editEnabled;
	private boolean phiAuthorized;
	private boolean hasEmail;
	private String explanation;
	
	public MemberEobSettings(String firstName, String lastName, String memberCode, String personType, int sortPositionInFamily, EobPreference currentEobPreference, boolean editEnabled, boolean phiAuthorized, boolean hasEmail, String explanation)
	{
		this.firstName = firstName;
		this.lastName = lastName;
		this.memberCode = memberCode;
		this.personType = personType;
		this.sortPositionInFamily = sortPositionInFamily;
		this.currentEobPreference = currentEobPreference;
		this.editEnabled = editEnabled;
		this.phiAuthorized = phiAuthorized;
		this.hasEmail = hasEmail;
		this.explanation = explanation;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public String getMemberCode()
	{
		return memberCode;
	}

	public String getPersonType()
	{
		return personType;
	}

	public int getSortPositionInFamily()
	{
		return sortPositionInFamily;
	}

	public EobPreference getCurrentEobPreference()
	{
		return currentEobPreference;
	}
	
	/**
	 * This is the only mutator on the class; it overwrites the preference without consulting the
	 * other flags.
	 */
	public void setCurrentEobPreference(EobPreference currentEobPreference)
	{
		this.currentEobPreference = currentEobPreference;
	}

	public boolean isEditEnabled()
	{
		return editEnabled;
	}

	public boolean isPhiAuthorized()
	{
		return phiAuthorized;
	}

	public boolean hasEmail()
	{
		return hasEmail;
	}

	public String getExplanation()
	{
		return explanation;
	}
	
	/**
	 * Joins first and last name with one space, so "A" and "B" give "A B"; a null part is rendered
	 * as the text null.
	 */
	public String getDisplayName()
	{
		return firstName + " " + lastName;
	}
}
