/*
 * Serializable snapshot of one family's Explanation of Benefit settings: the identifying member,
 * their person type, sort position, current preference and email details, plus a list of
 * MemberEobSettings for the family. All values arrive through the constructor and are only read
 * afterward.
 */
package com.melrevan.mobile.data.models.account.eob;

import com.melrevan.mobile.data.models.members.MemberIdentifier;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Captures the Explanation of Benefit (EOB) settings from all members of a family,
 * including their current EOB preferences.
 */
public class FamilyEobSettings implements Serializable
{
	/**
	 * Fixed serialization version; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = 1L;
	
	private MemberIdentifier memberIdentifier;
	private String personType;
	private int sortPositionInFamily;
	/**
	 * From here down the fields are protected rather than private, so subclasses can reach them
	 * directly.
	 */
	protected EobPreference currentEobPreference;
	protected boolean hasEmail;
	protected String emailAddress;
	protected List<MemberEobSettings> familyMemberEobSettings;
	
	public FamilyEobSettings(MemberIdentifier memberIdentifier, String personType, int sortPositionInFamily, EobPreference currentEobPreference, boolean hasEmail, String emailAddress, List<MemberEobSettings> familyMemberEobSettings)
	{
		this.memberIdentifier = memberIdentifier;
		this.personType = personType;
		this.sortPositionInFamily = sortPositionInFamily;
		this.currentEobPreference = currentEobPreference;
		this.hasEmail = hasEmail;
		this.emailAddress = emailAddress;
		this.familyMemberEobSettings = familyMemberEobSettings;
	}

	public MemberIdentifier getMemberIdentifier()
	{
		return memberIdentifier;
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

	public boolean hasEmail()
	{
		return hasEmail;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public List<MemberEobSettings> getFamilyMemberEobSettings()
	{
		// Returns a read-only view, not a copy: add or remove calls throw, later edits to the
		// stored list still show through, and a null list makes this call throw.
		return Collections.unmodifiableList(familyMemberEobSettings);
	}
}
