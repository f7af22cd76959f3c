/*
 * Runs the first registration step. It takes the controller and view from the composition root,
 * hands the view to the controller on start, and passes each controller callback unchanged to its
 * own listeners. The controller's sign-up failure count is saved in the instance state and given
 * back to the controller on recreation, so a failure before rotation still counts.
 */
package com.melrevan.mobile.screens.entrance.registration.begin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.screens.common.controllers.BaseFragment;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;

public class RegistrationBeginFragment extends BaseFragment<RegistrationBeginFragment.Listener> implements RegistrationBeginController.Listener
{
	public interface Listener extends EntranceOperationListener
	{
		void onRegistrationStepOneSuccess(final String memberId, final MemberVerifyDetails memberDetails);
		void onSignupIssue(final String errorCode, final MemberVerifyDetails memberDetails);
	}

	private static final String KEY_SIGNUP_FAILURE_COUNT = "KEY_SIGNUP_FAILURE_COUNT";

	private RegistrationBeginController controller;

	private RegistrationBeginViewMvc viewMvc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.controller = this.getCompositionRoot().getRegistrationBeginController();

		this.viewMvc = this.getCompositionRoot().getViewMvcFactory().getRegistrationViewMvc(null);

		// A null bundle means this is a first creation. Without the key, the controller keeps
		// whatever count it already holds.
		if(savedInstanceState != null && savedInstanceState.containsKey(KEY_SIGNUP_FAILURE_COUNT))
		{
			int failureCount = savedInstanceState.getInt(KEY_SIGNUP_FAILURE_COUNT);
			this.controller.restoreSignupFailureCount(failureCount);
		}

		return this.viewMvc.getRootView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_SIGNUP_FAILURE_COUNT, this.controller.getSignupFailureCount());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registering before controller.onStart matters because that call requests the screen
		// content and sends an operation start at once, which would otherwise never reach this
		// fragment's listeners.
		this.controller.registerListener(this);

		// Bind the view so the controller knows when it can call the various view calls
		this.controller.bindView(this.viewMvc);

		this.controller.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		this.controller.onStop();
		// Unregistering only after controller.onStop lets the end callbacks it sends for
		// unfinished operations still reach the owners, which keeps their start and end calls
		// balanced.
		this.controller.unregisterListener(this);
	}

	@Override
	public void onRegistrationStepOneSuccess(final String memberId, final MemberVerifyDetails memberDetails)
	{
		for(Listener listener : this.getListeners())
		{
			listener.onRegistrationStepOneSuccess(memberId, memberDetails);
		}
	}

	@Override
	public void onSignupIssue(final String errorCode, final MemberVerifyDetails memberDetails)
	{
		for(Listener listener : this.getListeners())
		{
			listener.onSignupIssue(errorCode, memberDetails);
		}
	}

	@Override
	public void onEntranceOperationStart()
	{
		for(Listener listener : this.getListeners())
		{
			listener.onEntranceOperationStart();
		}
	}

	@Override
	public void onEntranceOperationEnd()
	{
		for(Listener listener : this.getListeners())
		{
			listener.onEntranceOperationEnd();
		}
	}
}
