package com.melrevan.mobile.common.dependencyinjection;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.common.cache.ApplicationDataCache;
import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.db.AsrDatabase;
import com.melrevan.mobile.data.db.ContentDatabase;
import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.networking.RetrofitClientInstance;
import com.melrevan.mobile.networking.endpoints.account.EmailChangeEndpoint;
import com.melrevan.mobile.networking.endpoints.account.PasswordChangeEndpoint;
import com.melrevan.mobile.networking.endpoints.account.UserInfoEndpoint;
import com.melrevan.mobile.networking.endpoints.account.UsernameAvailabilityEndpoint;
import com.melrevan.mobile.networking.endpoints.account.UsernameChangeEndpoint;
import com.melrevan.mobile.networking.endpoints.account.eob.EobSettingsLookupEndpoint;
import com.melrevan.mobile.networking.endpoints.account.eob.EobSettingsUpdateEndpoint;
import com.melrevan.mobile.networking.endpoints.accumulators.AccumulatorEndpoint;
import com.melrevan.mobile.networking.endpoints.accumulators.BenefitSummaryFileEndpoint;
import com.melrevan.mobile.networking.endpoints.appinfo.AppVersionEndpoint;
import com.melrevan.mobile.networking.endpoints.applinks.AppLinkLookupEndpoint;
import com.melrevan.mobile.networking.endpoints.claims.ClaimDetailEndpoint;
import com.melrevan.mobile.networking.endpoints.claims.ClaimListEndpoint;
import com.melrevan.mobile.networking.endpoints.claims.EobFileEndpoint;
import com.melrevan.mobile.networking.endpoints.contact.ContactEndpoint;
import com.melrevan.mobile.networking.endpoints.content.ContentEndpoint;
import com.melrevan.mobile.networking.endpoints.features.FeaturesEndpoint;
import com.melrevan.mobile.networking.endpoints.flex.FlexibleSpendingEndpoint;
import com.melrevan.mobile.networking.endpoints.idcard.IdCardEndpoint;
import com.melrevan.mobile.networking.endpoints.login.TokenEndpoint;
import com.melrevan.mobile.networking.endpoints.login.UpdateSessionEndpoint;
import com.melrevan.mobile.networking.endpoints.login.forgot.ForgotUsernameEndpoint;
import com.melrevan.mobile.networking.endpoints.login.forgot.PasswordResetEndpoint;
import com.melrevan.mobile.networking.endpoints.membercontext.MemberAuthorizedViewsEndpoint;
import com.melrevan.mobile.networking.endpoints.membercontext.MembersForUserEndpoint;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationDeleteItemEndpoint;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationDeleteListEndpoint;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationItemEndpoint;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationListEndpoint;
import com.melrevan.mobile.networking.endpoints.notifications.NotificationPreferencesEndpoint;
import com.melrevan.mobile.networking.endpoints.notifications.PushUserEndpoint;
import com.melrevan.mobile.networking.endpoints.phi.PhiAuthorizationsEndpoint;
import com.melrevan.mobile.networking.endpoints.providers.ProviderDirectoryEndpoint;
import com.melrevan.mobile.networking.endpoints.registration.CreateAccountEndpoint;
import com.melrevan.mobile.networking.endpoints.registration.ReportSignUpIssueEndpoint;
import com.melrevan.mobile.networking.endpoints.registration.VerifyMemberEndpoint;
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
import com.melrevan.mobile.usecase.features.FeaturesUseCase;
import com.melrevan.mobile.usecase.flex.FlexAccountBalancesUseCase;
import com.melrevan.mobile.usecase.idcard.IdCardUseCase;
import com.melrevan.mobile.usecase.login.LoginUseCase;
import com.melrevan.mobile.usecase.login.PasswordResetUseCase;
import com.melrevan.mobile.usecase.login.UsernameRecoveryUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberAuthorizedViewsUseCaseSync;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;
import com.melrevan.mobile.usecase.membercontext.MembersForUserUseCaseSync;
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
import com.melrevan.mobile.usecase.notifications.PushUserUseCase;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsLookupUseCase;
import com.melrevan.mobile.usecase.phi.PhiAuthorizationsUpdateUseCase;
import com.melrevan.mobile.usecase.providers.ProviderDirectoryUseCase;
import com.melrevan.mobile.usecase.registration.CreateAccountUseCase;
import com.melrevan.mobile.usecase.registration.SignupFinalizePhiAgreementUseCase;
import com.melrevan.mobile.usecase.registration.SignupIssueUseCase;
import com.melrevan.mobile.usecase.registration.VerifyMemberUseCase;

