/*
 * Names the three steps a registration flow can be on.
 */
package com.melrevan.mobile.screens.entrance.registration;

public enum RegistrationActiveStep
{
	BEGIN,
	CREATE,
	PHI
}
