package com.melrevan.mobile.screens.common;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.account.AccountViewMvc;
import com.melrevan.mobile.screens.account.AccountViewMvcImpl;
import com.melrevan.mobile.screens.account.eob.EobSettingsViewMvc;
import com.melrevan.mobile.screens.account.eob.EobSettingsViewMvcImpl;
import com.melrevan.mobile.screens.account.eob.family.EobSettingsFamilyMemberViewMvc;
import com.melrevan.mobile.screens.account.eob.family.EobSettingsFamilyMemberViewMvcImpl;
import com.melrevan.mobile.screens.account.notificationsettings.NotificationSettingsViewMvc;
import com.melrevan.mobile.screens.account.notificationsettings.NotificationSettingsViewMvcImpl;
import com.melrevan.mobile.screens.account.phi.PhiAuthorizationsViewMvc;
import com.melrevan.mobile.screens.account.phi.PhiAuthorizationsViewMvcImpl;
import com.melrevan.mobile.screens.account.usernamepassword.UsernamePasswordViewMvc;
import com.melrevan.mobile.screens.account.usernamepassword.UsernamePasswordViewMvcImpl;
import com.melrevan.mobile.screens.accumulators.AccumulatorsViewMvc;
import com.melrevan.mobile.screens.accumulators.AccumulatorsViewMvcImpl;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorCategoryViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorCategoryViewMvcImpl;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorDisclaimerViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorDisclaimerViewMvcImpl;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketGroupViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketGroupViewMvcImpl;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketScopeViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketScopeViewMvcImpl;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketViewMvc;
import com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews.BucketViewMvcImpl;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailViewMvc;
import com.melrevan.mobile.screens.claimdetail.ClaimDetailViewMvcImpl;
import com.melrevan.mobile.screens.claimdetail.lineitems.ClaimLineItemViewMvc;
import com.melrevan.mobile.screens.claimdetail.lineitems.ClaimLineItemViewMvcImpl;
import com.melrevan.mobile.screens.claimdetail.payments.ClaimPaymentListItemViewMvc;
import com.melrevan.mobile.screens.claimdetail.payments.ClaimPaymentListItemViewMvcImpl;
import com.melrevan.mobile.screens.claimlist.ClaimListViewMvc;
import com.melrevan.mobile.screens.claimlist.ClaimListViewMvcImpl;
import com.melrevan.mobile.screens.claimlist.dentalpretreat.DentalPreTreatmentViewMvc;
import com.melrevan.mobile.screens.claimlist.dentalpretreat.DentalPreTreatmentViewMvcImpl;
import com.melrevan.mobile.screens.claimlist.listfragment.ClaimListFragmentViewMvc;
import com.melrevan.mobile.screens.claimlist.listfragment.ClaimListFragmentViewMvcImpl;
import com.melrevan.mobile.screens.claimlist.listitems.ClaimListItemViewMvc;
import com.melrevan.mobile.screens.claimlist.listitems.ClaimListItemViewMvcImpl;
import com.melrevan.mobile.screens.common.toolbar.ToolbarPlainViewMvc;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.contact.ContactViewMvc;
import com.melrevan.mobile.screens.contact.ContactViewMvcImpl;
import com.melrevan.mobile.screens.contact.address.ContactAddressViewMvc;
import com.melrevan.mobile.screens.contact.address.ContactAddressViewMvcImpl;
import com.melrevan.mobile.screens.contact.businesshours.BusinessHoursViewMvc;
import com.melrevan.mobile.screens.contact.businesshours.BusinessHoursViewMvcImpl;
import com.melrevan.mobile.screens.contact.phone.ContactPhoneViewMvc;
import com.melrevan.mobile.screens.contact.phone.ContactPhoneViewMvcImpl;
import com.melrevan.mobile.screens.entrance.EntranceViewMvc;
import com.melrevan.mobile.screens.entrance.EntranceViewMvcImpl;
import com.melrevan.mobile.screens.entrance.forgot.passwordreset.PasswordResetViewMvc;
import com.melrevan.mobile.screens.entrance.forgot.passwordreset.PasswordResetViewMvcImpl;
import com.melrevan.mobile.screens.entrance.forgot.usernamerecovery.UsernameRecoveryViewMvc;
import com.melrevan.mobile.screens.entrance.forgot.usernamerecovery.UsernameRecoveryViewMvcImpl;
import com.melrevan.mobile.screens.entrance.forgot.usernameresult.UsernameResultViewMvc;
import com.melrevan.mobile.screens.entrance.forgot.usernameresult.UsernameResultViewMvcImpl;
import com.melrevan.mobile.screens.entrance.login.LoginViewMvc;
import com.melrevan.mobile.screens.entrance.login.LoginViewMvcImpl;
import com.melrevan.mobile.screens.entrance.registration.begin.RegistrationBeginViewMvc;
import com.melrevan.mobile.screens.entrance.registration.begin.RegistrationBeginViewMvcImpl;
import com.melrevan.mobile.screens.entrance.registration.create.RegistrationCreateAccountViewMvc;
import com.melrevan.mobile.screens.entrance.registration.create.RegistrationCreateAccountViewMvcImpl;
import com.melrevan.mobile.screens.entrance.registration.phi.RegistrationPhiViewMvc;
import com.melrevan.mobile.screens.entrance.registration.phi.RegistrationPhiViewMvcImpl;
import com.melrevan.mobile.screens.entrance.registration.signupissue.SignupIssueViewMvc;
import com.melrevan.mobile.screens.entrance.registration.signupissue.SignupIssueViewMvcImpl;
import com.melrevan.mobile.screens.help.accumulators.AccumulatorMoreInfoHelpViewMvc;
import com.melrevan.mobile.screens.help.accumulators.AccumulatorMoreInfoHelpViewMvcImpl;
import com.melrevan.mobile.screens.help.claims.benefitdenial.BenefitDenialHelpViewMvc;
import com.melrevan.mobile.screens.help.claims.benefitdenial.BenefitDenialHelpViewMvcImpl;
import com.melrevan.mobile.screens.help.claims.responsibility.ClaimResponsibilityHelpViewMvc;
import com.melrevan.mobile.screens.help.claims.responsibility.ClaimResponsibilityHelpViewMvcImpl;
import com.melrevan.mobile.screens.help.privacypolicy.PrivacyPolicyViewMvc;
import com.melrevan.mobile.screens.help.privacypolicy.PrivacyPolicyViewMvcImpl;
import com.melrevan.mobile.screens.help.termsconditions.TermsConditionsViewMvc;
import com.melrevan.mobile.screens.help.termsconditions.TermsConditionsViewMvcImpl;
import com.melrevan.mobile.screens.help.viewpdf.MissingPdfViewerHelpViewMvc;
import com.melrevan.mobile.screens.help.viewpdf.MissingPdfViewerHelpViewMvcImpl;
import com.melrevan.mobile.screens.home.HomeViewMvc;
import com.melrevan.mobile.screens.home.HomeViewMvcImpl;
import com.melrevan.mobile.screens.home.accumulators.AccumulatorsHomeSectionViewMvc;
import com.melrevan.mobile.screens.home.accumulators.AccumulatorsHomeSectionViewMvcImpl;
import com.melrevan.mobile.screens.home.claims.HomeClaimListViewMvc;
import com.melrevan.mobile.screens.home.claims.HomeClaimListViewMvcImpl;
import com.melrevan.mobile.screens.home.flex.FlexAccountItemViewMvc;
import com.melrevan.mobile.screens.home.flex.FlexAccountItemViewMvcImpl;
import com.melrevan.mobile.screens.home.flex.FlexHomeSectionViewMvc;
import com.melrevan.mobile.screens.home.flex.FlexHomeSectionViewMvcImpl;
import com.melrevan.mobile.screens.idcard.IdCardViewMvc;
import com.melrevan.mobile.screens.idcard.IdCardViewMvcImpl;
import com.melrevan.mobile.screens.notifications.detail.NotificationDetailViewMvc;
import com.melrevan.mobile.screens.notifications.detail.NotificationDetailViewMvcImpl;
import com.melrevan.mobile.screens.notifications.list.NotificationListViewMvc;
import com.melrevan.mobile.screens.notifications.list.NotificationListViewMvcImpl;
import com.melrevan.mobile.screens.notifications.list.items.NotificationItemViewMvc;
import com.melrevan.mobile.screens.notifications.list.items.NotificationItemViewMvcImpl;
import com.melrevan.mobile.screens.phi.FamilyMemberAuthorizationViewMvc;
import com.melrevan.mobile.screens.phi.FamilyMemberAuthorizationViewMvcImpl;
import com.melrevan.mobile.screens.splash.SplashViewMvc;
import com.melrevan.mobile.screens.splash.SplashViewMvcImpl;
import com.melrevan.mobile.screens.welcome.WelcomeViewMvc;
import com.melrevan.mobile.screens.welcome.WelcomeViewMvcImpl;
import com.melrevan.mobile.screens.welcome.featurelist.WelcomeFeatureListItemViewMvc;

