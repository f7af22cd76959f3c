/*
 * Builds the controllers, view factory, navigator, dialog manager, pager adapters and entrance
 * fragments that screens need, and fills each controller's constructor from the getters in this
 * class. Use cases, repositories, session data, preferences, feature settings, event buses and the
 * member context are fetched through the wrapped ActivityCompositionRoot. ViewMvcFactory,
 * ScreenNavigator, ToastHelper, DialogManager, PasswordValidator, the adapters and the fragments
 * are constructed anew on every call. Control runs downward: a public controller getter calls the
 * smaller getters, which in turn read from the activity root. The only state held is that root, so
 * every result reflects the activity it holds at the moment a getter runs.
 */
package com.melrevan.mobile.common.dependencyinjection;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.common.biometric.BiometricAuthHelper;
import com.melrevan.mobile.common.biometric.BiometricAuthHelperImpl;
import com.melrevan.mobile.common.biometric.NullBiometricAuthHelper;
import com.melrevan.mobile.common.cache.NotificationsDataCache;
import com.melrevan.mobile.common.permissions.PermissionManager;
import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.common.util.PasswordValidator;
import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.data.models.registration.MemberVerifyDetails;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.account.AccountController;
import com.melrevan.mobile.screens.account.eob.EobSettingsController;
import com.melrevan.mobile.screens.account.notificationsettings.NotificationSettingsController;
import com.melrevan.mobile.screens.account.phi.PhiAuthorizationsController;
import com.melrevan.mobile.screens.account.usernamepassword.UsernamePasswordController;
import com.melrevan.mobile.screens.accumulators.AccumulatorsController;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorCategoryPagerAdapter;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailController;
import com.melrevan.mobile.screens.claimlist.ClaimListController;
import com.melrevan.mobile.screens.claimlist.listfragment.ClaimListPagerAdapter;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.NotificationEventBus;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.screens.common.toolbar.ToolbarController;
import com.melrevan.mobile.screens.contact.ContactController;
import com.melrevan.mobile.screens.entrance.EntranceController;
import com.melrevan.mobile.screens.entrance.forgot.usernamerecovery.UsernameRecoveryController;
import com.melrevan.mobile.screens.entrance.login.LoginController;
import com.melrevan.mobile.screens.entrance.login.LoginFragment;
import com.melrevan.mobile.screens.entrance.registration.begin.RegistrationBeginController;
import com.melrevan.mobile.screens.entrance.registration.begin.RegistrationBeginFragment;
import com.melrevan.mobile.screens.entrance.registration.create.RegistrationCreateAccountController;
import com.melrevan.mobile.screens.entrance.registration.create.RegistrationCreateAccountFragment;
import com.melrevan.mobile.screens.entrance.registration.phi.RegistrationPhiController;
import com.melrevan.mobile.screens.entrance.registration.phi.RegistrationPhiFragment;
import com.melrevan.mobile.screens.entrance.registration.signupissue.SignupIssueController;
import com.melrevan.mobile.screens.home.HomeController;
import com.melrevan.mobile.screens.home.claims.HomeClaimsFragmentStateAdapter;
import com.melrevan.mobile.screens.idcard.IdCardController;
import com.melrevan.mobile.screens.notifications.detail.NotificationDetailController;
import com.melrevan.mobile.screens.notifications.list.NotificationListController;
import com.melrevan.mobile.screens.welcome.WelcomeController;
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

public class ControllerCompositionRoot {

    /**
     * Sole field and the source of every activity- or application-level dependency; nothing built
     * here is cached, so repeated getter calls rebuild whatever this class constructs itself.
     */
    private final ActivityCompositionRoot activityCompositionRoot;

    public ControllerCompositionRoot(ActivityCompositionRoot activityCompositionRoot) {
        // The root is stored without a null check, so a null root only fails when a getter first
        // dereferences it.
        this.activityCompositionRoot = activityCompositionRoot;
    }

    //region: Top-level dependencies
    public ViewMvcFactory getViewMvcFactory() {
        // A new factory on each call, pairing an inflater taken from the activity with the
        // Resources supplied by the root.
        return new ViewMvcFactory(getLayoutInflater(), activityCompositionRoot.getResources());
    }

