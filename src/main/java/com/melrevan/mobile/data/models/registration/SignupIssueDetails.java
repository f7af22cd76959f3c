/*
 * Extends the member verification fields with a signup id, email address, employer name and
 * comments, all final. Both constructors fill the inherited fields first: one from individual
 * values, the other by copying an existing MemberVerifyDetails.
 */
package com.melrevan.mobile.data.models.registration;

import java.time.LocalDate;

public class SignupIssueDetails extends MemberVerifyDetails {

	private final String signupId;
	private final String employerName;
	private final String comments;
	private final String emailAddress;

	public SignupIssueDetails(
		String employeeSSN,
		String userSSN,
		String firstName,
		String lastName,
		LocalDate dateOfBirth,
		String zipCode,
		String signupId,
		String emailAddress,
		String employerName,
		String comments)
	{
		super(employeeSSN, userSSN, firstName, lastName, dateOfBirth, zipCode);
		this.signupId = signupId;
		this.emailAddress = emailAddress;
		this.employerName = employerName;
		this.comments = comments;
	}

	/**
	 * Takes emailAddress before employerName, the same order as the longer constructor. Both are
	 * Strings, so swapped arguments still compile.
	 */
	public SignupIssueDetails(MemberVerifyDetails memberDetails, String signupId, String emailAddress, String employerName, String comments) {
		super(memberDetails);
		this.signupId = signupId;
		this.employerName = employerName;
		this.comments = comments;
		this.emailAddress = emailAddress;
	}


	public String getSignupId()
	{
		return this.signupId;
	}

	public String getEmployerName()
	{
		return employerName;
	}

	public String getComments()
	{
		return comments;
	}

	public String getEmailAddress() { return emailAddress; }

}
