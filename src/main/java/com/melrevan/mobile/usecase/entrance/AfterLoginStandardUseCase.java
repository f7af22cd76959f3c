/*
 * Runs the post-login load sequence. loadAfterLoginData fetches the member context, and the
 * callbacks this object registered for itself in the constructor carry on from there. It may first
 * switch to a member group picked by a pending notification or by a saved default-group
 * preference. It then caches the context and starts the contact, push-token and feature loads.
 * Only a successful feature load completes the sequence, while a member-context, switch or feature
 * error ends it. Both outcomes reach this class's own listeners through the UI thread poster.
 */
package com.melrevan.mobile.usecase.entrance;

import android.content.SharedPreferences;
import android.os.Build;

import com.melrevan.mobile.BuildConfig;
import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.common.util.DeviceInfoHelper;
import com.melrevan.mobile.data.models.appinfo.VersionInfo;
import com.melrevan.mobile.data.models.contact.ContactInformation;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.notifications.NotificationsUserDeviceInfo;
import com.melrevan.mobile.usecase.BaseObservableUseCase;
import com.melrevan.mobile.usecase.contact.ContactInformationUseCase;
import com.melrevan.mobile.usecase.features.FeaturesUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;
import com.melrevan.mobile.usecase.notifications.PushUserUseCase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

public class AfterLoginStandardUseCase extends BaseObservableUseCase<AfterLoginStandardUseCase.Listener> implements MemberContextUseCase.Listener, SwitchMemberContextUseCase.Listener, ContactInformationUseCase.Listener, FeaturesUseCase.Listener, PushUserUseCase.Listener {
    /**
     * Holds the default-group preference, stored under two keys: a group number and a group name.
     */
    private final SharedPreferences preferences;
    private final ApplicationMemberContext applicationMemberContext;
    private final MemberContextUseCase memberContextUseCase;
    private final SwitchMemberContextUseCase switchMemberContextUseCase;
    private final ContactInformationUseCase contactInformationUseCase;
    private final PushUserUseCase pushUserUseCase;
    private final FeaturesUseCase featuresUseCase;
    /**
     * Group number of the notification to open after login. Empty means there is none, and null is
     * also skipped by the check in onMemberContextResult.
     */
    private String pendingNotificationGroupNumber = "";
    /**
     * Sent to listeners on completion. It is true only when a switch was made for the pending
     * notification's group, never for the default preference.
     */
    private boolean didSwitchMemberContextForPendingNotification;

