/*
 * Gives the screens of one activity a single place to get their collaborators. It pairs the
 * app-wide CompositionRoot with the FragmentActivity it was built for. Most getters forward
 * straight to the composition root and keep nothing here, so a repeated call returns whatever the
 * root returns. Resources, the permission manager and preferences come from the held activity
 * instead. The permission manager is the only object this class creates and caches, and it does so
 * lazily on first request.
 */
package com.melrevan.mobile.common.dependencyinjection;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.notifications.NotificationEventBus;
import com.melrevan.mobile.usecase.account.EmailChangeUseCase;
import com.melrevan.mobile.usecase.account.PasswordChangeUseCase;
import com.melrevan.mobile.usecase.account.UserAccountLookupUseCase;
import com.melrevan.mobile.usecase.account.UsernameAvailabilityUseCase;
import com.melrevan.mobile.usecase.account.UsernameChangeUseCase;
import com.melrevan.mobile.usecase.account.eob.EobSettingsLookupUseCase;
import com.melrevan.mobile.usecase.account.eob.EobSettingsUpdateUseCase;
import com.melrevan.mobile.usecase.accumulators.AccumulatorUseCase;
import com.melrevan.mobile.usecase.accumulators.BenefitSummaryFileUseCase;
import com.melrevan.mobile.usecase.appinfo.AppVersionUseCase;
import com.melrevan.mobile.usecase.applinks.AppLinkLookupUseCase;
import com.melrevan.mobile.usecase.claims.ClaimDetailUseCase;
import com.melrevan.mobile.usecase.claims.ClaimListUseCase;
import com.melrevan.mobile.usecase.claims.EobFileUseCase;
import com.melrevan.mobile.usecase.confirmpassword.ConfirmPasswordUseCase;
import com.melrevan.mobile.usecase.contact.ContactInformationUseCase;
import com.melrevan.mobile.usecase.content.ContentUpdateUseCase;
import com.melrevan.mobile.usecase.entrance.AfterLoginStandardUseCase;
import com.melrevan.mobile.usecase.flex.FlexAccountBalancesUseCase;
import com.melrevan.mobile.usecase.idcard.IdCardUseCase;
import com.melrevan.mobile.usecase.login.LoginUseCase;
import com.melrevan.mobile.usecase.login.PasswordResetUseCase;
import com.melrevan.mobile.usecase.login.UsernameRecoveryUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;
import com.melrevan.mobile.usecase.notifications.DeleteNotificationItemUseCase;
import com.melrevan.mobile.usecase.notifications.DeleteNotificationListUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationItemUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationListRefreshUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationListUpdateForHandledNotificationItemUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationListUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationMarkAsReadUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationPreferencesLookupUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationPreferencesUpdateUseCase;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsLookupUseCase;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsUpdateUseCase;
import com.melrevan.mobile.usecase.providers.ProviderDirectoryUseCase;
import com.melrevan.mobile.usecase.registration.CreateAccountUseCase;
import com.melrevan.mobile.usecase.registration.SignupFinalizePhiAgreementUseCase;
import com.melrevan.mobile.usecase.registration.SignupIssueUseCase;
import com.melrevan.mobile.usecase.registration.VerifyMemberUseCase;

/**
 * Class for managing dependencies within a Android activity.
 */
public class ActivityCompositionRoot {
    /**
     * Root that every forwarding getter below delegates to. It is the source of all event buses,
     * session, cache, repository, feature settings and use cases handed out by this class.
     */
    private final CompositionRoot compositionRoot;

    /**
     * Activity this root serves, used by getResources, getPermissionManager and getPreferences.
     * Holding this reference keeps the activity reachable for as long as this object is
     * referenced.
     */
    private final FragmentActivity activity;

    /**
     * Null until the first getPermissionManager call, which creates it. After that it is reused
     * for the life of this object.
     */
    private PermissionManager permissionManager;

    /**
     * Both arguments are stored as given, with no checks. A null activity only fails later, when
     * getResources, getPermissionManager or getPreferences dereference it.
     */
    public ActivityCompositionRoot(CompositionRoot compositionRoot, FragmentActivity activity) {
        this.compositionRoot = compositionRoot;
        this.activity = activity;
    }

