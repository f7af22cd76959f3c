package com.melrevan.mobile.data.models.registration;

/**
 * What the user entered on the create account step. The confirmation is kept as entered; the view
 * compares it with the password before building this.
 */
public class CreateAccountDetails {

	private final String emailAddress;
	private final String password;
	private final String confirmPassword;


	public CreateAccountDetails(String emailAddress, String password, String confirmPassword) {
		this.emailAddress = emailAddress;
		this.password = password;
		this.confirmPassword = confirmPassword;
	}


	public String getEmailAddress() {
		return emailAddress;
	}

	public String getPassword() {
		return password;
	}
}
