/*
 * Carries the values for one email-change call: the password, the new address, whether that
 * address should also become the username, and the current username and user id, all fixed at
 * construction.
 */
package com.melrevan.mobile.data.models.account;

public class EmailChangeRequest
{
	private final String password;
	private final String newEmail;
	private final boolean useNewEmailAsUsername;
	private final String username;
	private final String userId;
	
	public EmailChangeRequest(String password, String newEmail, boolean useNewEmailAsUsername, String username, String userId)
	{
		this.password = password;
		this.newEmail = newEmail;
		this.useNewEmailAsUsername = useNewEmailAsUsername;
		this.username = username;
		this.userId = userId;
	}

	public String getPassword()
	{
		return password;
	}

	public String getNewEmail()
	{
		return newEmail;
	}

	/**
	 * This accessor has no get or is prefix, unlike the others here.
	 */
	public boolean useNewEmailAsUsername()
	{
		return useNewEmailAsUsername;
	}

	public String getUsername()
	{
		return username;
	}

	public String getUserId()
	{
		return userId;
	}
}