/**
 * Builds every view MVC of the app from one shared LayoutInflater and one shared Resources, so all
 * views made by one factory use the same inflater and the same resource set. A factory is meant to
 * live as long as the screen whose inflater it holds, not longer.
 */
public class ViewMvcFactory {
    private final LayoutInflater layoutInflater;
    private final Resources resources;

    /**
     * Creates a ViewMvcFactory that will use the provided LayoutInflater to inflate views
     * @param layoutInflater LayoutInflater to be used to inflate views
     */
    public ViewMvcFactory(LayoutInflater layoutInflater, Resources resources) {
        // Neither argument is checked for null; a null here only fails later, when a view is built
        // or asks for a resource.
        this.layoutInflater = layoutInflater;
        // This parameter is missing from the constructor docs. It is handed to views either
        // through their constructors or through setResources, never read by the factory itself.
        this.resources = resources;
    }

    /**
     * Gets an instance of SplashViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return SplashViewMvc view
     *
     * @see SplashViewMvc
     * @see SplashViewMvcImpl
     */
    public SplashViewMvc getSplashScreenViewMvc(@Nullable ViewGroup rootView) {
        // No Resources are passed to this view, neither in the constructor nor through a setter.
        return new SplashViewMvcImpl(getLayoutInflater(), rootView);
    }

