/*
 * Holds the reply to a username change, a success flag and a message, as a Gson-mapped,
 * Java-serializable bean whose JSON keys match the field names.
 */
package com.melrevan.mobile.networking.schema.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UsernameChangeOutput implements Serializable {

	/**
	 * Fixed version id, so Java serialization does not derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("usernameChangeSuccessful")
	private boolean usernameChangeSuccessful;

	@Expose
	@SerializedName("usernameChangeMessage")
	private String usernameChangeMessage;

	/**
	 * Leaves the flag false and the message null; a reply lacking either key keeps that default,
	 * so a missing flag reads as unsuccessful.
	 */
	public UsernameChangeOutput() {
	}

	public UsernameChangeOutput(boolean usernameChangeSuccessful,
			String usernameChangeMessage) {
		this.usernameChangeSuccessful = usernameChangeSuccessful;
		this.usernameChangeMessage = usernameChangeMessage;
	}

	public boolean isUsernameChangeSuccessful() {
		return usernameChangeSuccessful;
	}

	public void setUsernameChangeSuccessful(boolean usernameChangeSuccessful) {
		this.usernameChangeSuccessful = usernameChangeSuccessful;
	}

	public String getUsernameChangeMessage() {
		return usernameChangeMessage;
	}

	public void setUsernameChangeMessage(String usernameChangeMessage) {
		this.usernameChangeMessage = usernameChangeMessage;
	}

}