import retrofit2.Retrofit;

/**
 * Hand-written composition root that wires use cases, repositories and Retrofit endpoints. Objects
 * that must exist once per process (thread posters, event buses, data cache, data fetch guard,
 * session and member context) are always taken from the application and only handed out here.
 * Every use case, sync helper, repository and endpoint getter below builds a new object on each
 * call, so two callers never share use case state. When adding a getter, keep that split: anything
 * that needs a single shared instance belongs in the application and is only read here.
 */
public class CompositionRoot {

    /**
     * The application.
     */
    private AsrMemberApplication application;

    /**
     * The uiThreadPoster must be used to return processed results to the main thread, which always runs on UI.
     */
    private final UiThreadPoster uiThreadPoster;

    /**
     * The backgroundThreadPoster must be used to run use cases off the main thread.
     */
    private final BackgroundThreadPoster backgroundThreadPoster;

    /**
     * Constructor.
     * @param application the application.
     */
    public CompositionRoot(AsrMemberApplication application) {
        this.application = application;
        // The posters are read once and reused by every use case this root builds. The application
        // must have created them before a CompositionRoot is constructed, because they are never
        // read again.
        this.backgroundThreadPoster = application.getBackgroundThreadPoster();
        this.uiThreadPoster = application.getUiThreadPoster();
    }

    //-----------------------------------------------------------------------
    // Items never created here - used where we want to have only instance.
    //-----------------------------------------------------------------------
    /**
     * Return the Shared Preferences object for the application.
     * @return the shared preferences object.
     */
    public SharedPreferences getSharedPreferences() {
        // This opens the package's default preferences file. getMemberContextUseCase opens the
        // same file through the application context. As a result, the after-login, member context,
        // username change and email change use cases all receive one shared preferences file.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * Return the Dialog Event Bus object for the application.
     * @return the dialog event bus object.
     */
    public DialogEventBus getDialogEventBus() {
        // The event bus belongs to the application, so publishers and subscribers that get it from
        // different CompositionRoot instances meet on the same bus.
        return application.getDialogEventBus();
    }

    /**
     * Return the NotificationEventBus object for the application.
     * @return the NotificationEventBus object.
     */
    public NotificationEventBus getNotificationEventBus() {
        // Same rule as the dialog bus: there is one shared instance. The handled-notification use
        // case posts through this bus.
        return application.getNotificationEventBus();
    }

    /**
     * Return the Session data for the application.
     * @return the session data.
     */
    public SessionData getSessionData() {
        // The application object itself is returned, so it must implement SessionData. Session
        // state lives in the application and is shared by every use case and by both Retrofit
        // client getters at the bottom of this class.
        return this.application;
    }

    /**
     * Return the application data cache data for the application.
     * @return the application data cache.
     */
    public ApplicationDataCache getApplicationDataCache() {
        // There is one cache per application. Every use case given it reads and writes the same
        // data.
        return application.getApplicationDataCache();
    }

    /**
     * Return the application member context for the application.
     * @return the member context object for the current member/group context.
     */
    public ApplicationMemberContext getApplicationMemberContext() {
        // This returns the same application object as getSessionData, seen through
        // ApplicationMemberContext. A change made through either view is visible to every holder
        // of the other.
        return this.application;
    }

    /**
     * Return the feature settings from the cache.
     * @return the feature settings.
     */
    public FeatureSettings getFeatureSettings() {
        // The cache is looked up on every call instead of being held here, so callers see whatever
        // the cache holds at that moment. Nothing here refreshes it.
        return application.getApplicationDataCache().getFeatureSettings();
    }

    //-----------------------------------------------------------------------
    // Individual use cases.
    //-----------------------------------------------------------------------
    /**
     * Return an AppVersionUseCase instance.
     * @return a new use case instance.
     */
    public AppVersionUseCase getAppVersionUseCase() {
        return new AppVersionUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                getAppVersionEndpoint()
        );
    }