    /**
     * Gets an instance of WelcomeViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return WelcomeViewMvc view
     *
     * @see WelcomeViewMvc
     * @see WelcomeViewMvcImpl
     */
    public WelcomeViewMvc getWelcomeViewMvc(@Nullable ViewGroup rootView) {
        // Passing this factory lets the welcome view build its own child views, such as feature
        // list items, through getWelcomeFeatureListItemViewMvc.
        return new WelcomeViewMvcImpl(getLayoutInflater(), rootView, this);
    }

    /**
     * Gets an individual feature list item object
     */
    public WelcomeFeatureListItemViewMvc getWelcomeFeatureListItemViewMvc(@Nullable ViewGroup rootView) {
        // Builds a concrete class directly, not an Impl behind an interface, and passes no
        // Resources.
        return new WelcomeFeatureListItemViewMvc(getLayoutInflater(), rootView);
    }

    /**
     * Gets an instance of EntranceViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return EntranceViewMvc view
     *
     * @see EntranceViewMvc
     * @see EntranceViewMvcImpl
     */
    public EntranceViewMvc getEntranceViewMvc(@Nullable ViewGroup rootView) {
        // This view gets Resources through its constructor, not through setResources, so it can
        // use them while the constructor runs. It is the only view built that way here.
        return new EntranceViewMvcImpl(getLayoutInflater(), rootView, getResources());
    }

