/*
 * Holds the outcome of an email change, a success flag and a message, as a Gson-mapped,
 * Java-serializable bean whose JSON keys match the field names.
 */
package com.melrevan.mobile.networking.schema.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmailChangeOutput implements Serializable {
	
	/**
	 * Fixed so the serialized form keeps the same version id across recompiles, instead of one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("emailChangeSuccessful")
	private boolean emailChangeSuccessful;

	@Expose
	@SerializedName("emailChangeMessage")
	private String emailChangeMessage;

	/**
	 * Leaves the flag false and the message null, which is also what a JSON reply without those
	 * keys produces.
	 */
	public EmailChangeOutput() {
	}

	public EmailChangeOutput(boolean emailChangeSuccessful,
			String emailChangeMessage) {
		this.emailChangeSuccessful = emailChangeSuccessful;
		this.emailChangeMessage = emailChangeMessage;
	}

	public boolean isEmailChangeSuccessful() {
		return emailChangeSuccessful;
	}

	public void setEmailChangeSuccessful(boolean emailChangeSuccessful) {
		this.emailChangeSuccessful = emailChangeSuccessful;
	}

	public String getEmailChangeMessage() {
		return emailChangeMessage;
	}

	public void setEmailChangeMessage(String emailChangeMessage) {
		this.emailChangeMessage = emailChangeMessage;
	}

}