    public ScreenNavigator getScreenNavigator() {
        // Each call yields a separate navigator built on the activity context and the root's
        // member context, so controllers never share a navigator obtained through this method.
        return new ScreenNavigator(getContext(), getApplicationMemberContext());
    }

    public ToastHelper getToastHelper() {
        // A fresh helper per call, given the activity as its Context.
        return new ToastHelper(getContext());
    }

    public PermissionManager getPermissionManager() {
        // Pass-through to the root; ClaimDetail, Accumulators and IdCard controllers receive
        // whatever instance the root hands out.
        return activityCompositionRoot.getPermissionManager();
    }

    public ContentRepository getContentRepository() {
        // Pass-through; most controllers that show server-driven text receive this repository,
        // starting with WelcomeController, which gets nothing else.
        return activityCompositionRoot.getContentRepository();
    }

    public ApplicationMemberContext getApplicationMemberContext() {
        // Pass-through; besides Entrance, ClaimList, ClaimDetail and NotificationDetail
        // controllers, this value also feeds every ScreenNavigator built by getScreenNavigator.
        return activityCompositionRoot.getApplicationMemberContext();
    }
    //endregion

    //region: Second-level dependencies
    private FragmentActivity getActivity() {
        // Every Context-based helper in this class funnels through this call, so whichever
        // activity the root returns becomes the context of all objects built here.
        return activityCompositionRoot.getActivity();
    }

    private Context getContext() {
        // The activity doubles as the Context; every Context argument built in this class is the
        // activity itself, except the base context given to the fragment-based biometric helper.
        return getActivity();
    }

    private FragmentActivity getFragmentActivity() {
        // Returns the same object as getActivity, typed for callers that need a FragmentActivity.
        return getActivity();
    }

    private FragmentManager getFragmentManager() {
        // Uses the activity's support FragmentManager rather than any fragment's child manager, so
        // DialogManager and both pager adapters receive the activity-level manager.
        return getFragmentActivity().getSupportFragmentManager();
    }

    private LayoutInflater getLayoutInflater() {
        // LayoutInflater.from on the activity returns the inflater tied to that activity's
        // context.
        return LayoutInflater.from(getActivity());
    }

    private ContentResolver getContentResolver() {
        // The activity's ContentResolver; IdCardController is the only controller given one.
        return getContext().getContentResolver();
    }

    private SessionData getSessionData() {
        // Pass-through; only HomeController and AccountController receive session data.
        return activityCompositionRoot.getSessionData();
    }

    private NotificationsDataCache getNotificationsDataCache() {
        // The cache is obtained from the root's getApplicationDataCache, and only
        // ToolbarController receives it.
        return activityCompositionRoot.getApplicationDataCache();
    }

