package com.melrevan.mobile.data.models.phi;

import java.time.LocalDate;

import java.io.Serializable;

/**
 * Whether one family member is authorized to see the member's health information. Only the
 * authorized flag can change after construction.
 */
public class FamilyMemberAuthorization implements Serializable {

	private static final long serialVersionUID = 1L;


	private final String firstName;
	private final String lastName;
	private final String memberCode;
	private final String relationship;
	private boolean authorized;
	private final int age;
	/**
	 * May be null when the received date could not be parsed.
	 */
	private final LocalDate dateOfBirth;


	public FamilyMemberAuthorization(
		String firstName, String lastName, String memberCode, String relationship,
		boolean authorized, int age, LocalDate dateOfBirth)
	{
		this.firstName = firstName;
		this.lastName = lastName;
		this.memberCode = memberCode;
		this.relationship = relationship;
		this.authorized = authorized;
		this.age = age;
		this.dateOfBirth = dateOfBirth;
	}


	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public String getRelationship() {
		return relationship;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	public int getAge() {
		return age;
	}

	public LocalDate getDateOfBirth() {
		return dateOfBirth;
	}
}
