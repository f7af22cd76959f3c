package com.melrevan.mobile.screens.notifications.handler;

import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.notifications.NotificationType;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationListUpdateForHandledNotificationItemUseCase;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Routes a notification intent to its destination screen and then finishes. When no session is
 * active, it saves the event for after login and goes to the Login screen instead.
 */
public class NotificationHandlerActivity extends BaseActivity implements
		NotificationListUpdateForHandledNotificationItemUseCase.Listener,
		SwitchMemberContextUseCase.Listener {

	private final static String NOTIFICATION_EVENT_EXTRA_KEY = "NOTIFICATION_EVENT_EXTRA_KEY";

	private ScreenNavigator screenNavigator;
	private NotificationListUpdateForHandledNotificationItemUseCase notificationListUpdateForHandledNotificationItemUseCase;
	private ApplicationMemberContext applicationMemberContext;
	private SwitchMemberContextUseCase switchMemberContextUseCase;

	private NotificationEvent notificationEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenNavigator = getCompositionRoot().getScreenNavigator();
		// These collaborators are only fetched for an active session. Otherwise they stay null,
		// which is why onStart and onStop null-check them.
		if(application.sessionIsActive()) {
			notificationListUpdateForHandledNotificationItemUseCase = getCompositionRoot()
					.getNotificationListUpdateForHandledNotificationItemUseCase();
			applicationMemberContext = getCompositionRoot().getApplicationMemberContext();
			switchMemberContextUseCase = getCompositionRoot().getSwitchMemberContextUseCase();
		}
		checkNotificationEvent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(notificationListUpdateForHandledNotificationItemUseCase != null)
			notificationListUpdateForHandledNotificationItemUseCase.registerListener(this);
		if(switchMemberContextUseCase != null)
			switchMemberContextUseCase.registerListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The intent is re-read here only when onCreate left no event.
		if(notificationEvent == null)
			checkNotificationEvent();
		routeToHandleNotification();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(notificationListUpdateForHandledNotificationItemUseCase != null)
			notificationListUpdateForHandledNotificationItemUseCase.unregisterListener(this);
		if(switchMemberContextUseCase != null)
			switchMemberContextUseCase.unregisterListener(this);
	}

	/**
	 * A serialized NotificationEvent extra takes precedence. Without one, an event is built from
	 * the raw extras, so this never yields null from that branch.
	 */
	private void checkNotificationEvent() {
		//Check for NotificationEvent
		if(getIntent().getExtras() != null &&
				getIntent().getExtras().containsKey(NOTIFICATION_EVENT_EXTRA_KEY))
			notificationEvent = (NotificationEvent)getIntent().getExtras().getSerializable(NOTIFICATION_EVENT_EXTRA_KEY);
		else {
			debugIntentExtras(getIntent());
			notificationEvent = generateNotificationEvent(getIntent().getExtras());
		}
	}

	/**
	 * Every path ends in finish() except a pending group switch. That path keeps the activity
	 * alive, so its registered listener can receive the switch result.
	 */
	private void routeToHandleNotification() {
		if(application.sessionIsActive()) {
			//Get the NotificationId (if one exists)
			int notificationId = notificationEvent.getNotificationId();
			//Check for a GroupNumber
			if (notificationEvent.hasGroupNumber()) {
				//If GroupNumber specified, check if its different than current selected group
				String selectedGroupNumber = applicationMemberContext.getMemberContext().getSelectedMemberGroup().getGroup().getGroupNumber();
				String notificationGroupNumber = notificationEvent.getGroupNumber();
				//If GroupNumber match, change the selected Family Member, then route to screen
				if(selectedGroupNumber.equalsIgnoreCase(notificationGroupNumber)) {
					changeSelectedFamilyMemberIfNecessary();
					screenNavigator.toNotificationDestinationScreen(notificationEvent, false);
					updateNotificationListUpdateForHandledNotification(notificationId);
				}
				//If they do not match, try to find the matching GroupNumber
				else {
					// A negative index means the member context holds no group with this number.
					int matchingGroupNumberIndex = applicationMemberContext.getIndexForMemberGroup(notificationGroupNumber);
					//If a matching group number is found, switch context to that group to handle the event
					if (matchingGroupNumberIndex >= 0) {
						// The switch completes asynchronously, and routing continues in
						// onMemberContextSwitchResult or onMemberContextSwitchError.
						switchMemberContextUseCase.switchMemberContext(matchingGroupNumberIndex);
						//Interrupt flow of using this activity as a router. Will be resumed in listener method
						return;
					}
					//If no matching group number found, route to the notification list
					else
						screenNavigator.toNotificationsList();
				}
			}
			//If no GroupNumber, change the selected Family Member if necessary, then route to screen
			else {
				changeSelectedFamilyMemberIfNecessary();
				screenNavigator.toNotificationDestinationScreen(notificationEvent, false);
				updateNotificationListUpdateForHandledNotification(notificationId);
			}
		}
		//If session is inactive, save the NotificationEvent then show the Login screen
		else {
			application.setPendingNotificationEvent(notificationEvent);
			screenNavigator.toLogin();
		}
		//Exit this Activity
		finish();
	}

	/**
	 * Ids of zero or below mean there is no stored notification item to mark read.
	 */
	private void updateNotificationListUpdateForHandledNotification(int notificationId) {
		//If the NotificationId is greater than zero, update the NotificationList for the handled NotificationItem
		if(notificationId > 0)
			notificationListUpdateForHandledNotificationItemUseCase.updateNotificationListAndMarkRead(notificationId);
	}

	@Override
	public void onMemberContextSwitchResult(MemberContext memberContext) {
		//After the member context has been switched, re-route user to show the Notification Destination Screen
		changeSelectedFamilyMemberIfNecessary();
		// Passes true after a context switch, whereas the direct routes above pass false.
		screenNavigator.toNotificationDestinationScreen(notificationEvent, true);
		updateNotificationListUpdateForHandledNotification(notificationEvent.getNotificationId());
		finish();
	}

	@Override
	public void onMemberContextSwitchError(String errorMessage) {
		screenNavigator.toNotificationsList();
		finish();
	}

	/**
	 * Runs only when the payload carries "memberCode", and the comparison ignores case. The
	 * selected family member changes only on a mismatch.
	 */
	private void changeSelectedFamilyMemberIfNecessary() {
		if(notificationEvent.getDataPayload().containsKey("memberCode")) {
			String memberCode = notificationEvent.getDataPayload().get("memberCode");
			String selectedFamilyMemberCode = applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier().getMemberCode();
			if(!selectedFamilyMemberCode.equalsIgnoreCase(memberCode))
				applicationMemberContext.setSelectedFamilyMember(memberCode);
		}
	}

	/**
	 * Null extras give an UNKNOWN event with no payload. Otherwise every extra is copied as a
	 * string, for example {memberCode=123, flag=null} becomes {"memberCode":"123","flag":""}.
	 */
	private NotificationEvent generateNotificationEvent(Bundle extras) {
		if(extras == null)
			return new NotificationEvent(NotificationType.UNKNOWN);
		NotificationType notificationType = NotificationType.UNKNOWN;
		// @Note: Also collect the payload data
		Map<String, String> dataPayload = new HashMap<>(extras.keySet().size());
		for (String key : extras.keySet()) {
			Object obj = extras.get(key);
			dataPayload.put(key, (obj!= null ? obj.toString() : ""));
		}
		if(extras.containsKey("notificationTypeKey")) {
			try {
				// valueOf needs an exact, case-sensitive constant name. An unknown or null value
				// throws, which is logged, and the type stays UNKNOWN.
				notificationType = NotificationType.valueOf(extras.getString("notificationTypeKey"));
			} catch (Exception e) {
				Timber.e(e);
			}
		} else {
			Timber.e("Missing required Intent Extra: %s", "notificationTypeKey");
		}
		return new NotificationEvent(notificationType, dataPayload);
	}

	@Override
	public void onNotificationListUpdateError(String message, int notificationId) {
		// Failures are only logged, and routing has already moved on.
		Timber.e(message + String.format(" [Processing NotificationId %s", notificationId));
	}

	@Override
	public void onNotificationListUpdateComplete(int notificationId) {
		//@Note: Do nothing - continues through application flow
	}

	private void debugIntentExtras(Intent intent) {
	}

}
