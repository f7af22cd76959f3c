/*
 * Carries a username change request: the current username and user id that identify the account,
 * plus the requested new username, each sent under a JSON key equal to its field name.
 */
package com.melrevan.mobile.networking.schema.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UsernameChangeInput implements Serializable {

	/**
	 * Fixed version id, so Java serialization does not derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	@Expose
	@SerializedName("existingUsername")
	private String existingUsername;
	
	@Expose
	@SerializedName("existingUserId")
	private String existingUserId;
	
	@Expose
	@SerializedName("newUsername")
	private String newUsername;

	/**
	 * Suits Gson and setter-based filling; any field left unset stays null, and with Gson's
	 * default settings a null field is left out of the JSON.
	 */
	public UsernameChangeInput() {
	}

	public UsernameChangeInput(String existingUsername, String existingUserId,
			String newUsername) {
		this.existingUsername = existingUsername;
		this.existingUserId = existingUserId;
		this.newUsername = newUsername;
	}

	public String getExistingUsername() {
		return existingUsername;
	}

	public void setExistingUsername(String existingUsername) {
		this.existingUsername = existingUsername;
	}

	public String getExistingUserId() {
		return existingUserId;
	}

	public void setExistingUserId(String existingUserId) {
		this.existingUserId = existingUserId;
	}

	public String getNewUsername() {
		return newUsername;
	}

	public void setNewUsername(String newUsername) {
		this.newUsername = newUsername;
	}

}
