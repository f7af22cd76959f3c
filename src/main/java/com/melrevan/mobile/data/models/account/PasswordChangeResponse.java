/*
 * Holds the result of a password change: a success flag, a new-password string and a message, set
 * by the constructor and only read afterward.
 */
package com.melrevan.mobile.data.models.account;

public class PasswordChangeResponse
{
	private boolean successful;
	private String newPassword;
	private String message;
	
	public PasswordChangeResponse(boolean successful, String newPassword, String message)
	{
		this.successful = successful;
		this.newPassword = newPassword;
		this.message = message;
	}

	public boolean isSuccessful()
	{
		return successful;
	}

	public String getNewPassword()
	{
		return newPassword;
	}

	public String getMessage()
	{
		return message;
	}
}
