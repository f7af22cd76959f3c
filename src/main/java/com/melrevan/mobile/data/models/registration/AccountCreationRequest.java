/*
 * Combines the account credentials and the member verification details for one account creation
 * attempt with a registration id. Every accessor except getRegistrationId delegates to one of the
 * two held objects. Both must therefore be non-null before any of those accessors is called.
 */
package com.melrevan.mobile.data.models.registration;

import java.time.LocalDate;

public class AccountCreationRequest {

	private final CreateAccountDetails createAccountDetails;
	private final MemberVerifyDetails memberVerifyDetails;
	private final String registrationId;

	public String getEmailAddress() {
		return createAccountDetails.getEmailAddress();
	}

	public String getPassword() {
		return createAccountDetails.getPassword();
	}

	/**
	 * Both SSN getters and the name, birth date and zip getters read from memberVerifyDetails;
	 * only email and password come from createAccountDetails.
	 */
	public String getEmployeeSSN() {
		return memberVerifyDetails.getEmployeeSSN();
	}

	public String getUserSSN() {
		return memberVerifyDetails.getUserSSN();
	}
	public String getFirstName() {
		return memberVerifyDetails.getFirstName();
	}
	public String getLastName() {
		return memberVerifyDetails.getLastName();
	}
	public LocalDate getDateOfBirth() {
		return memberVerifyDetails.getDateOfBirth();
	}
	public String getZipCode() {
		return memberVerifyDetails.getZipCode();
	}

	public AccountCreationRequest(CreateAccountDetails createAccountDetails, MemberVerifyDetails memberVerify, String registrationId) {
		this.createAccountDetails = createAccountDetails;
		this.memberVerifyDetails = memberVerify;
		this.registrationId = registrationId;
	}

	public String getRegistrationId() {
		return registrationId;
	}
}
