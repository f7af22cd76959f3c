/*
 * Keeps process-wide state in the Android Application object and hands it to the rest of the app.
 * That state covers the composition root, session token and cookie, signed-in account, member
 * context, data-fetch guard, data cache, thread posters, event buses, and single-slot pending
 * notification and app-link events. The member-selection methods all forward to the stored
 * MemberContext, so a context must be set before they are called. clearApplicationState resets the
 * session and member parts; the account, last-interaction time, event buses and pending events
 * remain.
 */
package com.melrevan.mobile.common;

import android.app.Application;

import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.dependencyinjection.CompositionRoot;
import com.melrevan.mobile.common.session.SessionCookie;
import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.networking.RetrofitClientInstance;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.notifications.AppLinkEvent;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.screens.common.notifications.NotificationEventBus;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import timber.log.Timber;

public class AsrMemberApplication extends Application implements SessionData, ApplicationMemberContext {

	private CompositionRoot compositionRoot;
	private SessionToken sessionToken;
	private SessionCookie sessionCookie = new SessionCookie();
	private ZonedDateTime lastUserInteractionDateTime;
	private UserAccount userAccount;
	private MemberContext memberContext;
	private DataFetchGuard dataFetchGuard = new DataFetchGuard();
	private ApplicationDataCache applicationDataCache = new ApplicationDataCache();
	private final BackgroundThreadPoster backgroundThreadPoster = new BackgroundThreadPoster();
	private final UiThreadPoster uiThreadPoster = new UiThreadPoster();
	private DialogEventBus dialogEventBus;
	private NotificationEventBus notificationEventBus;
	private NotificationEvent pendingNotificationEvent;
	private AppLinkEvent pendingAppLinkEvent;
	/**
	 * Separate locks let a notification poll and an app-link poll run without waiting on each
	 * other; each lock guards only its own pending field.
	 */
	private final Object NOTIFICATION_POLL_LOCK = new Object();
	private final Object APP_LINK_POLL_LOCK = new Object();

	@Override
	public void onCreate() {
		super.onCreate();
		this.compositionRoot = new CompositionRoot(this);
		Timber.plant();
	}

	/**
	 * Returns the root built in onCreate, or builds one on first call if none exists yet.
	 */
	public CompositionRoot getCompositionRoot() {
		if (compositionRoot == null) {
			compositionRoot = new CompositionRoot(this);
		}
		return compositionRoot;
	}

	public BackgroundThreadPoster getBackgroundThreadPoster() {
		return backgroundThreadPoster;
	}

	public UiThreadPoster getUiThreadPoster() {
		return uiThreadPoster;
	}

	public DialogEventBus getDialogEventBus() {
		if (dialogEventBus == null) {
			dialogEventBus = new DialogEventBus();
		}
		return dialogEventBus;
	}

	public DataFetchGuard getDataFetchGuard() {
		return dataFetchGuard;
	}

	public ApplicationDataCache getApplicationDataCache() {
		return applicationDataCache;
	}

	public void clearApplicationState() {
		sessionToken = null;
		sessionCookie = new SessionCookie();
		// A new guard replaces the old one, so a caller still holding the earlier instance from
		// getDataFetchGuard keeps the old fetch records. The cache, by contrast, is cleared in
		// place, so existing references see it emptied.
		dataFetchGuard = new DataFetchGuard();
		memberContext = null;
		applicationDataCache.clearDataCache();
	}

	public NotificationEventBus getNotificationEventBus() {
		if (notificationEventBus == null) {
			notificationEventBus = new NotificationEventBus();
		}
		return notificationEventBus;
	}

	/**
	 * The slot holds one event: a second set before a poll replaces the first, which is then lost.
	 */
	public void setPendingNotificationEvent(NotificationEvent notificationEvent) {
		synchronized (NOTIFICATION_POLL_LOCK) {
			this.pendingNotificationEvent = notificationEvent;
		}
	}

	/**
	 * Reads the event and empties the slot in one locked step, so two pollers never both receive
	 * the same event; returns null when nothing is pending.
	 */
	public NotificationEvent pollPendingNotificationEvent() {
		synchronized (NOTIFICATION_POLL_LOCK) {
			if (pendingNotificationEvent == null) {
				return null;
			}
			NotificationEvent notificationEvent = pendingNotificationEvent;
			pendingNotificationEvent = null;
			return notificationEvent;
		}
	}

	/**
	 * Unlike poll, this leaves the event in place for a later poll.
	 */
	public NotificationEvent peekNotificationEvent() {
		synchronized (NOTIFICATION_POLL_LOCK) {
			return pendingNotificationEvent;
		}
	}

	public void setPendingAppLinkEvent(AppLinkEvent appLinkEvent) {
		synchronized (APP_LINK_POLL_LOCK) {
			this.pendingAppLinkEvent = appLinkEvent;
		}
	}

	/**
	 * No null check is needed here, because reading null and then storing null leaves the slot
	 * unchanged.
	 */
	public AppLinkEvent pollPendingAppLinkEvent() {
		synchronized (APP_LINK_POLL_LOCK) {
			AppLinkEvent appLinkEvent = pendingAppLinkEvent;
			pendingAppLinkEvent = null;
			return appLinkEvent;
		}
	}

	@Override
	public boolean sessionIsActive() {
		if (sessionToken == null) {
			return false;
		}
		// The session is active only while a token exists and the current instant is before its
		// expiry. isBefore compares instants, so the GMT zone does not change the outcome.
		return ZonedDateTime.now(ZoneId.of("GMT")).isBefore(sessionToken.getExpiresDateTime());
	}

	@Override
	public SessionCookie getSessionCookie() {
		return sessionCookie;
	}

	@Override
	public void setSessionCookie(SessionCookie sessionCookie) {
		this.sessionCookie = sessionCookie;
	}

	@Override
	public SessionToken getSessionToken() {
		return sessionToken;
	}

	@Override
	public void setSessionToken(SessionToken sessionToken) {
		this.sessionToken = sessionToken;
		// The field is assigned before RetrofitClientInstance.updateSessionToken receives this
		// object, so any session read made during that call sees the new token.
		RetrofitClientInstance.updateSessionToken(this);
	}

	@Override
	public void updateLastUserInteractionDateTime() {
		lastUserInteractionDateTime = ZonedDateTime.now(ZoneId.of("GMT"));
	}

	@Override
	public ZonedDateTime getLastUserInteractionDateTime() {
		return lastUserInteractionDateTime;
	}

	@Override
	public UserAccount getUserAccount() {
		return userAccount;
	}

	@Override
	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	@Override
	public MemberContext getMemberContext() {
		return memberContext;
	}

	@Override
	public void setMemberContext(MemberContext memberContext) {
		this.memberContext = memberContext;
	}

	@Override
	public MemberIdentifier getAppUserMemberIdentifier() {
		// Throws NullPointerException if no member context is set, for example after
		// clearApplicationState; the same holds for each forwarding method below.
		return memberContext.getSelectedMemberGroup().getMemberIdentifier();
	}

	@Override
	public Member getSelectedFamilyMember() {
		return memberContext.getSelectedFamilyMember();
	}

	@Override
	public boolean setSelectedFamilyMember(int selectedFamilyMemberIndex) {
		return memberContext.setSelectedFamilyMember(selectedFamilyMemberIndex);
	}

	@Override
	public void setSelectedFamilyMember(String groupNumber) {
		memberContext.setSelectedFamilyMember(groupNumber);
	}

	@Override
	public int getIndexForMemberGroup(String groupNumber) {
		return memberContext.getIndexForMemberGroup(groupNumber);
	}

}
