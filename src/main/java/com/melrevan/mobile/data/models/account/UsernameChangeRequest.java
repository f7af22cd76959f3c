/*
 * Holds the current username and user id together with the desired new username for a
 * username-change call. All three values come from the constructor and have getters only.
 */
package com.melrevan.mobile.data.models.account;

public class UsernameChangeRequest
{
	private String existingUsername;
	private String existingUserId;
	private String newUsername;

	public UsernameChangeRequest(String existingUsername, String existingUserId, String newUsername)
	{
		this.existingUsername = existingUsername;
		this.existingUserId = existingUserId;
		this.newUsername = newUsername;
	}

	public String getExistingUsername()
	{
		return existingUsername;
	}

	public String getExistingUserId()
	{
		return existingUserId;
	}

	public String getNewUsername()
	{
		return newUsername;
	}
}
