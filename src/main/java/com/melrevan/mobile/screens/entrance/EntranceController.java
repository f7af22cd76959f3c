/*
 * Runs the work that follows a successful login: it asks the after-login use case to load core
 * data and reports ready or error to its listeners, then handles one pending notification or app
 * link. A notification with a positive id is first marked read, and its completion callback
 * selects the family member named in the payload and navigates; an error, a failed link lookup or
 * a link that cannot be resolved sends the user home instead. Every path ends by notifying
 * listeners that it is complete. onStart has to run before any request so use-case results reach
 * this controller, and the pending event fields carry state from each request to its callback.
 */
package com.melrevan.mobile.screens.entrance;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.data.models.applinks.AppLink;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.AppLinkEvent;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.usecase.applinks.AppLinkLookupUseCase;
import com.melrevan.mobile.usecase.entrance.AfterLoginStandardUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationListUpdateForHandledNotificationItemUseCase;

public class EntranceController extends BaseProgressController<EntranceController.Listener, EntranceViewMvc>
        implements AfterLoginStandardUseCase.Listener, NotificationListUpdateForHandledNotificationItemUseCase.Listener,
        AppLinkLookupUseCase.Listener {
    private final AfterLoginStandardUseCase afterLoginStandardUseCase;
    private final NotificationListUpdateForHandledNotificationItemUseCase notificationListUpdateForHandledNotificationItemUseCase;
    private final AppLinkLookupUseCase appLinkLookupUseCase;
    private ApplicationMemberContext applicationMemberContext;
    private final ScreenNavigator screenNavigator;

    /**
     * The event fields carry the request into the asynchronous use-case callbacks; a later handle
     * call overwrites them, so only one pending item is tracked at a time.
     */
    private NotificationEvent pendingNotificationEvent;
    private AppLinkEvent pendingAppLinkEvent;
    private boolean didSwitchMemberContextForPendingNotification;

    private EntranceViewMvc viewMvc;

    public EntranceController(AfterLoginStandardUseCase afterLoginStandardUseCase,
                              NotificationListUpdateForHandledNotificationItemUseCase notificationListUpdateForHandledNotificationItemUseCase,
                              ApplicationMemberContext applicationMemberContext, AppLinkLookupUseCase appLinkLookupUseCase,
                              ScreenNavigator screenNavigator) {
        this.afterLoginStandardUseCase = afterLoginStandardUseCase;
        this.notificationListUpdateForHandledNotificationItemUseCase = notificationListUpdateForHandledNotificationItemUseCase;
        this.applicationMemberContext = applicationMemberContext;
        this.appLinkLookupUseCase = appLinkLookupUseCase;
        this.screenNavigator = screenNavigator;
    }

    /**
     * Must be called before prepareCoreApplicationData or either handle method, otherwise the
     * use-case results are not delivered to this controller; onStop removes the same three
     * registrations.
     */
    public void onStart() {
        afterLoginStandardUseCase.registerListener(this);
        notificationListUpdateForHandledNotificationItemUseCase.registerListener(this);
        appLinkLookupUseCase.registerListener(this);
    }

    public void onStop() {
        afterLoginStandardUseCase.unregisterListener(this);
        notificationListUpdateForHandledNotificationItemUseCase.unregisterListener(this);
        appLinkLookupUseCase.unregisterListener(this);
    }

    public void bindView(EntranceViewMvc viewMvc) {
        // Progress handling is bound through the base class, and the view reference is kept here
        // as well.
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    /**
     * The group number is passed straight to the use case; the activity sends an empty string when
     * no notification is pending.
     */
    public void prepareCoreApplicationData(String groupNumber) {
        afterLoginStandardUseCase.loadAfterLoginData(groupNumber);
    }

    public void handlePendingNotification(NotificationEvent notificationEvent, boolean didSwitchMemberContext) {
        this.pendingNotificationEvent = notificationEvent;
        // Kept so the navigation that runs after the asynchronous mark-read call can use the same
        // flag.
        this.didSwitchMemberContextForPendingNotification = didSwitchMemberContext;

        //Make items appear as though they were read even if they come in as pending notifications
        int notificationId = pendingNotificationEvent.getNotificationId();
        // For example, an id of 0 skips the mark-read request and navigates at once, while an id
        // of 5 waits for onNotificationListUpdateComplete before navigating.
        if (notificationId > 0) { //Only notifications with an id can be marked read
            notificationListUpdateForHandledNotificationItemUseCase.updateNotificationListAndMarkRead(notificationId);
        }
        else { //No id, navigate straight to the destination screen
            changeSelectedFamilyMemberIfNecessary(pendingNotificationEvent);
            screenNavigator.toNotificationDestinationScreen(pendingNotificationEvent, didSwitchMemberContext);
            notifyPendingNotificationComplete();
        }
    }

    public void handlePendingAppLinkEvent(AppLinkEvent appLinkEvent) {
        this.pendingAppLinkEvent = appLinkEvent;

        // A resolvable link needs an asynchronous lookup whose result arrives in
        // onAppLinkDetailSuccess or onAppLinkDetailFailure.
        if (appLinkEvent.isResolvable()) {
            appLinkLookupUseCase.getAppLinkDetails(appLinkEvent);
        }
        else { //Cannot resolve the link so just go home
            screenNavigator.toHome(false);
            notifyPendingAppLinkComplete();
        }
    }

    @Override
    public void onAfterLoginDataLoadComplete(boolean familyModeSwitched) {
        for (Listener listener : getListeners()) {
            listener.onCoreApplicationDataReady(familyModeSwitched);
        }
    }

    @Override
    public void onAfterLoginDataLoadError(String error) {
        for (Listener listener : getListeners()) {
            listener.onCoreApplicationDataError(error);
        }
    }

    @Override
    public void onNotificationListUpdateComplete(int notificationId) {
        // Navigates using the stored pending event rather than the id passed to this callback.
        changeSelectedFamilyMemberIfNecessary(pendingNotificationEvent);
        screenNavigator.toNotificationDestinationScreen(pendingNotificationEvent, didSwitchMemberContextForPendingNotification);

        notifyPendingNotificationComplete();
    }

    @Override
    public void onNotificationListUpdateError(String errorMessage, int notificationId) {
        // On error the notification's destination is skipped and the user goes home, but listeners
        // are still told the notification is complete so the activity can end its operation and
        // finish.
        screenNavigator.toHome(false);

        notifyPendingNotificationComplete();
    }

    private void notifyPendingNotificationComplete() {
        for (Listener listener : getListeners()) {
            listener.onPendingNotificationComplete();
        }
    }

    /**
     * Selects a different family member only when the payload has a memberCode that differs,
     * ignoring case, from the selected member's code; a code of "ab12" against a selected "AB12"
     * changes nothing.
     */
    private void changeSelectedFamilyMemberIfNecessary(NotificationEvent notificationEvent) {
        if (notificationEvent.getDataPayload().containsKey("memberCode")) {
            String memberCode = (String) notificationEvent.getDataPayload().get("memberCode");
            if (!applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier().getMemberCode().equalsIgnoreCase(memberCode)) {
                applicationMemberContext.setSelectedFamilyMember(memberCode);
            }
        }
    }

    @Override
    public void onAppLinkDetailSuccess(AppLink appLink) {
        screenNavigator.toAppLinkDestinationScreen(appLink);

        notifyPendingAppLinkComplete();
    }

    @Override
    public void onAppLinkDetailFailure(String errorMessage) {
        // A failed lookup is handled like a link that cannot be resolved: the user goes home and
        // the link counts as complete.
        screenNavigator.toHome(false);

        notifyPendingAppLinkComplete();
    }

    private void notifyPendingAppLinkComplete() {
        for (Listener listener : getListeners()) {
            listener.onPendingAppLinkComplete();
        }
    }

    /**
     * Besides these results, listeners receive operation count callbacks through
     * OperationCountListener.
     */
    interface Listener extends OperationCountListener {
        void onCoreApplicationDataReady(boolean familyModeSwitched);
        void onCoreApplicationDataError(String error);
        void onPendingNotificationComplete();
        void onPendingAppLinkComplete();
    }
}
