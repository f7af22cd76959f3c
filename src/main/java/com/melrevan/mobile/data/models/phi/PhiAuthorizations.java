/*
 * Records one set of authorizations tied to a member: the set's id, the member, a start and end
 * date, an active flag and the family-member grants. Every value comes from the constructor, and
 * no setters exist. The active flag is stored as given rather than derived from the dates.
 */
package com.melrevan.mobile.data.models.phi;

import com.melrevan.mobile.data.models.members.MemberIdentifier;

import java.time.LocalDate;

import java.io.Serializable;
import java.util.List;

public class PhiAuthorizations implements Serializable {
	
	private static final long serialVersionUID = 1L;


	private String authorizationSetId;
	private MemberIdentifier memberIdentifier;
	private LocalDate startDate;
	private LocalDate endDate;
	private boolean isActive;

	/**
	 * These two fields are protected rather than private, so subclasses and classes in this
	 * package can change them directly.
	 */
	protected boolean otherFamilyAuthorized;
	protected List<FamilyMemberAuthorization> familyMemberAuthorizations;


	public PhiAuthorizations(
		String authorizationSetId, MemberIdentifier memberIdentifier, LocalDate startDate, LocalDate endDate,
		boolean isActive, boolean otherFamilyAuthorized, List<FamilyMemberAuthorization> familyMemberAuthorizations )
	{
		this.authorizationSetId = authorizationSetId;
		this.memberIdentifier = memberIdentifier;
		this.startDate = startDate;
		this.endDate = endDate;
		this.isActive = isActive;
		this.otherFamilyAuthorized = otherFamilyAuthorized;
		this.familyMemberAuthorizations = familyMemberAuthorizations;
	}


	public String getAuthorizationSetId() {
		return authorizationSetId;
	}

	public MemberIdentifier getMemberIdentifier() {
		return memberIdentifier;
	}

	public LocalDate getStartDate() {
		return startDate;
	}

	public LocalDate getEndDate() {
		return endDate;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isOtherFamilyAuthorized() {
		return otherFamilyAuthorized;
	}


	public List<FamilyMemberAuthorization> getFamilyMemberAuthorizations()
	{
		// Returns the stored list itself, so changes a caller makes to it alter this object.
		return familyMemberAuthorizations;
	}

}
