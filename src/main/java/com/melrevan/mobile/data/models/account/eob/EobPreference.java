package com.melrevan.mobile.data.models.account.eob;

/**
 * The {@code EobPreference} value indicates how a user receives their
 * Explanation of Benefit (EOB) material.
 */
public enum EobPreference
{
	/**
	 * EOB material is received in a paperless form.
	 */
	PAPERLESS,
	
	/**
	 * EOB material is received in a printed form.
	 */
	PRINTED;
}