    public AfterLoginStandardUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster,
                                     ApplicationMemberContext applicationMemberContext, MemberContextUseCase memberContextUseCase,
                                     SwitchMemberContextUseCase switchMemberContextUseCase, PushUserUseCase pushUserUseCase,
                                     ContactInformationUseCase contactInformationUseCase, FeaturesUseCase featuresUseCase,
                                     SharedPreferences preferences) {
        super(backgroundThreadPoster, uiThreadPoster);

        this.applicationMemberContext = applicationMemberContext;
        this.memberContextUseCase = memberContextUseCase;
        this.switchMemberContextUseCase = switchMemberContextUseCase;
        this.pushUserUseCase = pushUserUseCase;
        this.contactInformationUseCase = contactInformationUseCase;
        this.featuresUseCase = featuresUseCase;
        this.preferences = preferences;
        // Because of these registrations, each collaborator's results arrive in the callbacks
        // below, which drive the load step by step.
        memberContextUseCase.registerListener(this);
        switchMemberContextUseCase.registerListener(this);
        pushUserUseCase.registerListener(this);
        contactInformationUseCase.registerListener(this);
        featuresUseCase.registerListener(this);
    }

    /**
     * Resetting the flag keeps a switch made during an earlier load from being reported for this
     * one.
     */
    public void loadAfterLoginData(String pendingNotificationGroupNumber) {
        this.pendingNotificationGroupNumber = pendingNotificationGroupNumber;
        didSwitchMemberContextForPendingNotification = false;
        // Get the member context
        memberContextUseCase.getMemberContext();
    }

    @Override
    public void onMemberContextResult(MemberContext memberContext) {
        // Precedence is the notification group first, then the default preference, then the
        // context as fetched. Example: pending "A12" matching index 2 switches to index 2, and the
        // preference is never read or cleared.
        if (pendingNotificationGroupNumber != null && !pendingNotificationGroupNumber.isEmpty()) {
            // Let's try to see if the member context contains that member group before we do other stuff.

            // Don't reset the default group preference in this case; only switch to the group
            // of the pending notification.
            int switchContextIndex = getIndexInMemberContextForGroupNumber(memberContext, pendingNotificationGroupNumber);
            // A miss (-1) falls through to the default-group check and leaves the flag false.
            if (switchContextIndex >= 0) {
                didSwitchMemberContextForPendingNotification = true;
                switchMemberContextUseCase.switchMemberContext(switchContextIndex);
                // Loading resumes in onMemberContextSwitchResult with the switched context, so
                // continuing here would start the loads twice.
                return;
            }
        }
        // Check for a preference for the default group
        if(preferences.contains("default_group_number_preference")) {
            // Check if default group is empty
            String preferredGroupNumber = preferences.getString("default_group_number_preference", "");
            // The key can exist with an empty value. Such a preference counts as absent and is
            // removed along with its name key.
            if (preferredGroupNumber.isEmpty()) {
                // If it is, clear out the keys associated with the default group
                resetDefaultGroupNumberPreference();
                continueLoadAfterLoginDataWithMemberContext(memberContext);
                return;
            }

            // Let's try to see if the member context contains that member group
            int switchContextIndex = getIndexInMemberContextForGroupNumber(memberContext, preferredGroupNumber);
            if (switchContextIndex >= 0) {
                // If it does, let's trigger a switch and wait for that to complete
                switchMemberContextUseCase.switchMemberContext(switchContextIndex);
                // As with the notification switch, the remaining loads start from
                // onMemberContextSwitchResult.
                return;
            }
            //  If the memberContext does not contain the preferred group, let's clear the default preference
            // and continue loading with the member context
            resetDefaultGroupNumberPreference();
        }
        // Reached when no pending group matched and the preference is missing, empty or names a
        // group this member no longer has.
        continueLoadAfterLoginDataWithMemberContext(memberContext);
    }

    @Override
    public void onMemberContextError(String errorMessage) {
        notifyAfterLoginDataLoadError(errorMessage);
    }

    /**
     * Linear, case-insensitive search that returns the first matching index, or -1 when nothing
     * matches or the list is empty. Example: groups "g1", "G2" and number "g2" give 1.
     */
    private int getIndexInMemberContextForGroupNumber(MemberContext memberContext, String groupNumber) {
        for (int i = 0; i < memberContext.getMemberGroupList().size(); i++) {
            if (groupNumber.equalsIgnoreCase(memberContext.getMemberGroupList().get(i).getGroup().getGroupNumber())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shared end of the unswitched path and the switch callback. The chosen context is cached
     * before the three loads start, and those loads run independently of each other.
     */
    private void continueLoadAfterLoginDataWithMemberContext(MemberContext memberContext) {
        // Cache the member context for later use
        applicationMemberContext.setMemberContext(memberContext);

        // Start loading subsequent data
        contactInformationUseCase.getContactInformation();
        // The token fetch is asynchronous, and its outcome is only logged. It neither delays nor
        // fails the load.
        processPushNotificationSetup();
        featuresUseCase.loadFeatures();
    }

    @Override
    public void onFeaturesReady() {
        // Completion depends only on features, so contact information and push registration may
        // still be in flight.
        notifyAfterLoginDataLoadComplete();
    }

    @Override
    public void onFeaturesError(String errorMessage) {
        notifyAfterLoginDataLoadError(errorMessage);
    }

    /**
     * Contact information results and failures have no effect on the after-login outcome.
     */
    @Override
    public void onContactInformationError(String errorMessage) {
        // noop
    }

    @Override
    public void onContactInformationResult(ContactInformation contactInformation) {
        // noop
    }

    /**
     * Removes the group number and name together, so a stale name is not left without its number.
     * Each contains() check skips the edit when that key is absent.
     */
    private void resetDefaultGroupNumberPreference() {
        if(preferences.contains("default_group_number_preference")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("default_group_number_preference");
            editor.apply();
        }
        if(preferences.contains("default_group_name_preference")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("default_group_name_preference");
            editor.apply();
        }
    }

    @Override
    public void onMemberContextSwitchResult(MemberContext memberContext) {
        // Both switch paths, notification and preference, arrive here with the context after the
        // switch.
        continueLoadAfterLoginDataWithMemberContext(memberContext);
    }

    @Override
    public void onMemberContextSwitchError(String errorMessage) {
        // A failed switch ends the load with an error instead of falling back to the unswitched
        // context.
        notifyAfterLoginDataLoadError(errorMessage);
    }

    private void processPushNotificationSetup() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the device is not registered for push, and the login load
                        // carries on.
                        if (task.isSuccessful()) {
                            // Get new FCM registration token
                            String token = task.getResult();

                            // Bundles the device name, OS release, app version and token for push
                            // registration.
                            NotificationsUserDeviceInfo notificationsUserDeviceInfo = new NotificationsUserDeviceInfo(
                                    DeviceInfoHelper.getDeviceName(),
                                    Build.VERSION.RELEASE,
                                    VersionInfo.from(BuildConfig.VERSION_NAME),
                                    token);

                            pushUserUseCase.submitPushUserInfo(notificationsUserDeviceInfo);
                        } else {
                            Timber.e("Fetching FCM registration token failed");
                            Timber.e(task.getException());
                        }
                    }
                });
    }

    @Override
    public void onPushUserSuccess(String message) {
        // Push registration outcomes are logged only.
        Timber.i(message);
    }

    @Override
    public void onPushUserError(String errorMessage) {
        Timber.e(errorMessage);
    }

    private void notifyAfterLoginDataLoadComplete() {
        // Listener calls go through the UI poster whichever thread delivered the triggering
        // callback.
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onAfterLoginDataLoadComplete(didSwitchMemberContextForPendingNotification);
            }
        });
    }

    private void notifyAfterLoginDataLoadError(final String errorMessage) {
        getUiThreadPoster().post(() -> {
            for (Listener l : getListeners()) {
                l.onAfterLoginDataLoadError(errorMessage);
            }
        });
    }

    public interface Listener {
        /**
         * didSwitchMemberContext is true only when the pending notification's group was switched
         * to.
         */
        void onAfterLoginDataLoadComplete(boolean didSwitchMemberContext);
        void onAfterLoginDataLoadError(String errorMessage);
    }
}
