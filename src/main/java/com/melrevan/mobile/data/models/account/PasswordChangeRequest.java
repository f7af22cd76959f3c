/*
 * Bundles a username, its current password and the requested new password for a password-change
 * call. The fields are not final, but no method here changes them after construction.
 */
package com.melrevan.mobile.data.models.account;

public class PasswordChangeRequest
{
	private String username;
	private String currentPassword;
	private String requestedNewPassword;
	
	public PasswordChangeRequest(String username, String currentPassword, String requestedNewPassword)
	{
		this.username = username;
		this.currentPassword = currentPassword;
		this.requestedNewPassword = requestedNewPassword;
	}

	public String getUsername()
	{
		return username;
	}

	public String getCurrentPassword()
	{
		return currentPassword;
	}

	public String getRequestedNewPassword()
	{
		return requestedNewPassword;
	}
}
