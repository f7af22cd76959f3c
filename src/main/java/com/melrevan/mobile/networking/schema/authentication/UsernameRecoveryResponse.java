package com.melrevan.mobile.networking.schema.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The response to a username recovery request.
 *
 */
public class UsernameRecoveryResponse implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

	/**
	 * User name of the matched user.
	 */
	@Expose
	@SerializedName("userName")
	private String userName;
	
	/**
	 * Valid user match flag.
	 */
	@Expose
	@SerializedName("validUserMatch")
	private boolean validUserMatch;

	/**
	 * Default constructor.
	 */
	public UsernameRecoveryResponse() {}

	/**
	 * Constructor with all required values.
	 *
	 * @param userName User name of the matched user.
	 * @param validUserMatch Valid user match flag.
	 */
	public UsernameRecoveryResponse(String userName, boolean validUserMatch) {
		// validUserMatch is a primitive, so a response without that key reads as false rather than
		// null; userName stays null when its key is absent.
		this.userName = userName;
		this.validUserMatch = validUserMatch;
	}

	/**
	 * Gets the value of the {@link #userName} property.
	 *
	 * @return The value of the {@link #userName}.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the value of the {@link #userName} property.
	 *
	 * @param userName The value of the {@link #userName}.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the value of the {@link #validUserMatch} property.
	 *
	 * @return The value of the {@link #validUserMatch}.
	 */
	public boolean isValidUserMatch() {
		// The getter uses the is prefix that bean conventions give boolean properties; Gson reads
		// the field, not the getter, so the JSON key stays validUserMatch.
		return validUserMatch;
	}

	/**
	 * Sets the value of the {@link #validUserMatch} property.
	 *
	 * @param validUserMatch The value of the {@link #validUserMatch}.
	 */
	public void setValidUserMatch(boolean validUserMatch) {
		this.validUserMatch = validUserMatch;
	}
}
