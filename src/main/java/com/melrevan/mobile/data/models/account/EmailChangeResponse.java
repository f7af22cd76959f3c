/*
 * Reports the outcome of an email change: whether it succeeded, whether the username was switched
 * to the new address, and a message. All three values are final and set once by the constructor.
 */
package com.melrevan.mobile.data.models.account;

public class EmailChangeResponse
{
	private final boolean emailChangeSuccessful;
	private final boolean usernameChangedToMatchEmail;
	private final String emailChangeMessage;
	
	public EmailChangeResponse(boolean emailChangeSuccessful, boolean usernameChangedToMatchEmail, String emailChangeMessage)
	{
		this.emailChangeSuccessful = emailChangeSuccessful;
		this.usernameChangedToMatchEmail = usernameChangedToMatchEmail;
		this.emailChangeMessage = emailChangeMessage;
	}

	public boolean isEmailChangeSuccessful()
	{
		return emailChangeSuccessful;
	}

	public boolean isUsernameChangedToMatchEmail()
	{
		return usernameChangedToMatchEmail;
	}

	public String getEmailChangeMessage()
	{
		return emailChangeMessage;
	}
}