    private BiometricAuthHelper getBiometricAuthHelper(FragmentActivity activity) {
        // Biometric support is gated on API 23 (Build.VERSION_CODES.M); at or above it the real
        // helper is built around the activity, with callbacks delivered on the main-thread
        // executor of the activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new BiometricAuthHelperImpl(activity, ContextCompat.getMainExecutor(getContext()));
        }
        // Below API 23 a NullBiometricAuthHelper is returned, so callers always receive a non-null
        // BiometricAuthHelper of one of these two types.
        return new NullBiometricAuthHelper();
    }

    private BiometricAuthHelper getBiometricAuthHelper(Fragment fragment) {
        // Same API 23 gate as the activity overload, but this variant is built around the fragment
        // and receives the activity's base context instead of the activity; the executor still
        // comes from the activity context. LoginController is its only user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new BiometricAuthHelperImpl(fragment, activityCompositionRoot.getActivity().getBaseContext(),
                    ContextCompat.getMainExecutor(getContext()));
        }
        // Pre-API-23 fallback, matching the activity overload.
        return new NullBiometricAuthHelper();
    }

    private FeatureSettings getFeatureSettings() {
        // Pass-through; HomeController and AccumulatorsController are the controllers that receive
        // feature settings.
        return activityCompositionRoot.getFeatureSettings();
    }

    private PasswordValidator getPasswordValidator() {
        // A new validator per call; only UsernamePasswordController receives one.
        return new PasswordValidator();
    }

    private SharedPreferences getPreferences() {
        // Pass-through; AccountController is the only controller given SharedPreferences.
        return activityCompositionRoot.getPreferences();
    }
    //endregion

    //region: Dialogs
    public DialogManager getDialogManager() {
        // A new DialogManager per call, built from the activity context and the activity-level
        // fragment manager, so each controller gets its own manager while its event bus comes from
        // the root.
        return new DialogManager(getContext(), getFragmentManager());
    }

    public DialogEventBus getDialogEventBus() {
        // Pass-through; every controller given a DialogManager also gets this bus, except
        // NotificationSettingsController, which receives the manager alone.
        return activityCompositionRoot.getDialogEventBus();
    }
    //endregion

    //region: Notifications
    public NotificationEventBus getNotificationEventBus() {
        // Pass-through; ToolbarController and NotificationListController both receive the bus from
        // this getter.
        return activityCompositionRoot.getNotificationEventBus();
    }
    //endregion

    //region: Controllers
    public EntranceController getEntranceController() {
        // Wires post-login handling, the handled-notification list update and app-link lookup with
        // a navigator; unlike most controllers below, it gets no dialog manager or toast helper.
        return new EntranceController(
                getAfterLoginStandardUseCase(),
                getNotificationListUpdateForHandledNotificationItemUseCase(),
                getApplicationMemberContext(),
                getAppLinkLookupUseCase(),
                getScreenNavigator()
        );
    }

    public WelcomeController getWelcomeController() {
        // Built from the content repository alone.
        return new WelcomeController(
                getContentRepository()
        );
    }

    public LoginController getLoginController(Fragment fragment) {
        // Needs the hosting fragment so the biometric helper goes through the fragment overload;
        // the login use case comes from the same getter that RegistrationCreateAccountController
        // uses.
        return new LoginController(
                getLoginUseCase(),
                getBiometricAuthHelper(fragment),
                getScreenNavigator(),
                getToastHelper()
        );
    }

    public UsernameRecoveryController getUsernameRecoveryController() {
        // Gets a dialog manager and event bus but no navigator.
        return new UsernameRecoveryController(
                getContentRepository(),
                getDialogManager(),
                getDialogEventBus(),
                getToastHelper(),
                getUsernameRecoveryUseCase()
        );
    }

    public RegistrationBeginController getRegistrationBeginController() {
        // Member verification plus dialog and toast helpers; no navigator is passed.
        return new RegistrationBeginController(
                getContentRepository(),
                getVerifyMemberUseCase(),
                getDialogManager(),
                getDialogEventBus(),
                getToastHelper()
        );
    }

    public RegistrationPhiController getRegistrationPhiController() {
        // Receives the same PHI lookup and update getters as PhiAuthorizationsController, plus the
        // signup finalize use case for completing the agreement step during registration.
        return new RegistrationPhiController(
                getContentRepository(),
                getPhiAuthorizationsLookupUseCase(),
                getPhiAuthorizationsUpdateUseCase(),
                getSignupFinalizePhiAgreementUseCase(),
                getDialogManager(),
                getDialogEventBus()
        );
    }

    public RegistrationCreateAccountController getRegistrationCreateAccountController() {
        // Receives both account creation and login use cases, the pair that lets a newly created
        // account be signed in from the same controller.
        return new RegistrationCreateAccountController(
                getContentRepository(),
                getCreateAccountUseCase(),
                getLoginUseCase(),
                getToastHelper()
        );
    }

    public SignupIssueController getSignupIssueController() {
        // Combines the signup issue use case with navigation and dialogs.
        return new SignupIssueController(
                getContentRepository(),
                getSignupIssueUseCase(),
                getScreenNavigator(),
                getDialogManager(),
                getDialogEventBus()
        );
    }

    public ToolbarController getToolbarController() {
        // Brings together the notification event bus, the notifications cache, and the list and
        // refresh use cases, along with navigation and dialogs.
        return new ToolbarController(
                getScreenNavigator(),
                getNotificationEventBus(),
                getNotificationsDataCache(),
                getNotificationListUseCase(),
                getNotificationListRefreshUseCase(),
                getDialogManager(),
                getDialogEventBus()
        );
    }

    public HomeController getHomeController() {
        // The largest graph here; it also constructs a new HomeClaimsFragmentStateAdapter bound to
        // the activity, so every HomeController gets its own adapter, navigator, dialog manager
        // and toast helper.
        return new HomeController(
                getMemberContextUseCase(),
                getSwitchMemberContextUseCase(),
                getAccumulatorUseCase(),
                getProviderDirectoryUseCase(),
                getFlexAccountBalancesUseCase(),
                getClaimListUseCase(),
                getHomeClaimsFragmentStateAdapter(),
                getFeatureSettings(),
                getSessionData(),
                getScreenNavigator(),
                getDialogManager(),
                getDialogEventBus(),
                getToastHelper()
        );
    }

    public ClaimListController getClaimListController() {
        // Builds a new ClaimListPagerAdapter on each call, which resolves the five tab titles from
        // resources at that moment.
        return new ClaimListController(
                getClaimListUseCase(),
                getMemberContextUseCase(),
                getSwitchMemberContextUseCase(),
                getApplicationMemberContext(),
                getClaimListPagerAdapter(),
                getDialogManager(),
                getDialogEventBus(),
                getScreenNavigator()
        );
    }

    public ClaimDetailController getClaimDetailController() {
        // Pairs claim detail and EOB file use cases with the permission manager and contact
        // lookup.
        return new ClaimDetailController(
                getClaimDetailUseCase(),
                getEobFileUseCase(),
                getContactInformationUseCase(),
                getApplicationMemberContext(),
                getContentRepository(),
                getPermissionManager(),
                getScreenNavigator(),
                getDialogManager(),
                getDialogEventBus()
        );
    }

    public AccumulatorsController getAccumulatorsController() {
        // Constructs a new AccumulatorCategoryPagerAdapter per call alongside the benefit summary
        // file use case and the permission manager.
        return new AccumulatorsController(
                getAccumulatorUseCase(),
                getBenefitSummaryFileUseCase(),
                getMemberContextUseCase(),
                getSwitchMemberContextUseCase(),
                getAccumulatorCategoryPagerAdapter(),
                getFeatureSettings(),
                getScreenNavigator(),
                getPermissionManager(),
                getDialogManager(),
                getDialogEventBus(),
                getToastHelper()
        );
    }

    public IdCardController getIdCardController() {
        // The only controller given a ContentResolver, alongside the ID card use case and the
        // permission manager.
        return new IdCardController(
                getIdCardUseCase(),
                getPermissionManager(),
                getContentResolver(),
                getDialogManager(),
                getDialogEventBus(),
                getScreenNavigator(),
                getToastHelper()
        );
    }

    public NotificationListController getNotificationListController() {
        // Item and whole-list delete use cases sit next to the list use case and the notification
        // event bus.
        return new NotificationListController(
                getNotificationListUseCase(),
                getDeleteNotificationItemUseCase(),
                getDeleteNotificationListUseCase(),
                getNotificationEventBus(),
                getDialogManager(),
                getDialogEventBus(),
                getScreenNavigator(),
                getToastHelper()
        );
    }

    public NotificationDetailController getNotificationDetailController() {
        // Receives the switch-member-context use case together with the member context, next to
        // item lookup and mark-as-read.
        return new NotificationDetailController(
                getNotificationItemUseCase(),
                getNotificationMarkAsReadUseCase(),
                getApplicationMemberContext(),
                getSwitchMemberContextUseCase(),
                getContentRepository(),
                getDialogManager(),
                getDialogEventBus(),
                getScreenNavigator(),
                getToastHelper()
        );
    }

    public ContactController getContactController() {
        // Contact information use case with navigation and toasts only.
        return new ContactController(
                getContactInformationUseCase(),
                getScreenNavigator(),
                getToastHelper()
        );
    }

    public AccountController getAccountController(FragmentActivity activity) {
        // Needs an activity so the biometric helper goes through the activity overload; also the
        // only controller here given SharedPreferences.
        return new AccountController(
                getBiometricAuthHelper(activity),
                getSessionData(),
                getConfirmPasswordUseCase(),
                getMemberContextUseCase(),
                getPreferences(),
                getDialogManager(),
                getDialogEventBus(),
                getScreenNavigator(),
                getToastHelper()
        );
    }

    public EobSettingsController getEobSettingsController() {
        // Mixes EOB settings lookup and update with account lookup and email change, both of which
        // UsernamePasswordController also receives from the same getters.
        return new EobSettingsController(
                getContentRepository(),
                getEobSettingsLookupUseCase(),
                getEobSettingsUpdateUseCase(),
                getMemberContextUseCase(),
                getSwitchMemberContextUseCase(),
                getUserAccountLookupUseCase(),
                getEmailChangeUseCase(),
                getDialogManager(),
                getDialogEventBus(),
                getToastHelper()
        );
    }

    public NotificationSettingsController getNotificationSettingsController() {
        // Argument order differs from its neighbours: the toast helper comes before the dialog
        // manager, and no dialog event bus is passed.
        return new NotificationSettingsController(
                getContentRepository(),
                getNotificationPreferencesLookupUseCase(),
                getNotificationPreferencesUpdateUseCase(),
                getScreenNavigator(),
                getToastHelper(),
                getDialogManager()
        );
    }

    public PhiAuthorizationsController getPhiAuthorizationsController() {
        // Same PHI lookup and update getters as RegistrationPhiController, without dialogs or
        // navigation.
        return new PhiAuthorizationsController(
                getContentRepository(),
                getPhiAuthorizationsLookupUseCase(),
                getPhiAuthorizationsUpdateUseCase(),
                getToastHelper()
        );
    }

    public UsernamePasswordController getUsernamePasswordController(FragmentActivity activity) {
        // Needs an activity for the activity-overload biometric helper and is the only consumer of
        // PasswordValidator.
        return new UsernamePasswordController(
                getUserAccountLookupUseCase(),
                getUsernameAvailabilityUseCase(),
                getUsernameChangeUseCase(),
                getEmailChangeUseCase(),
                getPasswordChangeUseCase(),
                getPasswordValidator(),
                getBiometricAuthHelper(activity),
                getToastHelper(),
                getDialogManager(),
                getDialogEventBus()
        );
    }
    //endregion

    //region: Use cases
    public AppVersionUseCase getAppVersionUseCase() {
        // Each use-case getter in this region delegates to the root; whether repeated calls return
        // one shared instance is decided there, not here.
        return activityCompositionRoot.getAppVersionUseCase();
    }

    public ContentUpdateUseCase getContentUpdateUseCase() {
        return activityCompositionRoot.getContentUpdateUseCase();
    }

    public LoginUseCase getLoginUseCase() {
        // Consumed by both LoginController and RegistrationCreateAccountController.
        return activityCompositionRoot.getLoginUseCase();
    }

    public AfterLoginStandardUseCase getAfterLoginStandardUseCase() {
        return activityCompositionRoot.getAfterLoginStandardUseCase();
    }

    public VerifyMemberUseCase getVerifyMemberUseCase() {
        // Consumed by RegistrationBeginController.
        return activityCompositionRoot.getVerifyMemberUseCase();
    }

    public SignupIssueUseCase getSignupIssueUseCase() {
        return activityCompositionRoot.getSignupIssueUseCase();
    }

    public CreateAccountUseCase getCreateAccountUseCase() {
        return activityCompositionRoot.getCreateAccountUseCase();
    }

    public ConfirmPasswordUseCase getConfirmPasswordUseCase() {
        return activityCompositionRoot.getConfirmPasswordUseCase();
    }

    public MemberContextUseCase getMemberContextUseCase() {
        // The most widely injected use case here: Home, ClaimList, Accumulators, Account and
        // EobSettings controllers receive it.
        return activityCompositionRoot.getMemberContextUseCase();
    }

    public SwitchMemberContextUseCase getSwitchMemberContextUseCase() {
        // Paired with getMemberContextUseCase in Home, ClaimList, Accumulators and EobSettings
        // controllers, and also given to NotificationDetailController.
        return activityCompositionRoot.getSwitchMemberContextUseCase();
    }

    public UsernameRecoveryUseCase getUsernameRecoveryUseCase() {
        return activityCompositionRoot.getUsernameRecoveryUseCase();
    }

    public PasswordResetUseCase getPasswordResetUseCase() {
        return activityCompositionRoot.getPasswordResetUseCase();
    }

    public UserAccountLookupUseCase getUserAccountLookupUseCase() {
        return activityCompositionRoot.getUserAccountLookupUseCase();
    }

    public UsernameAvailabilityUseCase getUsernameAvailabilityUseCase() {
        return activityCompositionRoot.getUsernameAvailabilityUseCase();
    }

    public UsernameChangeUseCase getUsernameChangeUseCase() {
        return activityCompositionRoot.getUsernameChangeUseCase();
    }

    public EmailChangeUseCase getEmailChangeUseCase() {
        // Shared by EobSettingsController and UsernamePasswordController.
        return activityCompositionRoot.getEmailChangeUseCase();
    }

    public PasswordChangeUseCase getPasswordChangeUseCase() {
        return activityCompositionRoot.getPasswordChangeUseCase();
    }

    public ClaimListUseCase getClaimListUseCase() {
        // Feeds both HomeController and ClaimListController.
        return activityCompositionRoot.getClaimListUseCase();
    }

    public ClaimDetailUseCase getClaimDetailUseCase() {
        return activityCompositionRoot.getClaimDetailUseCase();
    }

    public AccumulatorUseCase getAccumulatorUseCase() {
        // Feeds both HomeController and AccumulatorsController.
        return activityCompositionRoot.getAccumulatorUseCase();
    }

    public BenefitSummaryFileUseCase getBenefitSummaryFileUseCase() {
        return activityCompositionRoot.getBenefitSummaryFileUseCase();
    }

    public EobFileUseCase getEobFileUseCase() {
        // Consumed by ClaimDetailController.
        return activityCompositionRoot.getEobFileUseCase();
    }

    public IdCardUseCase getIdCardUseCase() {
        return activityCompositionRoot.getIdCardUseCase();
    }

    public FlexAccountBalancesUseCase getFlexAccountBalancesUseCase() {
        return activityCompositionRoot.getFlexAccountBalancesUseCase();
    }

    public ProviderDirectoryUseCase getProviderDirectoryUseCase() {
        return activityCompositionRoot.getProviderDirectoryUseCase();
    }

    public PhiAuthorizationsLookupUseCase getPhiAuthorizationsLookupUseCase() {
        // Shared by RegistrationPhiController and PhiAuthorizationsController.
        return activityCompositionRoot.getPhiAuthorizationsLookupUseCase();
    }

    public PhiAuthorizationsUpdateUseCase getPhiAuthorizationsUpdateUseCase() {
        return activityCompositionRoot.getPhiAuthorizationsUpdateUseCase();
    }

    public SignupFinalizePhiAgreementUseCase getSignupFinalizePhiAgreementUseCase() {
        return activityCompositionRoot.getSignupFinalizePhiAgreementUseCase();
    }

    public ContactInformationUseCase getContactInformationUseCase() {
        // Consumed by ClaimDetailController and ContactController.
        return activityCompositionRoot.getContactInformationUseCase();
    }

    public NotificationListUseCase getNotificationListUseCase() {
        // Shared by ToolbarController and NotificationListController.
        return activityCompositionRoot.getNotificationListUseCase();
    }

    public NotificationListRefreshUseCase getNotificationListRefreshUseCase() {
        return activityCompositionRoot.getNotificationListRefreshUseCase();
    }

    public NotificationMarkAsReadUseCase getNotificationMarkAsReadUseCase() {
        return activityCompositionRoot.getNotificationMarkAsReadUseCase();
    }

    public DeleteNotificationItemUseCase getDeleteNotificationItemUseCase() {
        return activityCompositionRoot.getDeleteNotificationItemUseCase();
    }

    public DeleteNotificationListUseCase getDeleteNotificationListUseCase() {
        return activityCompositionRoot.getDeleteNotificationListUseCase();
    }

    public NotificationItemUseCase getNotificationItemUseCase() {
        return activityCompositionRoot.getNotificationItemUseCase();
    }

    public NotificationListUpdateForHandledNotificationItemUseCase getNotificationListUpdateForHandledNotificationItemUseCase() {
        // Consumed by EntranceController.
        return activityCompositionRoot.getNotificationListUpdateForHandledNotificationItemUseCase();
    }

    public NotificationPreferencesLookupUseCase getNotificationPreferencesLookupUseCase() {
        return activityCompositionRoot.getNotificationPreferencesLookupUseCase();
    }

    public NotificationPreferencesUpdateUseCase getNotificationPreferencesUpdateUseCase() {
        return activityCompositionRoot.getNotificationPreferencesUpdateUseCase();
    }

    public EobSettingsLookupUseCase getEobSettingsLookupUseCase() {
        return activityCompositionRoot.getEobSettingsLookupUseCase();
    }

    public EobSettingsUpdateUseCase getEobSettingsUpdateUseCase() {
        return activityCompositionRoot.getEobSettingsUpdateUseCase();
    }

    public AppLinkLookupUseCase getAppLinkLookupUseCase() {
        // Consumed by EntranceController.
        return activityCompositionRoot.getAppLinkLookupUseCase();
    }
    //endregion

    //region: Other
    public HomeClaimsFragmentStateAdapter getHomeClaimsFragmentStateAdapter() {
        // A new adapter per call, bound to the activity rather than a fragment; HomeController is
        // its consumer in this class.
        return new HomeClaimsFragmentStateAdapter(getFragmentActivity());
    }

    public ClaimListPagerAdapter getClaimListPagerAdapter() {
        // Titles are resolved through the activity context each time the adapter is built, in the
        // order received, pending, in process, processed, fallback; that array order is the order
        // handed to the adapter.
        String[] titles = {
                getContext().getString(R.string.claims_tab_label_received),
                getContext().getString(R.string.claims_tab_label_pending),
                getContext().getString(R.string.claims_tab_label_in_process),
                getContext().getString(R.string.claims_tab_label_processed),
                getContext().getString(R.string.claims_tab_label_fallback),
        };

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach
        // RESUMED while other pages stay at most STARTED; the adapter uses the activity-level
        // fragment manager.
        return new ClaimListPagerAdapter(getFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles);
    }

    public AccumulatorCategoryPagerAdapter getAccumulatorCategoryPagerAdapter() {
        // Same resume behaviour and activity-level fragment manager as the claim list adapter, but
        // no titles are supplied here.
        return new AccumulatorCategoryPagerAdapter(getFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    // This should only be used for creating new instances of LoginFragments.
    public LoginFragment getLoginFragment() {
        // Plain no-argument construction, with no arguments bundled into the fragment.
        return new LoginFragment();
    }

    // This should only be used for creating new instances of RegistrationBeginFragments.
    public RegistrationBeginFragment getRegistrationBeginFragment() {
        // Plain no-argument construction, like the login fragment.
        return new RegistrationBeginFragment();
    }

    // This should only be used for creating new instances of RegistrationCreateAccountFragments.
    public RegistrationCreateAccountFragment getRegistrationCreateAccountFragment(String dob, MemberVerifyDetails memberDetails) {
        // Delegates to the fragment's static factory, passing dob and memberDetails through
        // unchanged with no checks in this class.
        return RegistrationCreateAccountFragment.newInstance(dob, memberDetails);
    }

    // This should only be used for creating new instances of RegistrationPhiFragments.
    public RegistrationPhiFragment getRegistrationPhiFragment(String memberId) {
        // Delegates to the static factory with memberId as given; no validation happens here.
        return RegistrationPhiFragment.newInstance(memberId);
    }
    //endregion
}