    /**
     * Exposes the underlying root so callers can reach members that this class does not forward.
     */
    public CompositionRoot getCompositionRoot() {
        return compositionRoot;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Read from the activity on each call rather than cached here.
     */
    public Resources getResources() {
        return activity.getResources();
    }

    /**
     * The buses, session data, cache, member context and content repository are not stored here.
     * Each call asks the composition root again, so callers get whatever instance the root decides
     * to hand out.
     */
    public DialogEventBus getDialogEventBus() {
        return compositionRoot.getDialogEventBus();
    }

    public NotificationEventBus getNotificationEventBus() {
        return compositionRoot.getNotificationEventBus();
    }

    public SessionData getSessionData() {
        return compositionRoot.getSessionData();
    }

    public ApplicationDataCache getApplicationDataCache() {
        return compositionRoot.getApplicationDataCache();
    }

    public ApplicationMemberContext getApplicationMemberContext() {
        return compositionRoot.getApplicationMemberContext();
    }

    public ContentRepository getContentRepository() {
        return compositionRoot.getContentRepository();
    }

    /**
     * The first call builds a PermissionManager around the held activity, and later calls return
     * that same instance. The null check and the assignment are not synchronized, so this expects
     * all calls to come from one thread.
     */
    public PermissionManager getPermissionManager() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager(this.getActivity());
        }
        return permissionManager;
    }

    /**
     * Package-private. It casts the held activity to BaseActivity to reach that class's
     * preferences, so it throws ClassCastException if this root was built with any other
     * FragmentActivity.
     */
    SharedPreferences getPreferences() {
        return ((BaseActivity) this.getActivity()).getPreferences();
    }

    /**
     * Feature settings and every use-case getter from here to the end forward unchanged to the
     * composition root. This class adds no state, checks or ordering around them.
     */
    public FeatureSettings getFeatureSettings() {
        return compositionRoot.getFeatureSettings();
    }

    public AppVersionUseCase getAppVersionUseCase() {
        return compositionRoot.getAppVersionUseCase();
    }

    public ContentUpdateUseCase getContentUpdateUseCase() {
        return compositionRoot.getContentUpdateUseCase();
    }

    /**
     * Login, registration and account recovery use cases are exposed one by one. Any order in
     * which a screen must call them is enforced by the callers, not here.
     */
    public LoginUseCase getLoginUseCase() {
        return compositionRoot.getLoginUseCase();
    }

    public AfterLoginStandardUseCase getAfterLoginStandardUseCase() {
        return compositionRoot.getAfterLoginStandardUseCase();
    }

    public VerifyMemberUseCase getVerifyMemberUseCase() {
        return compositionRoot.getVerifyMemberUseCase();
    }

    public SignupIssueUseCase getSignupIssueUseCase() {
        return compositionRoot.getSignupIssueUseCase();
    }

    public CreateAccountUseCase getCreateAccountUseCase() {
        return compositionRoot.getCreateAccountUseCase();
    }

    public ConfirmPasswordUseCase getConfirmPasswordUseCase() {
        return compositionRoot.getConfirmPasswordUseCase();
    }

    public MemberContextUseCase getMemberContextUseCase() {
        return compositionRoot.getMemberContextUseCase();
    }

    public SwitchMemberContextUseCase getSwitchMemberContextUseCase() {
        return compositionRoot.getSwitchMemberContextUseCase();
    }

    public UsernameRecoveryUseCase getUsernameRecoveryUseCase() {
        return compositionRoot.getUsernameRecoveryUseCase();
    }

    public PasswordResetUseCase getPasswordResetUseCase() {
        return compositionRoot.getPasswordResetUseCase();
    }

    /**
     * The account lookup and change use cases (username, email, password) are independent
     * pass-throughs. Availability checks and changes are not linked by this class.
     */
    public UserAccountLookupUseCase getUserAccountLookupUseCase() {
        return compositionRoot.getUserAccountLookupUseCase();
    }

    public UsernameAvailabilityUseCase getUsernameAvailabilityUseCase() {
        return compositionRoot.getUsernameAvailabilityUseCase();
    }

    public UsernameChangeUseCase getUsernameChangeUseCase() {
        return compositionRoot.getUsernameChangeUseCase();
    }

    public EmailChangeUseCase getEmailChangeUseCase() {
        return compositionRoot.getEmailChangeUseCase();
    }

    public PasswordChangeUseCase getPasswordChangeUseCase() {
        return compositionRoot.getPasswordChangeUseCase();
    }

    /**
     * Claim list, claim detail and EOB file use cases are also pass-throughs. Passing data from
     * the list to the detail screen is the caller's job.
     */
    public ClaimListUseCase getClaimListUseCase() {
        return compositionRoot.getClaimListUseCase();
    }

    public ClaimDetailUseCase getClaimDetailUseCase() {
        return compositionRoot.getClaimDetailUseCase();
    }

    public EobFileUseCase getEobFileUseCase() {
        return compositionRoot.getEobFileUseCase();
    }

    public IdCardUseCase getIdCardUseCase() {
        return compositionRoot.getIdCardUseCase();
    }

    public FlexAccountBalancesUseCase getFlexAccountBalancesUseCase() {
        return compositionRoot.getFlexAccountBalancesUseCase();
    }

    /**
     * The PHI lookup, update and signup-finalize use cases are fetched separately, so a screen
     * that reads and then writes authorizations needs two getters.
     */
    public PhiAuthorizationsLookupUseCase getPhiAuthorizationsLookupUseCase() {
        return compositionRoot.getPhiAuthorizationsLookupUseCase();
    }

    public PhiAuthorizationsUpdateUseCase getPhiAuthorizationsUpdateUseCase() {
        return compositionRoot.getPhiAuthorizationsUpdateUseCase();
    }

    public SignupFinalizePhiAgreementUseCase getSignupFinalizePhiAgreementUseCase() {
        return compositionRoot.getSignupFinalizePhiAgreementUseCase();
    }

    public ContactInformationUseCase getContactInformationUseCase() {
        return compositionRoot.getContactInformationUseCase();
    }

    /**
     * The accumulator, benefit summary file and provider directory use cases come straight from
     * the root, with nothing added around them.
     */
    public AccumulatorUseCase getAccumulatorUseCase() {
        return compositionRoot.getAccumulatorUseCase();
    }

    public BenefitSummaryFileUseCase getBenefitSummaryFileUseCase() {
        return compositionRoot.getBenefitSummaryFileUseCase();
    }

    public ProviderDirectoryUseCase getProviderDirectoryUseCase() {
        return compositionRoot.getProviderDirectoryUseCase();
    }

    /**
     * The notification use cases (list, refresh, mark-as-read, delete, item and preferences) are
     * forwarded separately. Nothing here combines them or orders their calls, so callers decide
     * how they are sequenced.
     */
    public NotificationListUseCase getNotificationListUseCase() {
        return compositionRoot.getNotificationListUseCase();
    }

    public NotificationListRefreshUseCase getNotificationListRefreshUseCase() {
        return compositionRoot.getNotificationListRefreshUseCase();
    }

    public NotificationMarkAsReadUseCase getNotificationMarkAsReadUseCase() {
        return compositionRoot.getNotificationMarkAsReadUseCase();
    }

    public DeleteNotificationItemUseCase getDeleteNotificationItemUseCase() {
        return compositionRoot.getDeleteNotificationItemUseCase();
    }

    public DeleteNotificationListUseCase getDeleteNotificationListUseCase() {
        return compositionRoot.getDeleteNotificationListUseCase();
    }

    public NotificationItemUseCase getNotificationItemUseCase() {
        return compositionRoot.getNotificationItemUseCase();
    }

    /**
     * Forwarded under the same name as on CompositionRoot, so renaming it means changing both
     * classes and every caller.
     */
    public NotificationListUpdateForHandledNotificationItemUseCase getNotificationListUpdateForHandledNotificationItemUseCase() {
        return compositionRoot.getNotificationListUpdateForHandledNotificationItemUseCase();
    }

    public NotificationPreferencesLookupUseCase getNotificationPreferencesLookupUseCase() {
        return compositionRoot.getNotificationPreferencesLookupUseCase();
    }

    public NotificationPreferencesUpdateUseCase getNotificationPreferencesUpdateUseCase() {
        return compositionRoot.getNotificationPreferencesUpdateUseCase();
    }

    /**
     * EOB settings lookup and update are separate getters, in the same lookup/update pattern as
     * the PHI and notification preferences use cases.
     */
    public EobSettingsLookupUseCase getEobSettingsLookupUseCase() {
        return compositionRoot.getEobSettingsLookupUseCase();
    }

    public EobSettingsUpdateUseCase getEobSettingsUpdateUseCase() {
        return compositionRoot.getEobSettingsUpdateUseCase();
    }

    /**
     * Last forwarding getter. Exposing another use case means adding a matching getter on
     * CompositionRoot and a one-line forwarder like this one.
     */
    public AppLinkLookupUseCase getAppLinkLookupUseCase() {
        return compositionRoot.getAppLinkLookupUseCase();
    }
}
