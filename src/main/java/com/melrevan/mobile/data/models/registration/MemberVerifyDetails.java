/*
 * Holds the identity fields used to verify a member: two SSNs, the names, the birth date and a zip
 * code. Fields are set only by the constructors and there are no setters, so an instance does not
 * change after construction. The copy constructor lets a subclass such as SignupIssueDetails start
 * from an existing instance.
 */
package com.melrevan.mobile.data.models.registration;

import java.time.LocalDate;

import java.io.Serializable;

public class MemberVerifyDetails implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String employeeSSN;
	private String userSSN;
	private String firstName;
	private String lastName;
	private LocalDate dateOfBirth;
	private String zipCode;


	public MemberVerifyDetails(
		String employeeSSN,
		String userSSN,
		String firstName,
		String lastName,
		LocalDate dateOfBirth,
		String zipCode)
	{
		this.employeeSSN = employeeSSN;
		this.userSSN = userSSN;
		this.firstName = firstName;
		this.lastName = lastName;
		this.dateOfBirth = dateOfBirth;
		this.zipCode = zipCode;
	}

	public MemberVerifyDetails(MemberVerifyDetails memberDetails) {
		this.employeeSSN = memberDetails.getEmployeeSSN();
		this.userSSN = memberDetails.getUserSSN();
		this.firstName = memberDetails.getFirstName();
		this.lastName = memberDetails.getLastName();

		LocalDate memberDOB = memberDetails.getDateOfBirth();
		// Builds a new date from the source's year, month and day. The source must have a non-null
		// birth date, or this line throws.
		this.dateOfBirth = LocalDate.of(memberDOB.getYear(), memberDOB.getMonthValue(), memberDOB.getDayOfMonth());

		this.zipCode = memberDetails.getZipCode();
	}

	public String getEmployeeSSN()
	{
		return employeeSSN;
	}

	public String getUserSSN()
	{
		return userSSN;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public LocalDate getDateOfBirth()
	{
		return dateOfBirth;
	}

	public String getZipCode()
	{
		return zipCode;
	}

}
