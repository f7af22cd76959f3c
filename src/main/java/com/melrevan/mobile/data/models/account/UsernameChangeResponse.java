/*
 * Holds the outcome of a username change: a success flag, the new username string and a message,
 * stored by the constructor. There are no setters, so an instance keeps the values it was built
 * with.
 */
package com.melrevan.mobile.data.models.account;

public class UsernameChangeResponse
{
	private boolean usernameChangeSuccessful;
	private String newUsername;
	private String usernameChangeMessage;

	public UsernameChangeResponse(boolean usernameChangeSuccessful, String newUsername, String usernameChangeMessage)
	{
		this.usernameChangeSuccessful = usernameChangeSuccessful;
		this.newUsername = newUsername;
		this.usernameChangeMessage = usernameChangeMessage;
	}

	public boolean isUsernameChangeSuccessful()
	{
		return usernameChangeSuccessful;
	}

	public String getNewUsername()
	{
		return newUsername;
	}

	public String getUsernameChangeMessage()
	{
		return usernameChangeMessage;
	}
}
