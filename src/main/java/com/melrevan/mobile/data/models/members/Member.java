/*
 * Serializable member record pairing an id and name with a MemberIdentifier and a Group. Both
 * nested objects are rebuilt through their copy constructors on the way in and again on every get,
 * so callers never hold the instances stored here.
 */
package com.melrevan.mobile.data.models.members;

import com.melrevan.mobile.data.models.groups.Group;

import java.io.Serializable;

public class Member implements Serializable {
	private static final long serialVersionUID = 1L;

	private String memberId;
	private String firstName;
	private String lastName;
	private MemberIdentifier memberIdentifier;
	private Group group;

	public Member(String memberId, String firstName, String lastName, MemberIdentifier memberIdentifier, Group group) {
		this.memberId = memberId;
		this.firstName = firstName;
		this.lastName = lastName;
		// A null memberIdentifier fails here with NullPointerException, since the copy constructor
		// reads its getters.
		this.memberIdentifier = new MemberIdentifier(memberIdentifier);
		this.group = new Group(group);
	}

	public Member(String memberId, String firstName, String lastName, String sourceFlag, String sequenceNumber, String memberCode, Group group) {
		this.memberId = memberId;
		this.firstName = firstName;
		this.lastName = lastName;
		// The three-string constructor rejects a null or empty part with IllegalArgumentException.
		this.memberIdentifier = new MemberIdentifier(sourceFlag, sequenceNumber, memberCode);
		this.group = new Group(group);
	}

	public Member(Member other) {
		this.memberId = other.getMemberId();
		this.firstName = other.getFirstName();
		this.lastName = other.getLastName();
		this.memberIdentifier = new MemberIdentifier(other.getMemberIdentifier());
		this.group = new Group(other.getGroup());
	}

	public String getMemberId() {
		return memberId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public MemberIdentifier getMemberIdentifier() {
		return new MemberIdentifier(memberIdentifier);
	}

	public Group getGroup() {
		return new Group(group);
	}

	public String getFullName() {
		return String.format("%s %s", getFirstName(), getLastName());
	}

	@Override
	public String toString() {
		// Prints the identifier's concatenated parts, so source A, sequence 123, code e gives
		// "Member A123e in Group " followed by the group number.
		return String.format("Member %s in Group %s", getMemberIdentifier(), getGroup().getGroupNumber());
	}
}
