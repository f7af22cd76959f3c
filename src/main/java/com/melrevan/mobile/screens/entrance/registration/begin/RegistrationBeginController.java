package com.melrevan.mobile.screens.entrance.registration.begin;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.datepickerdialog.DateSelectedDialogEvent;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.screens.entrance.EntranceOperationListener;
import com.melrevan.mobile.usecase.registration.VerifyMemberUseCase;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;

/**
 * Drives the first registration step. It loads the screen text, sends member details for
 * verification, and passes repeated failures to its owners as sign-up issues.
 */
public class RegistrationBeginController extends BaseController<RegistrationBeginController.Listener> implements RegistrationBeginViewMvc.Listener,
																												VerifyMemberUseCase.Listener,
																												ContentRepository.Listener,
																												DialogEventBus.Listener
{
	/**
	 * Each start callback sent to owners is matched by an end callback once the operation finishes
	 * or fails.
	 */
	public interface Listener extends OperationCountListener, EntranceOperationListener
	{
		void onRegistrationStepOneSuccess(final String memberId, final MemberVerifyDetails memberDetails);
		void onSignupIssue(final String errorCode, final MemberVerifyDetails memberDetails);
	}

	/**
	 * Tags the content request so onContentResult binds only this screen's items. Results with any
	 * other code still end the operation.
	 */
	private static final int REGISTRATION_SIGNUP_BEGIN_OK_CONTENT_REQUEST = 1;

	private static final String REGISTRATION_ERROR_DIALOG_TAG = "registration_error_dialog_tag";
	private static final String REGISTRATION_FAILURE_ERROR_INFO_DIALOG_TAG = "registration_failure_error_info_dialog_tag";
	private static final String REGISTRATION_FAILURE_SIGNUP_ISSUE_DIALOG_TAG = "registration_failure_signup_issue_dialog_tag";
	private static final String REGISTRATION_DATE_OF_BIRTH_DIALOG_TAG = "registration_date_of_birth_dialog_tag";
	private static final String REGISTRATION_VALIDATION_ERROR_DIALOG_TAG = "registration_validation_error_dialog_tag";

	/**
	 * Must match the pattern the view uses to write the date field, e.g. 3/7/1990. Text in any
	 * other shape makes LocalDate.parse throw DateTimeParseException.
	 */
	private static final DateTimeFormatter DATE_OF_BIRTH_FORMATTER = DateTimeFormatter.ofPattern("M/d/yyyy");

	private final ContentRepository contentRepository;
	private final ToastHelper toastHelper;
	private final VerifyMemberUseCase verifyMemberUseCase;
	private final DialogManager dialogManager;
	private final DialogEventBus dialogEventBus;

	private RegistrationBeginViewMvc viewMvc;

	// Number of failed sign-up attempts. After the first failure the member is sent to the sign-up issue flow
	// instead of being shown the error dialog again. The owner saves and restores this value across recreation.
	private int signupFailureCount = 0;

	// Number of start callbacks sent to owners that have not yet been matched by an end callback.
	private int pendingOperationCount = 0;

	public RegistrationBeginController(ContentRepository contentRepository,
									   VerifyMemberUseCase verifyMemberUseCase,
									   DialogManager dialogManager,
									   DialogEventBus dialogEventBus,
									   ToastHelper toastHelper)
	{
		this.contentRepository = contentRepository;
		this.verifyMemberUseCase = verifyMemberUseCase;
		this.dialogManager = dialogManager;
		this.dialogEventBus = dialogEventBus;
		this.toastHelper = toastHelper;
	}

	/**
	 * bindView must already have been called. Listeners are registered before the content request,
	 * so a result delivered during that call still reaches this controller.
	 */
	public void onStart()
	{
		this.viewMvc.registerListener(this);
		this.dialogEventBus.registerListener(this);
		this.verifyMemberUseCase.registerListener(this);
		this.contentRepository.registerListener(this);

		this.getDisplayContent();
	}

	public void onStop()
	{
		this.viewMvc.unregisterListener(this);
		this.verifyMemberUseCase.unregisterListener(this);
		this.contentRepository.unregisterListener(this);
		this.dialogEventBus.unregisterListener(this);
		// Ends any operation still running on stop, so a request still running when the screen stops does not
		// leave owners waiting for an end callback.
		while(this.pendingOperationCount > 0)
		{
			this.notifyEntranceOperationEnd();
		}
	}

	public void bindView(RegistrationBeginViewMvc viewMvc)
	{
		this.viewMvc = viewMvc;
	}

	/**
	 * Called by the owner with the saved count before the next verification result arrives. This
	 * keeps the "second failure is a sign-up issue" rule across recreation.
	 */
	public void restoreSignupFailureCount(int failureCount)
	{
		this.signupFailureCount = failureCount;
	}

	public int getSignupFailureCount() {return this.signupFailureCount;}

	/**
	 * Invoke the content repo to get the web content for this screen
	 */
	private void getDisplayContent()
	{
		this.notifyEntranceOperationStart();
		this.contentRepository.getContentItems(
				"MEMBER",
				"SIGNUP",
				"BEGIN",
				"OK",
				REGISTRATION_SIGNUP_BEGIN_OK_CONTENT_REQUEST);
	}

	@Override
	public void onContentResult(List<ContentItem> contentItems, int requestCode)
	{
		// Any other request code is ignored for binding but still counted as finished.
		if(requestCode == REGISTRATION_SIGNUP_BEGIN_OK_CONTENT_REQUEST)
		{
			this.viewMvc.bindContent(contentItems);
		}

		this.notifyEntranceOperationEnd();
	}

	@Override
	public void onSubmitMemberInput(final MemberVerifyDetails inputDetails)
	{
		this.notifyEntranceOperationStart();

		// Check the member registration details
		this.verifyMemberUseCase.verifyMember(inputDetails);
	}

	@Override
	public void onVerifyMemberSuccess(final String memberId, final MemberVerifyDetails inputDetails)
	{
		for(Listener listener : this.getListeners())
		{
			listener.onRegistrationStepOneSuccess(memberId, inputDetails);
		}

		this.notifyEntranceOperationEnd();
	}

	@Override
	public void onVerifyMemberFailure(final String errorCode, final String errorMessage, final MemberVerifyDetails inputDetails)
	{
		this.notifyEntranceOperationEnd();

		// On the first failure just display an informative dialog with the error message
		if(this.signupFailureCount == 0)
		{
			// Only show the failure dialog if it is not already displayed
			if(!REGISTRATION_FAILURE_ERROR_INFO_DIALOG_TAG.equalsIgnoreCase(this.dialogManager.getDisplayedDialogTag()))
			{
				this.dialogManager.showErrorMessageDialog(errorMessage, REGISTRATION_FAILURE_ERROR_INFO_DIALOG_TAG);
			}
		}
		else
		{
			// This is at least our second failed sign-up attempt so let the owners handle it as a sign-up issue
			for (Listener listener : this.getListeners())
			{
				listener.onSignupIssue(errorCode, inputDetails);
			}
		}

		// Runs after either branch, so the count is 1 after the first failure and every later
		// failure takes the sign-up issue path.
		signupFailureCount++;
	}

	@Override
	public void onVerifyMemberError(String errorMessage)
	{
		this.notifyEntranceOperationEnd();

		// Only show the error dialog if it is not already displayed
		if(!REGISTRATION_ERROR_DIALOG_TAG.equalsIgnoreCase(this.dialogManager.getDisplayedDialogTag()))
		{
			this.dialogManager.showErrorMessageDialog(errorMessage, REGISTRATION_ERROR_DIALOG_TAG);
		}
	}

	@Override
	public void onInputValidationFailure(String errorMessage)
	{
		// Only show the validation dialog if it is not already displayed
		if(!REGISTRATION_VALIDATION_ERROR_DIALOG_TAG.equalsIgnoreCase(this.dialogManager.getDisplayedDialogTag()))
		{
			this.dialogManager.showRegistrationInputValidationFailureInfoDialog(errorMessage, REGISTRATION_VALIDATION_ERROR_DIALOG_TAG);
		}

		this.notifyEntranceOperationEnd();
	}

	@Override
	public void onDateOfBirthInputClicked(String currentDateOfBirthValue)
	{
		LocalDate targetDate;

		// An empty field opens the picker at 1 January of the current year minus 18.
		if(currentDateOfBirthValue != null && currentDateOfBirthValue.length() > 0)
		{
			// A non-empty value must be in M/d/yyyy, which is the format the view writes.
			targetDate = LocalDate.parse(currentDateOfBirthValue, DATE_OF_BIRTH_FORMATTER);
		}
		else
		{
			targetDate = LocalDate.of(LocalDate.now().getYear() - 18, 1, 1);
		}

		this.dialogManager.showDateSelectorDialog(targetDate, REGISTRATION_DATE_OF_BIRTH_DIALOG_TAG);
	}

	@Override
	public void onDialogEvent(Object event)
	{
		// Events are matched by type only, not by dialog tag. Other event types are ignored.
		if(event instanceof DateSelectedDialogEvent)
		{
			// Pull the date of birth from the selector dialog and display it on the registration form
			DateSelectedDialogEvent dateEvent = (DateSelectedDialogEvent)event;
			viewMvc.bindDateOfBirth(dateEvent.getSelectedDate());
		}
	}

	private void notifyEntranceOperationStart()
	{
		this.pendingOperationCount++;
		for(Listener listener : this.getListeners())
		{
			listener.onEntranceOperationStart();
		}
	}

	private void notifyEntranceOperationEnd()
	{
		// A validation failure ends with no start, so the count stays at zero there.
		if(this.pendingOperationCount > 0)
		{
			this.pendingOperationCount--;
		}
		for(Listener listener : this.getListeners())
		{
			listener.onEntranceOperationEnd();
		}
	}
}