    /**
     * Return an ContentUpdateUseCase instance.
     *
     * @return a new use case instance.
     */
    public ContentUpdateUseCase getContentUpdateUseCase() {
        // Content goes through ContentDatabase, not AsrDatabase. ContentRepository reads from the
        // same ContentDatabase through its DAO. The content endpoint uses the anonymous client.
        return new ContentUpdateUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                ContentDatabase.getDatabase(application),
                getContentEndpoint());
    }

    /**
     * Return a LoginUseCase instance.
     * @return a new use case instance.
     */
    public LoginUseCase getLoginUseCase() {
        // The token endpoint here uses the anonymous client.
        return new LoginUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                getTokenEndpoint()
        );
    }

    /**
     * Return an AfterLoginStandardUseCase instance.
     * @return a new use case instance.
     */
    public AfterLoginStandardUseCase getAfterLoginStandardUseCase() {
        // Each dependency here is a freshly built use case with its own endpoints. Only the
        // posters, member context and preferences are shared with the rest of the app. Both
        // MemberContextUseCase and SwitchMemberContextUseCase are built here, and each gets its
        // own MemberAuthorizedViewsUseCaseSync and endpoint. SwitchMemberContextUseCase also gets
        // a FeaturesUseCase that is separate from the one passed directly.
        return new AfterLoginStandardUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                getApplicationMemberContext(),
                getMemberContextUseCase(),
                getSwitchMemberContextUseCase(),
                getPushUserUseCase(),
                getContactInformationUseCase(),
                getFeaturesUseCase(),
                getSharedPreferences()
        );
    }

    /**
     * Return a PushUserUseCase instance.
     *
     * @return a new use case instance.
     */
    public PushUserUseCase getPushUserUseCase() {
        return new PushUserUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                getPushUserEndpoint()
        );
    }

    /**
     * Return a FeaturesUseCase instance.
     * @return a new use case instance.
     */
    public FeaturesUseCase getFeaturesUseCase() {
        return new FeaturesUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                getApplicationDataCache(),
                getFeaturesEndpoint()
        );
    }

    /**
     * Return an VerifyMemberUseCase instance.
     * @return a new use case instance.
     */
    public VerifyMemberUseCase getVerifyMemberUseCase() {
        return new VerifyMemberUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                getVerifyMemberEndpoint()
        );
    }

    /**
     * Return an SignupIssueUseCase instance.
     * @return a new use case instance.
     */
    public SignupIssueUseCase getSignupIssueUseCase() {
        return new SignupIssueUseCase(
                backgroundThreadPoster,
                uiThreadPoster,
                getReportSignUpIssueEndpoint()
        );
    }

    /**
     * Return a CreateAccountUseCase instance.
     * @return a new use case instance.
     */
    public CreateAccountUseCase getCreateAccountUseCase() {
        return new CreateAccountUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getCreateAccountEndpoint()
        );
    }

    /**
     * Return a ConfirmPasswordUseCase instance.
     * @return a new use case instance.
     */
    public ConfirmPasswordUseCase getConfirmPasswordUseCase() {
        // The token endpoint here uses the anonymous client, the same one LoginUseCase gets. The
        // session data is the application object.
        return new ConfirmPasswordUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getTokenEndpoint(),
                this.getSessionData()
        );
    }

    /**
     * Return a MemberContextUseCase instance.
     * @return a new use case instance.
     */
    public MemberContextUseCase getMemberContextUseCase() {
        // The preferences are opened from the application context rather than through
        // getSharedPreferences, but they resolve to the same default file. The two sync helpers
        // are new instances used only by this use case.
        return new MemberContextUseCase(
                    this.backgroundThreadPoster,
                    this.uiThreadPoster,
                    this.getApplicationMemberContext(),
                    this.getMembersForUserUseCaseSync(),
                    this.getMemberAuthorizedViewsUseCaseSync(),
                    PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext())
                );
    }

    /**
     * Return a SwitchMemberContextUseCase instance.
     * @return a new use case instance.
     */
    public SwitchMemberContextUseCase getSwitchMemberContextUseCase() {
        // The member context is the application object, and the data cache is the application's
        // single cache. Both are shared with every other holder. The authorized-views helper and
        // FeaturesUseCase are new instances.
        return new SwitchMemberContextUseCase(
                    this.backgroundThreadPoster,
                    this.uiThreadPoster,
                    this.getApplicationMemberContext(),
                    this.getApplicationDataCache(),
                    this.getUpdateSessionEndpoint(),
                    this.getMemberAuthorizedViewsUseCaseSync(),
                    this.getFeaturesUseCase()
                );
    }

    // Not public - they are pieces of the MemberContextUseCase and
    // SwitchMemberContextUseCase.
    private MembersForUserUseCaseSync getMembersForUserUseCaseSync() {
        // These are built without thread posters and take only an endpoint. They are handed only
        // to the member context use cases, which do have posters.
        return new MembersForUserUseCaseSync(this.getMembersForUserEndpoint());
    }

    private MemberAuthorizedViewsUseCaseSync getMemberAuthorizedViewsUseCaseSync() {
        return new MemberAuthorizedViewsUseCaseSync(this.getMemberAuthorizedViewsEndpoint());
    }

    /**
     * Return a UsernameRecoveryUseCase instance.
     * @return a new use case instance.
     */
    public UsernameRecoveryUseCase getUsernameRecoveryUseCase() {
        return new UsernameRecoveryUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getForgotUsernameEndpoint()
        );
    }

    /**
     * Return a PasswordResetUseCase instance.
     * @return a new use case instance.
     */
    public PasswordResetUseCase getPasswordResetUseCase() {
        return new PasswordResetUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getPasswordResetEndpoint()
        );
    }

    /**
     * Return a UserAccountLookupUseCase instance.
     * @return a new use case instance.
     */
    public UserAccountLookupUseCase getUserAccountLookupUseCase() {
        return new UserAccountLookupUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getUserInfoEndpoint()
        );
    }

    /**
     * Return a UsernameAvailabilityUseCase instance.
     * @return a new use case instance.
     */
    public UsernameAvailabilityUseCase getUsernameAvailabilityUseCase() {
        return new UsernameAvailabilityUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getUsernameAvailabilityEndpoint()
        );
    }

    /**
     * Return a UsernameChangeUseCase instance.
     * @return a new use case instance.
     */
    public UsernameChangeUseCase getUsernameChangeUseCase() {
        // This mixes the token endpoint, which uses the anonymous client, with the username change
        // endpoint, which uses the authenticated client. The application is passed as the object
        // itself rather than through one of the interface getters above.
        return new UsernameChangeUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getTokenEndpoint(),
                this.getUsernameChangeEndpoint(),
                this.application,
                this.getSharedPreferences()
        );
    }

    /**
     * Return an EmailChangeUseCase instance.
     * @return a new use case instance.
     */
    public EmailChangeUseCase getEmailChangeUseCase() {
        // Besides its own endpoint, this receives the username change endpoint and the token
        // endpoint. It therefore uses both anonymous and authenticated clients, plus the
        // application and the shared preferences file.
        return new EmailChangeUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getTokenEndpoint(),
                this.getEmailChangeEndpoint(),
                this.getUsernameChangeEndpoint(),
                this.application,
                this.getSharedPreferences()
        );
    }

    /**
     * Return a PasswordChangeUseCase instance.
     * @return a new use case instance.
     */
    public PasswordChangeUseCase getPasswordChangeUseCase() {
        return new PasswordChangeUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getPasswordChangeEndpoint()
        );
    }

    /**
     * Return a ClaimListUseCase instance.
     * @return a new use case instance.
     */
    public ClaimListUseCase getClaimListUseCase() {
        // A database handle is fetched from AsrDatabase on every call. The data fetch guard comes
        // from the application, so claim list, claim detail, flex balances and the notification
        // list use cases all share that one guard object.
        return new ClaimListUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                AsrDatabase.getDatabase(application),
                this.application.getDataFetchGuard(),
                this.getClaimListEndpoint()
        );
    }

    /**
     * Return a ClaimDetailUseCase instance.
     * @return a new use case instance.
     */
    public ClaimDetailUseCase getClaimDetailUseCase() {
        return new ClaimDetailUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                AsrDatabase.getDatabase(application),
                this.application.getDataFetchGuard(),
                this.getClaimDetailEndpoint()
        );
    }

    /**
     * Return an EobFileUseCase instance.
     * @return a new use case instance.
     */
    public EobFileUseCase getEobFileUseCase() {
        // getCacheDir is the app's private cache directory. Android may delete files there when
        // storage runs low, so anything written there must be fetchable again. The same directory
        // is also given to the benefit summary and ID card use cases, so file names there share
        // one namespace.
        return new EobFileUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getEobFileEndpoint(),
                application.getCacheDir()
        );
    }

    /**
     * Return an AccumulatorUseCase instance.
     * @return a new use case instance.
     */
    public AccumulatorUseCase getAccumulatorUseCase() {
        return new AccumulatorUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getAccumulatorEndpoint(),
                this.getApplicationDataCache()
        );
    }

    /**
     * Return a BenefitSummaryFileUseCase instance.
     * @return a new use case instance.
     */
    public BenefitSummaryFileUseCase getBenefitSummaryFileUseCase() {
        return new BenefitSummaryFileUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getBenefitSummaryFileEndpoint(),
                application.getCacheDir(),
                this.getApplicationMemberContext().getAppUserMemberIdentifier()
        );
    }

    /**
     * Return a ProviderDirectoryUseCase instance.
     * @return a new use case instance.
     */
    public ProviderDirectoryUseCase getProviderDirectoryUseCase() {
        return new ProviderDirectoryUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getProviderDirectoryEndpoint(),
                this.getApplicationDataCache()
        );
    }

    /**
     * Return an IdCardUseCase instance.
     * @return a new use case instance.
     */
    public IdCardUseCase getIdCardUseCase() {
        return new IdCardUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getIdCardEndpoint(),
                this.getApplicationDataCache(),
                application.getCacheDir()
        );
    }

    /**
     * Return a FlexAccountBalancesUseCase instance.
     * @return a new use case instance.
     */
    public FlexAccountBalancesUseCase getFlexAccountBalancesUseCase() {
        return new FlexAccountBalancesUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                AsrDatabase.getDatabase(application),
                this.application.getDataFetchGuard(),
                this.getFlexibleSpendingEndpoint()
        );
    }

    /**
     * Return a PhiAuthorizationsLookupUseCase instance.
     * @return a new use case instance.
     */
    public PhiAuthorizationsLookupUseCase getPhiAuthorizationsLookupUseCase() {
        return new PhiAuthorizationsLookupUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getPhiAuthorizationsEndpoint(),
                this.getApplicationDataCache()
        );
    }

    /**
     * Return a PhiAuthorizationsUpdateUseCase instance.
     * @return a new use case instance.
     */
    public PhiAuthorizationsUpdateUseCase getPhiAuthorizationsUpdateUseCase() {
        return new PhiAuthorizationsUpdateUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getPhiAuthorizationsEndpoint(),
                this.getApplicationDataCache()
        );
    }

    /**
     * Return a SignupFinalizePhiAgreementUseCase instance.
     * @return a new use case instance.
     */
    public SignupFinalizePhiAgreementUseCase getSignupFinalizePhiAgreementUseCase() {
        // This shares the PHI authorizations endpoint type with the lookup and update use cases
        // but, unlike them, receives no data cache.
        return new SignupFinalizePhiAgreementUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getPhiAuthorizationsEndpoint()
        );
    }

    /**
     * Return a ContactInformationUseCase instance.
     * @return a new use case instance.
     */
    public ContactInformationUseCase getContactInformationUseCase() {
        return new ContactInformationUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getContactEndpoint(),
                this.getApplicationDataCache()
        );
    }

    //---------------------------------------
    // Notifications
    //---------------------------------------

    /**
     * Return a NotificationListUseCase instance.
     * @return a new instance.
     */
    public NotificationListUseCase getNotificationListUseCase() {
        // This and the refresh use case take the same dependencies, including the shared data
        // fetch guard and data cache.
        return new NotificationListUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getNotificationListEndpoint(),
                this.getApplicationMemberContext(),
                this.getApplicationDataCache(),
                application.getDataFetchGuard()
        );
    }

    /**
     * Return a NotificationListRefreshUseCase instance.
     * @return a new instance.
     */
    public NotificationListRefreshUseCase getNotificationListRefreshUseCase() {
        return new NotificationListRefreshUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getNotificationListEndpoint(),
                this.getApplicationMemberContext(),
                this.getApplicationDataCache(),
                application.getDataFetchGuard()
        );
    }

    /**
     * Return a NotificationMarkAsReadUseCase instance.
     * @return a new instance.
     */
    public NotificationMarkAsReadUseCase getNotificationMarkAsReadUseCase() {
        return new NotificationMarkAsReadUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getNotificationItemEndpoint()
        );
    }

    /**
     * Return a DeleteNotificationItemUseCase instance.
     * @return a new instance.
     */
    public DeleteNotificationItemUseCase getDeleteNotificationItemUseCase() {
        return new DeleteNotificationItemUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getNotificationDeleteItemEndpoint(),
                this.getApplicationDataCache()
        );
    }

    /**
     * Return a DeleteNotificationListUseCase instance.
     * @return a new instance.
     */
    public DeleteNotificationListUseCase getDeleteNotificationListUseCase() {
        return new DeleteNotificationListUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getNotificationDeleteListEndpoint(),
                this.getApplicationDataCache()
        );
    }

    /**
     * Return a NotificationListUpdateForHandledNotificationItemUseCase instance.
     * @return a new instance.
     */
    public NotificationListUpdateForHandledNotificationItemUseCase
    getNotificationListUpdateForHandledNotificationItemUseCase() {
        // This builds its own NotificationListUseCase and NotificationMarkAsReadUseCase. It shares
        // the member context, data cache, data fetch guard and notification event bus with
        // everything else built here.
        return new NotificationListUpdateForHandledNotificationItemUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getApplicationMemberContext(),
                this.getApplicationDataCache(),
                application.getDataFetchGuard(),
                this.getNotificationListUseCase(),
                this.getNotificationMarkAsReadUseCase(),
                this.getNotificationEventBus()
        );
    }

    /**
     * Return a NotificationItemUseCase instance.
     * @return a new instance.
     */
    public NotificationItemUseCase getNotificationItemUseCase() {
        // This is the only notification use case with no endpoint. It works from the data cache
        // alone.
        return new NotificationItemUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getApplicationDataCache()
                );
    }

    /**
     * Return a NotificationPreferencesLookupUseCase instance.
     * @return a new instance.
     */
    public NotificationPreferencesLookupUseCase getNotificationPreferencesLookupUseCase() {
        return new NotificationPreferencesLookupUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getNotificationPreferencesEndpoint()
        );
    }

    /**
     * Return a NotificationPreferencesUpdateUseCase instance.
     * @return a new instance.
     */
    public NotificationPreferencesUpdateUseCase getNotificationPreferencesUpdateUseCase() {
        return new NotificationPreferencesUpdateUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getNotificationPreferencesEndpoint()
        );
    }

    /**
     * Return an EobSettingsLookupUseCase instance.
     * @return a new instance.
     */
    public EobSettingsLookupUseCase getEobSettingsLookupUseCase() {
        return new EobSettingsLookupUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getEobSettingsLookupEndpoint()
        );
    }

    /**
     * Return an EobSettingsUpdateUseCase instance.
     * @return a new instance.
     */
    public EobSettingsUpdateUseCase getEobSettingsUpdateUseCase() {
        return new EobSettingsUpdateUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getEobSettingsUpdateEndpoint()
        );
    }

    /**
     * Return an AppLinkLookupUseCase instance.
     * @return a new instance.
     */
    public AppLinkLookupUseCase getAppLinkLookupUseCase() {
        return new AppLinkLookupUseCase(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                this.getAppLinkLookupEndpoint()
        );
    }

    /**
     * Return a ContentRepository instance.
     * @return a new instance.
     */
    public ContentRepository getContentRepository() {
        // The DAO comes from the same ContentDatabase that ContentUpdateUseCase writes through.
        return new ContentRepository(
                this.backgroundThreadPoster,
                this.uiThreadPoster,
                ContentDatabase.getDatabase(application).contentItemDAO());
    }

    //-----------------------------------------------------------------------
    // Endpoint interfaces.
    //-----------------------------------------------------------------------
    /**
     * Return an app version endpoint.
     * @return a new endpoint instance.
     */
    AppVersionEndpoint getAppVersionEndpoint() {
        // The endpoint getters are package-private. Retrofit's create builds a new proxy
        // implementation of the interface on each call, so every use case gets its own endpoint
        // object.
        return getAnonymousRetrofitInstance().create(
                AppVersionEndpoint.class
        );
    }

    /**
     * Return an app Content endpoint.
     *
     * @return a new endpoint instance.
     */
    ContentEndpoint getContentEndpoint() {
        return getAnonymousRetrofitInstance().create(
                ContentEndpoint.class
        );
    }


    /**
     * Return a token endpoint.
     * @return a new endpoint instance.
     */
    TokenEndpoint getTokenEndpoint() {
        return getAnonymousRetrofitInstance().create(
                TokenEndpoint.class
        );
    }

    /**
     * Return a features endpoint.
     * @return a new endpoint instance.
     */
    FeaturesEndpoint getFeaturesEndpoint() {
        return getAuthenticatedRetrofitInstance().create(
                FeaturesEndpoint.class
        );
    }

    /**
     * Return a push user endpoint.
     * @return a new endpoint instance.
     */
    PushUserEndpoint getPushUserEndpoint() {
        return getAuthenticatedRetrofitInstance().create(
                PushUserEndpoint.class
        );
    }

    /**
     * Return a verify member endpoint.
     * @return a new endpoint instance.
     */
    VerifyMemberEndpoint getVerifyMemberEndpoint() {
        return getAnonymousRetrofitInstance().create(
                VerifyMemberEndpoint.class
        );
    }

    /**
     * Return a report sign up issue endpoint.
     * @return a new endpoint instance.
     */
    ReportSignUpIssueEndpoint getReportSignUpIssueEndpoint() {
        return getAnonymousRetrofitInstance().create(
                ReportSignUpIssueEndpoint.class
        );
    }

    /**
     * Return a create account endpoint.
     * @return a new endpoint instance.
     */
    CreateAccountEndpoint getCreateAccountEndpoint() {
        return getAnonymousRetrofitInstance().create(
                CreateAccountEndpoint.class
        );
    }

    /**
     * Return a members-for-user endpoint.
     * @return a new endpoint instance.
     */
    MembersForUserEndpoint getMembersForUserEndpoint() {
        return getAuthenticatedRetrofitInstance().create(
                MembersForUserEndpoint.class
        );
    }

    /**
     * Return a member authorized views endpoint.
     * @return a new endpoint instance.
     */
    MemberAuthorizedViewsEndpoint getMemberAuthorizedViewsEndpoint() {
        return getAuthenticatedRetrofitInstance().create(
                MemberAuthorizedViewsEndpoint.class
        );
    }

    /**
     * Return an update session endpoint.
     * @return a new endpoint instance.
     */
    UpdateSessionEndpoint getUpdateSessionEndpoint() {
        return getAuthenticatedRetrofitInstance().create(
                UpdateSessionEndpoint.class
        );
    }

    /**
     * Return an endpoint object to recover a forgotten username.
     *
     * @return an endpoint implementation.
     */
    ForgotUsernameEndpoint getForgotUsernameEndpoint() {
        return getAnonymousRetrofitInstance().create(ForgotUsernameEndpoint.class);
    }

    /**
     * Return an endpoint object to perform a password reset.
     * @return an endpoint implementation.
     */
    PasswordResetEndpoint getPasswordResetEndpoint() {
        return getAnonymousRetrofitInstance().create(PasswordResetEndpoint.class);
    }

    /**
     * Return an endpoint object to retrieve user information.
     *
     * @return an endpoint implementation.
     */
    UserInfoEndpoint getUserInfoEndpoint() {
        return getAuthenticatedRetrofitInstance().create(UserInfoEndpoint.class);
    }

    /**
     * Return an endpoint object to check on username availability.
     *
     * @return an endpoint implementation.
     */
    UsernameAvailabilityEndpoint getUsernameAvailabilityEndpoint() {
        return getAuthenticatedRetrofitInstance().create(UsernameAvailabilityEndpoint.class);
    }

    /**
     * Return an endpoint object to update a username.
     *
     * @return an endpoint implementation.
     */
    UsernameChangeEndpoint getUsernameChangeEndpoint() {
        return getAuthenticatedRetrofitInstance().create(UsernameChangeEndpoint.class);
    }

    /**
     * Return an endpoint object to update a password.
     *
     * @return an endpoint implementation.
     */
    PasswordChangeEndpoint getPasswordChangeEndpoint() {
        return getAuthenticatedRetrofitInstance().create(PasswordChangeEndpoint.class);
    }

    /**
     * Return an endpoint object to update an email address.
     *
     * @return an endpoint implementation.
     */
    EmailChangeEndpoint getEmailChangeEndpoint() {
        return getAuthenticatedRetrofitInstance().create(EmailChangeEndpoint.class);
    }

    /**
     * Return an endpoint object to handle retrieving a list of claims.
     *
     * @return an endpoint implementation.
     */
    ClaimListEndpoint getClaimListEndpoint() {
        return getAuthenticatedRetrofitInstance().create(ClaimListEndpoint.class);
    }

    /**
     * Return an endpoint object to handle retrieving a detailed claim record.
     *
     * @return an endpoint implementation.
     */
    ClaimDetailEndpoint getClaimDetailEndpoint() {
        return getAuthenticatedRetrofitInstance().create(ClaimDetailEndpoint.class);
    }

    /**
     * Return an endpoint object to fetch an EOB document.
     * @return the endpoint object.
     */
    EobFileEndpoint getEobFileEndpoint() {
        return getAuthenticatedRetrofitInstance().create(EobFileEndpoint.class);
    }

    /**
     * Return an endpoint object to fetch accumulator data.
     * @return the endpoint object.
     */
    AccumulatorEndpoint getAccumulatorEndpoint() {
        return getAuthenticatedRetrofitInstance().create(AccumulatorEndpoint.class);
    }

    /**
     * Return an endpoint object to fetch a benefit summary file.
     * @return the endpoint object.
     */
     BenefitSummaryFileEndpoint getBenefitSummaryFileEndpoint() {
        return getAuthenticatedRetrofitInstance().create(BenefitSummaryFileEndpoint.class);
    }

    /**
     * Return an endpoint object to fetch providers from the provider directory.
     * @return the endpoint object.
     */
     ProviderDirectoryEndpoint getProviderDirectoryEndpoint() {
        return getAuthenticatedRetrofitInstance().create(ProviderDirectoryEndpoint.class);
    }

    /**
     * Return an endpoint object to fetch the ID Card information.
     * @return the endpoint object.
     */
     IdCardEndpoint getIdCardEndpoint() {
        return getAuthenticatedRetrofitInstance().create(IdCardEndpoint.class);
    }

    /**
     * Return an endpoint object to fetch the flexible spending balances.
     *
     * @return the endpoint object.
     */
    FlexibleSpendingEndpoint getFlexibleSpendingEndpoint() {
        return getAuthenticatedRetrofitInstance().create(FlexibleSpendingEndpoint.class);
    }

    /**
     * Return an endpoint object for reading or updating PHI authorizations.
     * @return the endpoint object.
     */
    PhiAuthorizationsEndpoint getPhiAuthorizationsEndpoint() {
        return getAuthenticatedRetrofitInstance().create(PhiAuthorizationsEndpoint.class);
    }

    /**
     * Return an endpoint for reading the contact information.
     * @return the endpoint object.
     */
    ContactEndpoint getContactEndpoint() {
        return getAuthenticatedRetrofitInstance().create(ContactEndpoint.class);
    }
    //---------------------------------------
    // Notifications
    //---------------------------------------

    /**
     * Return an endpoint for reading the notification list.
     * @return the endpoint object.
     */
    NotificationListEndpoint getNotificationListEndpoint() {
        return getAuthenticatedRetrofitInstance().create(NotificationListEndpoint.class);
    }

    /**
     * Return an endpoint for updating a notification list item.
     * @return the endpoint object.
     */
    NotificationItemEndpoint getNotificationItemEndpoint() {
        return getAuthenticatedRetrofitInstance().create(NotificationItemEndpoint.class);
    }

    /**
     * Return an endpoint for deleting a notification item in the notification list.
     * @return the endpoint object.
     */
    NotificationDeleteItemEndpoint getNotificationDeleteItemEndpoint() {
        return getAuthenticatedRetrofitInstance().create(NotificationDeleteItemEndpoint.class);
    }

    /**
     * Return an endpoint for deleting the notification list.
     * @return the endpoint object.
     */
    NotificationDeleteListEndpoint getNotificationDeleteListEndpoint() {
        return getAuthenticatedRetrofitInstance().create(NotificationDeleteListEndpoint.class);
    }

    /**
     * Return an endpoint for reading or updating the notification preferences list.
     * @return the endpoint object.
     */
    NotificationPreferencesEndpoint getNotificationPreferencesEndpoint() {
        return getAuthenticatedRetrofitInstance().create(NotificationPreferencesEndpoint.class);
    }

    /**
     * Return an endpoint for reading the EOB settings value.
     * @return the endpoint object.
     */
    EobSettingsLookupEndpoint getEobSettingsLookupEndpoint() {
        return getAuthenticatedRetrofitInstance().create(EobSettingsLookupEndpoint.class);
    }

    /**
     * Return an endpoint for updating the EOB settings value.
     * @return the endpoint object.
     */
    EobSettingsUpdateEndpoint getEobSettingsUpdateEndpoint() {
        return getAuthenticatedRetrofitInstance().create(EobSettingsUpdateEndpoint.class);
    }

    /**
     * Return an endpoint for reading application links.
     * @return the endpoint object.
     */
    AppLinkLookupEndpoint getAppLinkLookupEndpoint() {
        return getAuthenticatedRetrofitInstance().create(AppLinkLookupEndpoint.class);
    }
    //---------------------------------------
    // Retrofit clients
    //---------------------------------------

    private Retrofit getAnonymousRetrofitInstance() {
        // This client type is used by the app version, content, token, verify member, sign-up
        // issue, create account, forgot username and password reset endpoints. Moving an endpoint
        // between this getter and the authenticated one changes which client type
        // RetrofitClientInstance builds for it. The session data is passed on every call.
        return RetrofitClientInstance.getRetrofitClient(
                this.getSessionData(),
                RetrofitClientInstance.ClientType.ANONYMOUS
        );
    }

    /**
     * Every other endpoint goes through this client type. It receives the same application-backed
     * session data as the anonymous client.
     */
    private Retrofit getAuthenticatedRetrofitInstance() {
        return RetrofitClientInstance.getRetrofitClient(
                this.getSessionData(),
                RetrofitClientInstance.ClientType.AUTHENTICATED
        );
    }

}