    /**
     * Gets an instance of LoginViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return LoginViewMvc view
     *
     * @see LoginViewMvc
     * @see LoginViewMvcImpl
     */
    public LoginViewMvc getLoginViewMvc(@Nullable ViewGroup rootView) {
        // Resources are set only after the constructor returns. Code in the Impl constructor
        // therefore cannot use them; it may only use them in methods called later.
        LoginViewMvcImpl viewMvc = new LoginViewMvcImpl(getLayoutInflater(), rootView);
        // Every view built with setResources follows this same order: construct, then set
        // resources, then return. The caller never sees a view whose resources are unset.
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of RegistrationBeginViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return RegistrationBeginViewMvc
     *
     * @see RegistrationBeginViewMvc
     * @see RegistrationBeginViewMvcImpl
     */
    public RegistrationBeginViewMvc getRegistrationViewMvc(@Nullable ViewGroup rootView) {
        RegistrationBeginViewMvcImpl viewMvc = new RegistrationBeginViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of RegistrationCreateAccountViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return RegistrationCreateAccountViewMvc
     *
     * @see RegistrationCreateAccountViewMvc
     * @see RegistrationCreateAccountViewMvcImpl
     */
    public RegistrationCreateAccountViewMvc getRegistrationCreateAccountViewMvc(@Nullable ViewGroup rootView) {
        RegistrationCreateAccountViewMvcImpl viewMvc = new RegistrationCreateAccountViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of RegistrationPhiViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return RegistrationPhiViewMvc
     *
     * @see RegistrationPhiViewMvc
     * @see RegistrationPhiViewMvcImpl
     */
    public RegistrationPhiViewMvc getRegistrationPhiViewMvc(@Nullable ViewGroup rootView) {
        // Views that receive this factory build their child views through it, so they share its
        // inflater and resources. Views built without it get no factory to build children with.
        RegistrationPhiViewMvcImpl viewMvc = new RegistrationPhiViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of SignupIssueViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return SignupIssueViewMvc
     *
     * @see SignupIssueViewMvc
     * @see SignupIssueViewMvcImpl
     */
    public SignupIssueViewMvc getSignupIssueViewMvc(@Nullable ViewGroup rootView) {
        SignupIssueViewMvcImpl viewMvc = new SignupIssueViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of UsernameRecoveryViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return UsernameRecoveryViewMvc
     *
     * @see UsernameRecoveryViewMvc
     * @see UsernameRecoveryViewMvcImpl
     */
    public UsernameRecoveryViewMvc getUsernameRecoveryViewMvc(@Nullable ViewGroup rootView) {
        UsernameRecoveryViewMvcImpl viewMvc = new UsernameRecoveryViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of UsernameResultViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return UsernameResultViewMvc
     *
     * @see UsernameResultViewMvc
     * @see UsernameResultViewMvcImpl
     */
    public UsernameResultViewMvc getUsernameResultViewMvc(@Nullable ViewGroup rootView) {
        UsernameResultViewMvcImpl viewMvc = new UsernameResultViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of PasswordResetViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return PasswordResetViewMvc
     *
     * @see PasswordResetViewMvc
     * @see PasswordResetViewMvcImpl
     */
    public PasswordResetViewMvc getPasswordResetViewMvc(@Nullable ViewGroup rootView) {
        PasswordResetViewMvcImpl viewMvc = new PasswordResetViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of HomeViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return HomeViewMvc
     *
     * @see HomeViewMvc
     * @see HomeViewMvcImpl
     */
    public HomeViewMvc getHomeViewMvc(@Nullable ViewGroup rootView) {
        // The home view gets the factory so it can build its sections, such as the flex, claims
        // and accumulators sections, through the methods below.
        HomeViewMvcImpl viewMvc = new HomeViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of the FlexHomeSectionViewMvc.
     *
     * @param rootView View that will act as parent of the inflated view
     * @return FlexHomeSectionViewMvc
     *
     * @see FlexHomeSectionViewMvc
     * @see FlexHomeSectionViewMvcImpl
     */
    public FlexHomeSectionViewMvc getFlexHomeSectionViewMvc(@Nullable ViewGroup rootView) {
        // This section gets the factory, in turn, so it can build its own items, such as
        // FlexAccountItemViewMvc, through getFlexAccountItemViewMvc.
        FlexHomeSectionViewMvcImpl viewMvc = new FlexHomeSectionViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of the HomeClaimListViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return HomeClaimListViewMvc
     *
     * @see HomeClaimListViewMvc
     * @see HomeClaimListViewMvcImpl
     */
    public HomeClaimListViewMvc getHomeClaimListViewMvc(@Nullable ViewGroup rootView) {
        HomeClaimListViewMvcImpl viewMvc = new HomeClaimListViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of the FlexAccountItemViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return FlexAccountItemViewMvc
     *
     * @see FlexAccountItemViewMvc
     * @see FlexAccountItemViewMvcImpl
     */
    public FlexAccountItemViewMvc getFlexAccountItemViewMvc(@Nullable ViewGroup rootView) {
        FlexAccountItemViewMvcImpl viewMvc = new FlexAccountItemViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of the AccumulatorsHomeSectionViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return AccumulatorsHomeSectionViewMvc
     *
     * @see AccumulatorsHomeSectionViewMvc
     * @see AccumulatorsHomeSectionViewMvcImpl
     */
    public AccumulatorsHomeSectionViewMvc getAccumulatorsHomeSectionViewMvc(@Nullable ViewGroup rootView) {
        AccumulatorsHomeSectionViewMvcImpl viewMvc = new AccumulatorsHomeSectionViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of a ClaimListViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return ClaimListViewMvc
     *
     * @see ClaimListViewMvc
     * @see ClaimListViewMvcImpl
     */
    public ClaimListViewMvc getClaimListViewMvc(@Nullable ViewGroup rootView) {
        ClaimListViewMvcImpl viewMvc = new ClaimListViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of a ClaimListFragmentViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return ClaimListFragmentViewMvc
     *
     * @see ClaimListFragmentViewMvc
     * @see ClaimListFragmentViewMvcImpl
     */
    public ClaimListFragmentViewMvc getClaimListFragmentViewMvc(@Nullable ViewGroup rootView) {
        ClaimListFragmentViewMvcImpl viewMvc = new ClaimListFragmentViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of a ClaimListItemViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return ClaimListItemViewMvc
     *
     * @see ClaimListItemViewMvc
     * @see ClaimListItemViewMvcImpl
     */
    public ClaimListItemViewMvc getClaimListItemViewMvc(@Nullable ViewGroup rootView) {
        // List item views are built without the factory and cannot build children of their own.
        // Each call inflates a new view, so a list adapter calls this once per view holder, not
        // once per item bound.
        ClaimListItemViewMvcImpl viewMvc = new ClaimListItemViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of a ClaimDetailView
     *
     * @param rootView View that will act as parent of the inflated view
     * @return ClaimDetailViewMvc
     *
     * @see ClaimDetailViewMvc
     * @see ClaimDetailViewMvcImpl
     */
    public ClaimDetailViewMvc getClaimDetailView(@Nullable ViewGroup rootView) {
        // Gets an instance of ClaimDetailViewMvc. The detail view gets the factory so it can build
        // payment and line item rows through the two methods below.
        ClaimDetailViewMvcImpl viewMvc = new ClaimDetailViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }
    /**
     * Get an instance of a ClaimPaymentListItemViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return ClaimPaymentListItemViewMvc
     *
     * @see ClaimPaymentListItemViewMvc
     * @see ClaimPaymentListItemViewMvcImpl
     */
    public ClaimPaymentListItemViewMvc getClaimPaymentListItemViewMvc(@Nullable ViewGroup rootView) {
        ClaimPaymentListItemViewMvcImpl viewMvc = new ClaimPaymentListItemViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of a ClaimLineItemViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return ClaimLineItemViewMvc
     *
     * @see ClaimLineItemViewMvc
     * @see ClaimLineItemViewMvcImpl
     */
    public ClaimLineItemViewMvc getClaimLineItemViewMvc(@Nullable ViewGroup rootView) {
        ClaimLineItemViewMvcImpl viewMvc = new ClaimLineItemViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of DentalPreTreatmentViewMvc. It is given the factory and its Resources,
     * like the claim list views.
     */
    public DentalPreTreatmentViewMvc getDentalPreTreatmentViewMvc(@Nullable ViewGroup rootView) {
        DentalPreTreatmentViewMvcImpl viewMvc = new DentalPreTreatmentViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of AccumulatorsViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return AccumulatorsViewMvc
     *
     * @see AccumulatorsViewMvc
     * @see AccumulatorsViewMvcImpl
     */
    public AccumulatorsViewMvc getAccumulatorsViewMvc(@Nullable ViewGroup rootView) {
        AccumulatorsViewMvcImpl viewMvc = new AccumulatorsViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of AccumulatorCategoryViewMvc. Unlike the top level accumulators view, it
     * is not given the factory.
     */
    public AccumulatorCategoryViewMvc getAccumulatorCategoryViewMvc(@Nullable ViewGroup rootView) {
        AccumulatorCategoryViewMvcImpl viewMvc = new AccumulatorCategoryViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of BucketGroupViewMvc. The method name says AccumulatorBucketGroup while
     * the type is BucketGroupViewMvc.
     */
    public BucketGroupViewMvc getAccumulatorBucketGroupViewMvc(@Nullable ViewGroup rootView) {
        BucketGroupViewMvcImpl viewMvc = new BucketGroupViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of BucketScopeViewMvc, with Resources set after construction.
     */
    public BucketScopeViewMvc getBucketScopeViewMvc(@Nullable ViewGroup rootView) {
        BucketScopeViewMvcImpl viewMvc = new BucketScopeViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of BucketViewMvc, with Resources set after construction.
     */
    public BucketViewMvc getBucketViewMvc(@Nullable ViewGroup rootView) {
        BucketViewMvcImpl viewMvc = new BucketViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of AccumulatorDisclaimerViewMvc, with Resources set after construction.
     */
    public AccumulatorDisclaimerViewMvc getAccumulatorDisclaimerViewMvc(@Nullable ViewGroup rootView) {
        AccumulatorDisclaimerViewMvcImpl viewMvc = new AccumulatorDisclaimerViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of IdCardViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return IdCardViewMvc
     *
     * @see IdCardViewMvc
     * @see IdCardViewMvcImpl
     */
    public IdCardViewMvc getIdCardViewMvc(@Nullable ViewGroup rootView) {
        IdCardViewMvcImpl viewMvc = new IdCardViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Create a popup menu for downloading and sharing ID card
     *
     * @param anchorView anchor view to anchor popup menu to
     * @return PopupMenu
     *
     * @see PopupMenu
     */
    public PopupMenu getIdCardDownloadPopupMenu(View anchorView) {
        // Wraps the anchor's own context with the popup style so that the menu's look comes from
        // that style, not from whatever theme the anchor's context carries. A fresh wrapper is
        // made on each call; nothing is cached.
        ContextThemeWrapper ctw = new ContextThemeWrapper(anchorView.getContext(), R.style.AsrPopupMenuStyle);
        // The menu is anchored to anchorView, so that view must be attached to a window by the
        // time the menu is shown.
        PopupMenu popupMenu = new PopupMenu(ctw, anchorView);
        // Items come only from the id card save/share menu resource; callers match clicks against
        // the item ids declared there.
        popupMenu.getMenuInflater().inflate(R.menu.menu_id_card_save_share, popupMenu.getMenu());
        return popupMenu;
    }

    /**
     * Create a popup menu helper for downloading and sharing ID card
     *
     * @param popupMenu popup menu whose items the helper shows
     * @param anchorView anchor view to anchor popup menu to
     * @return MenuPopupHelper
     *
     * @see MenuPopupHelper
     */
    public MenuPopupHelper getIdCardDownloadMenuPopupHelper(PopupMenu popupMenu, View anchorView) {
        // Uses the same style as getIdCardDownloadPopupMenu, so the helper looks the same as the
        // menu it shows. If the two styles differ, the shown popup no longer matches the menu
        // built above.
        ContextThemeWrapper ctw = new ContextThemeWrapper(anchorView.getContext(), R.style.AsrPopupMenuStyle);
        // The cast holds for a menu that came from an appcompat PopupMenu, whose menu is a
        // MenuBuilder; any other Menu type throws ClassCastException here. MenuBuilder and
        // MenuPopupHelper are restricted to the appcompat library group, so lint flags their use.
        MenuPopupHelper popupHelper = new MenuPopupHelper(ctw, (MenuBuilder) popupMenu.getMenu(), anchorView);
        // Popup menus hide item icons by default; this makes the download and share icons show.
        // Callers must show the menu through this helper, not through popupMenu.show(), or the
        // icons stay hidden.
        popupHelper.setForceShowIcon(true);
        return popupHelper;
    }

    /**
     * Get an instance of NotificationListViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return NotificationListViewMvc
     *
     * @see NotificationListViewMvc
     * @see NotificationListViewMvcImpl
     */
    public NotificationListViewMvc getNotificationListViewMvc(@Nullable ViewGroup rootView) {
        NotificationListViewMvcImpl viewMvc = new NotificationListViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of NotificationItemViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return NotificationItemViewMvc
     *
     * @see NotificationItemViewMvc
     * @see NotificationItemViewMvcImpl
     */
    public NotificationItemViewMvc getNotificationItemViewMvc(@Nullable ViewGroup rootView) {
        NotificationItemViewMvcImpl viewMvc = new NotificationItemViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of NotificationDetailViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return NotificationDetailViewMvc
     *
     * @see NotificationDetailViewMvc
     * @see NotificationDetailViewMvcImpl
     */
    public NotificationDetailViewMvc getNotificationDetailViewMvc(@Nullable ViewGroup rootView) {
        NotificationDetailViewMvcImpl viewMvc = new NotificationDetailViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of ContactViewMvc. It gets the factory so it can build its business hours,
     * phone and address views through the three methods below.
     */
    public ContactViewMvc getContactViewMvc(@Nullable ViewGroup rootView) {
        ContactViewMvcImpl viewMvc = new ContactViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of BusinessHoursViewMvc. Like the phone and address views below, it gets no
     * Resources.
     */
    public BusinessHoursViewMvc getBusinessHoursViewMvc(@Nullable ViewGroup rootView) {
        return new BusinessHoursViewMvcImpl(getLayoutInflater(), rootView);
    }

    /**
     * Gets an instance of ContactPhoneViewMvc, without Resources.
     */
    public ContactPhoneViewMvc getContactPhoneViewMvc(@Nullable ViewGroup rootView) {
        return new ContactPhoneViewMvcImpl(getLayoutInflater(), rootView);
    }

    /**
     * Gets an instance of ContactAddressViewMvc, without Resources.
     */
    public ContactAddressViewMvc getContactAddressViewMvc(@Nullable ViewGroup rootView) {
        return new ContactAddressViewMvcImpl(getLayoutInflater(), rootView);
    }

    /**
     * Get an instance of AccountViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return AccountViewMvc
     *
     * @see AccountViewMvc
     * @see AccountViewMvcImpl
     */
    public AccountViewMvc getAccountViewMvc(@Nullable ViewGroup rootView) {
        AccountViewMvcImpl viewMvc = new AccountViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of FamilyMemberAuthorizationViewMvc, with Resources set after construction
     * and no factory.
     */
    public FamilyMemberAuthorizationViewMvc getFamilyMemberAuthorizationViewMvc(@Nullable ViewGroup rootView) {
        FamilyMemberAuthorizationViewMvcImpl viewMvc = new FamilyMemberAuthorizationViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of EobSettingsViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return EobSettingsViewMvc
     *
     * @see EobSettingsViewMvc
     * @see EobSettingsViewMvcImpl
     */
    public EobSettingsViewMvc getEobSettingsViewMvc(@Nullable ViewGroup rootView) {
        EobSettingsViewMvcImpl viewMvc = new EobSettingsViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of NotificationSettingsViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return NotificationSettingsViewMvc
     *
     * @see NotificationSettingsViewMvc
     * @see NotificationSettingsViewMvcImpl
     */
    public NotificationSettingsViewMvc getNotificationSettingsViewMvc(@Nullable ViewGroup rootView) {
        NotificationSettingsViewMvcImpl viewMvc = new NotificationSettingsViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of PhiAuthorizationsViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return PhiAuthorizationsViewMvc
     *
     * @see PhiAuthorizationsViewMvc
     * @see PhiAuthorizationsViewMvcImpl
     */
    public PhiAuthorizationsViewMvc getPhiAuthorizationsViewMvc(@Nullable ViewGroup rootView) {
        PhiAuthorizationsViewMvcImpl viewMvc = new PhiAuthorizationsViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of UsernamePasswordViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return UsernamePasswordViewMvc
     *
     * @see UsernamePasswordViewMvc
     * @see UsernamePasswordViewMvcImpl
     */
    public UsernamePasswordViewMvc getUsernamePasswordViewMvc(@Nullable ViewGroup rootView) {
        UsernamePasswordViewMvcImpl viewMvc = new UsernamePasswordViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Gets an instance of EobSettingsFamilyMemberViewMvc. It is built without the factory, so it
     * cannot build children of its own.
     */
    public EobSettingsFamilyMemberViewMvc getEobSettingsFamilyMemberViewMvc(@Nullable ViewGroup rootView) {
        EobSettingsFamilyMemberViewMvcImpl viewMvc = new EobSettingsFamilyMemberViewMvcImpl(getLayoutInflater(), rootView);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of PrivacyPolicyViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return PrivacyPolicyViewMvc
     *
     * @see PrivacyPolicyViewMvc
     * @see PrivacyPolicyViewMvcImpl
     */
    public PrivacyPolicyViewMvc getPrivacyPolicyViewMvc(@Nullable ViewGroup rootView) {
        PrivacyPolicyViewMvcImpl viewMvc = new PrivacyPolicyViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of TermsConditionsViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return TermsConditionsViewMvc
     *
     * @see TermsConditionsViewMvc
     * @see TermsConditionsViewMvcImpl
     */
    public TermsConditionsViewMvc getTermsConditionsViewMvc(@Nullable ViewGroup rootView) {
        TermsConditionsViewMvcImpl viewMvc = new TermsConditionsViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of BenefitDenialHelpViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return BenefitDenialHelpViewMvc
     *
     * @see BenefitDenialHelpViewMvc
     * @see BenefitDenialHelpViewMvcImpl
     */
    public BenefitDenialHelpViewMvc getBenefitDenialHelpViewMvc(@Nullable ViewGroup rootView) {
        BenefitDenialHelpViewMvcImpl viewMvc = new BenefitDenialHelpViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of ClaimResponsibilityHelpViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return ClaimResponsibilityHelpViewMvc
     *
     * @see ClaimResponsibilityHelpViewMvc
     * @see ClaimResponsibilityHelpViewMvcImpl
     */
    public ClaimResponsibilityHelpViewMvc getClaimResponsibilityHelpViewMvc(@Nullable ViewGroup rootView) {
        ClaimResponsibilityHelpViewMvcImpl viewMvc = new ClaimResponsibilityHelpViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of AccumulatorMoreInfoHelpViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return AccumulatorMoreInfoHelpViewMvc
     *
     * @see AccumulatorMoreInfoHelpViewMvc
     * @see AccumulatorMoreInfoHelpViewMvcImpl
     */
    public AccumulatorMoreInfoHelpViewMvc getAccumulatorMoreInfoHelpViewMvc(@Nullable ViewGroup rootView) {
        AccumulatorMoreInfoHelpViewMvcImpl viewMvc = new AccumulatorMoreInfoHelpViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Get an instance of MissingPdfViewerHelpViewMvc
     *
     * @param rootView View that will act as parent of the inflated view
     * @return MissingPdfViewerHelpViewMvc
     *
     * @see MissingPdfViewerHelpViewMvc
     * @see MissingPdfViewerHelpViewMvcImpl
     */
    public MissingPdfViewerHelpViewMvc getMissingPdfViewerHelpViewMvc(@Nullable ViewGroup rootView) {
        MissingPdfViewerHelpViewMvcImpl viewMvc = new MissingPdfViewerHelpViewMvcImpl(getLayoutInflater(), rootView, this);
        viewMvc.setResources(getResources());
        return viewMvc;
    }

    /**
     * Builds a concrete toolbar class directly, with no Resources and no factory.
     */
    public ToolbarViewMvc getToolbarViewMvc(@Nullable ViewGroup rootView) {
        return new ToolbarViewMvc(getLayoutInflater(), rootView);
    }

    /**
     * Builds the plain toolbar as a concrete class, with no Resources and no factory.
     */
    public ToolbarPlainViewMvc getToolbarPlainViewMvc(@Nullable ViewGroup rootView) {
        return new ToolbarPlainViewMvc(getLayoutInflater(), rootView);
    }

    /**
     * Every view is built through this getter rather than the field, so a change in where the
     * inflater comes from reaches all views at once.
     */
    private LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /**
     * The one source of the Resources that views receive, whether through their constructors or
     * through setResources.
     */
    private Resources getResources() {
        return resources;
    }
}
