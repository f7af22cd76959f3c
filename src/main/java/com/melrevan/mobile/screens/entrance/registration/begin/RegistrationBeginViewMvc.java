package com.melrevan.mobile.screens.entrance.registration.begin;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.time.LocalDate;

import java.util.List;

/**
 * This is the first step of the registration process. Here the members enter their details so they can be verified.
 */
public interface RegistrationBeginViewMvc extends ObservableViewMvc<RegistrationBeginViewMvc.Listener>
{
	/**
	 * onDateOfBirthInputClicked receives the raw date field text. It is empty until a date is
	 * chosen and afterwards in M/d/yyyy form.
	 */
	interface Listener
	{
		void onSubmitMemberInput(final MemberVerifyDetails inputDetails);
		void onInputValidationFailure(final String errorMessage);
		void onDateOfBirthInputClicked(final String currentDateOfBirthValue);
	}

	/**
	 * Binds the web content received from the content repository
	 * @param contentItems Collection of pieces of text used to display on this screen
	 */
	void bindContent(List<ContentItem> contentItems);

	/**
	 * Called when the date picker dialog has changed the date and we need to put that date onto the registration form
	 * @param newDateOfBirth The selected date by the member
	 */
	void bindDateOfBirth(LocalDate newDateOfBirth);
}
