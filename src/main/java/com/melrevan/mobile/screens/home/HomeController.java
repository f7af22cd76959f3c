/*
 * Drives the home screen. On start it requests the member context, and that result fans out into a
 * claim list request. Depending on feature settings, it also fans out into accumulator and
 * flexible spending balance requests, all keyed by the selected group's member identifier. Each
 * use case reports back through a listener callback, which binds data to HomeViewMvc or shows a
 * tagged error dialog. An operation counter from the base controller tracks outstanding requests:
 * each request path increments it, each matching result or error decrements it, and member context
 * errors and onStop reset it. bindView must be called before onStart, since onStart registers with
 * the view.
 */
package com.melrevan.mobile.screens.home;

import com.melrevan.mobile.common.session.SessionData;
import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.data.models.accumulators.BucketGroup;
import com.melrevan.mobile.data.models.claims.ClaimList;
import com.melrevan.mobile.data.models.feature.FeatureSettings;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.models.providers.ProviderDirectory;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.home.claims.HomeClaimsFragmentStateAdapter;
import com.melrevan.mobile.usecase.accumulators.AccumulatorUseCase;
import com.melrevan.mobile.usecase.claims.ClaimListUseCase;
import com.melrevan.mobile.usecase.flex.FlexAccountBalancesUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;
import com.melrevan.mobile.usecase.providers.ProviderDirectoryUseCase;

import java.util.List;

public class HomeController
        extends BaseProgressController<HomeController.Listener, HomeViewMvc>
        implements
        HomeViewMvc.Listener,
        MemberContextUseCase.Listener,
        AccumulatorUseCase.Listener,
        ProviderDirectoryUseCase.Listener,
        HomeClaimsFragmentStateAdapter.Listener,
        ClaimListUseCase.Listener,
        FlexAccountBalancesUseCase.Listener,
        SwitchMemberContextUseCase.Listener {

    /**
     * Lets the host activity learn the chosen claim tab so it can keep it across recreation.
     */
    public interface Listener extends OperationCountListener {
        void onClaimTabSelected(int tabPosition);
    }

    /**
     * Accumulator results are filtered to this category and bucket group; when there is no match,
     * the section is hidden.
     */
    private static final String HOME_ACCUMULATORS_CATEGORY_NAME = "Medical";
    private static final String HOME_ACCUMULATORS_BUCKET_GROUP_NAME = "Deductibles";

    /**
     * Each tag identifies one dialog, so a callback can skip showing a dialog that is already on
     * screen.
     */
    private static final String DIALOG_TAG_CLAIM_LIST_ERROR = "DIALOG_TAG_CLAIM_LIST_ERROR";
    private static final String DIALOG_TAG_FLEX_BALANCES_ERROR = "DIALOG_TAG_FLEX_BALANCES_ERROR";
    private static final String DIALOG_TAG_PROVIDER_DIRECTORY_ERROR = "DIALOG_TAG_PROVIDER_DIRECTORY_ERROR";
    private static final String DIALOG_TAG_ACCUMULATORS_ERROR = "DIALOG_TAG_ACCUMULATORS_ERROR";
    private static final String DIALOG_TAG_NO_ID_CARD = "DIALOG_TAG_NO_ID_CARD";
    private static final String DIALOG_TAG_PROVIDER_DIRECTORY_NOT_AVAILABLE = "DIALOG_TAG_PROVIDER_DIRECTORY_NOT_AVAILABLE";

    private final MemberContextUseCase memberContextUseCase;
    private final SwitchMemberContextUseCase switchMemberContextUseCase;
    private final AccumulatorUseCase accumulatorUseCase;
    private final ProviderDirectoryUseCase providerDirectoryUseCase;
    private final FlexAccountBalancesUseCase flexAccountBalancesUseCase;
    private final ClaimListUseCase claimListUseCase;

    private final HomeClaimsFragmentStateAdapter fragmentStateAdapter;

    private final FeatureSettings featureSettings;
    private final SessionData sessionData;
    private final ScreenNavigator screenNavigator;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;
    private final ToastHelper toastHelper;

    private HomeViewMvc viewMvc;

    /**
     * Set from the selected member group in each member context result or switch result, and null
     * until the first one arrives. Claim navigation and every data request pass it.
     */
    private MemberIdentifier memberIdentifier;
    private int selectedClaimTab = 3;

    public HomeController(
            MemberContextUseCase memberContextUseCase,
            SwitchMemberContextUseCase switchMemberContextUseCase,
            AccumulatorUseCase accumulatorUseCase,
            ProviderDirectoryUseCase providerDirectoryUseCase,
            FlexAccountBalancesUseCase flexAccountBalancesUseCase,
            ClaimListUseCase claimListUseCase,
            HomeClaimsFragmentStateAdapter fragmentStateAdapter,
            FeatureSettings featureSettings,
            SessionData sessionData,
            ScreenNavigator screenNavigator,
            DialogManager dialogManager,
            DialogEventBus dialogEventBus,
            ToastHelper toastHelper) {

        this.memberContextUseCase = memberContextUseCase;
        this.switchMemberContextUseCase = switchMemberContextUseCase;
        this.accumulatorUseCase = accumulatorUseCase;
        this.providerDirectoryUseCase = providerDirectoryUseCase;
        this.flexAccountBalancesUseCase = flexAccountBalancesUseCase;
        this.claimListUseCase = claimListUseCase;
        this.fragmentStateAdapter = fragmentStateAdapter;
        this.featureSettings = featureSettings;
        this.sessionData = sessionData;
        this.screenNavigator = screenNavigator;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.toastHelper = toastHelper;
    }

    public void onStart() {
        // The member context callback does not decrement this single increment. It is balanced by
        // the claim list result or error that callback triggers, or cleared by a member context
        // error.
        incrementProgressOperationCounter();
        showProgressIndicator();

        viewMvc.registerListener(this);
        memberContextUseCase.registerListener(this);
        switchMemberContextUseCase.registerListener(this);
        accumulatorUseCase.registerListener(this);
        claimListUseCase.registerListener(this);
        flexAccountBalancesUseCase.registerListener(this);
        providerDirectoryUseCase.registerListener(this);

        memberContextUseCase.getMemberContext();

        // (1) Initialize placeholder tabs
        // (2) Fetch the member's claim list
        // (3) Update the tab on claim list success
        initializeClaimListPlaceholders();
    }

    public void onStop() {
        memberContextUseCase.unregisterListener(this);
        switchMemberContextUseCase.unregisterListener(this);
        accumulatorUseCase.unregisterListener(this);
        claimListUseCase.unregisterListener(this);
        flexAccountBalancesUseCase.unregisterListener(this);
        providerDirectoryUseCase.unregisterListener(this);
        viewMvc.unregisterListener(this);

        // Zeroing rather than decrementing discards requests still pending at stop, so the next
        // onStart counts from a clean value.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    public void bindView(HomeViewMvc viewMvc) {
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    @Override
    public void onMemberContextResult(MemberContext memberContext) {
        // Get the identifier of the selected member group
        memberIdentifier = memberContext
                .getSelectedMemberGroup()
                .getMemberIdentifier();

        viewMvc.bindMemberContext(memberContext);
        // The ID card entry point is configured from feature settings here, and each tap is
        // checked again in onIdCardClicked.
        viewMvc.configureIdCard(featureSettings.hasIdCard());

        // With accumulators and flex enabled, the counter is 1 from onStart, then 2 and 3 after
        // configureAccumulators and configureFlexSpendingSection. The claim list, accumulator and
        // flex callbacks each take one back, ending at 0.
        claimListUseCase.getClaimList(memberIdentifier);

        configureAccumulators();
        configureFlexSpendingSection();
    }

    @Override
    public void onMemberContextError(String errorMessage) {
        // A reset is used because no claim list or section request was issued, so nothing else is
        // outstanding.
        resetProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    @Override
    public void onGroupListSelectionChange(int selectedGroupIndex) {
        // This increment is balanced by the claim list result or error that
        // onMemberContextSwitchResult triggers, or reset on a switch error.
        incrementProgressOperationCounter();
        showProgressIndicator();
        switchMemberContextUseCase.switchMemberContext(selectedGroupIndex);
    }

    @Override
    public void onMemberContextSwitchResult(MemberContext memberContext) {
        // Follows the same flow as the initial member context result, except the ID card is not
        // reconfigured and flex is set up before accumulators.
        viewMvc.bindMemberContext(memberContext);

        memberIdentifier = memberContext
                .getSelectedMemberGroup()
                .getMemberIdentifier();

        claimListUseCase.getClaimList(memberIdentifier);

        configureFlexSpendingSection();
        configureAccumulators();
    }

    @Override
    public void onMemberContextSwitchError(String errorMessage) {
        resetProgressOperationCounter();
        hideProgressIndicator();
        toastHelper.showToast(errorMessage);
    }

    private void configureAccumulators() {
        // The section is shown or hidden from the feature flag first; only when the flag is on is
        // a request made and counted.
        viewMvc.configureAccumulatorsDisplay(featureSettings.hasAccumulators());
        if (featureSettings.hasAccumulators()) {
            incrementProgressOperationCounter();
            showProgressIndicator();
            accumulatorUseCase.getAccumulators(memberIdentifier);
        }
    }

    @Override
    public void onAccumulatorResult(AccumulatorData accumulatorData) {
        // Checks for the group before fetching it, so a missing Medical/Deductibles group hides
        // the section instead of binding nothing.
        final boolean isAccumulatorLoaded = accumulatorData.hasAccumulatorBucketGroupInCategory(
                HOME_ACCUMULATORS_BUCKET_GROUP_NAME,
                HOME_ACCUMULATORS_CATEGORY_NAME);

        if (isAccumulatorLoaded) {
            final BucketGroup accumulator = accumulatorData
                    .getAccumulatorBucketGroupInCategory(
                            HOME_ACCUMULATORS_BUCKET_GROUP_NAME,
                            HOME_ACCUMULATORS_CATEGORY_NAME);
            viewMvc.bindAccumulatorData(accumulator);
        } else {
            // Hide the accumulators section when the medical deductibles are missing
            viewMvc.configureAccumulatorsDisplay(false);
        }

        // Decrements on both branches because the request has finished either way.
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onAccumulatorError(String errorMessage) {
        // Calling equalsIgnoreCase on the constant means a null displayed tag simply counts as a
        // mismatch, and the dialog is shown.
        if (!DIALOG_TAG_ACCUMULATORS_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_ACCUMULATORS_ERROR);
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    private void initializeClaimListPlaceholders() {
        // Placeholders give the pager pages before the claim list arrives; onClaimListResult later
        // replaces them using the same selected tab.
        fragmentStateAdapter.initializePlaceholderClaimList();
        fragmentStateAdapter.notifyDataSetChanged();

        viewMvc.configureClaimListPager(
                fragmentStateAdapter,
                selectedClaimTab);
    }

    @Override
    public void onClaimListResult(ClaimList claimList) {
        // The adapter's listener is registered only once real data has been set on it.
        fragmentStateAdapter.setClaimList(claimList);
        fragmentStateAdapter.registerListener(this);

        viewMvc.configureClaimListPager(
                fragmentStateAdapter,
                selectedClaimTab);

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onClaimListError(String errorMessage) {
        if (!DIALOG_TAG_CLAIM_LIST_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_CLAIM_LIST_ERROR);
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    /**
     * Called by the activity before onStart, so the placeholder pager opens on the restored tab.
     */
    public void setSelectedClaimTab(int selectedClaimTab) {
        this.selectedClaimTab = selectedClaimTab;
    }

    @Override
    public void onClaimTabSelected(int tabPosition) {
        // Stored for later pager configuration and forwarded so the activity can save it in its
        // instance state.
        selectedClaimTab = tabPosition;

        for (HomeController.Listener listener : getListeners()) {
            listener.onClaimTabSelected(tabPosition);
        }
    }

    @Override
    public void onClaimClicked(ClaimListItemViewModel claim) {
        // Uses the member identifier of the currently selected group, set by the last member
        // context result.
        screenNavigator.toClaimDetails(
                memberIdentifier,
                claim.getClaimNumber(),
                claim.getClaimType());
    }

    @Override
    public void onViewMoreClaimsClicked() {
        screenNavigator.toClaimList();
    }

    private void configureFlexSpendingSection() {
        viewMvc.configureFlexDisplay(featureSettings.hasFlex());
        if (featureSettings.hasFlex()) {
            incrementProgressOperationCounter();
            showProgressIndicator();
            flexAccountBalancesUseCase.getFlexAccountBalances(memberIdentifier);
            // The balance link comes straight from feature settings and does not depend on the
            // balance request's result.
            viewMvc.bindFlexBalanceLink(featureSettings.getFlexBalanceLink());
        }
    }

    @Override
    public void onFlexAccountDetailsClicked() {
        // Passes the session's bearer token along with the link for the details screen.
        screenNavigator.toFlexAccountDetails(
                featureSettings.getFlexBalanceLink(),
                sessionData.getSessionToken().getBearerToken());
    }

    @Override
    public void onFlexAccountBalancesResult(List<FlexibleSpendingAccount> flexibleSpendingAccounts) {
        viewMvc.bindFlexAccountBalances(flexibleSpendingAccounts);

        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onFlexAccountBalancesError(String errorMessage) {
        if (!DIALOG_TAG_FLEX_BALANCES_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_FLEX_BALANCES_ERROR);
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onFindProviderClicked() {
        incrementProgressOperationCounter();
        showProgressIndicator();
        providerDirectoryUseCase.getProviderDirectory();
    }

    @Override
    public void onProviderDirectoryResult(ProviderDirectory providerDirectory) {
        // The counter is released before branching because both outcomes end the request.
        decrementProgressOperationCounter();
        hideProgressIndicator();
        // An enabled directory opens at its URL; otherwise an info dialog appears, unless that
        // dialog is already displayed.
        if (providerDirectory.isEnabled()) {
            screenNavigator.toProviderDirectory(providerDirectory.getUrl());
        } else if (!DIALOG_TAG_PROVIDER_DIRECTORY_NOT_AVAILABLE.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showProviderDirectoryNotAvailableInfoDialog(DIALOG_TAG_PROVIDER_DIRECTORY_NOT_AVAILABLE);
        }
    }

    @Override
    public void onProviderDirectoryError(String errorMessage) {
        if (!DIALOG_TAG_PROVIDER_DIRECTORY_ERROR.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage, DIALOG_TAG_PROVIDER_DIRECTORY_ERROR);
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onToolbarNotificationIconClicked() {
        screenNavigator.toNotificationsList();
    }

    @Override
    public void onToolbarContactIconClicked() {
        screenNavigator.toContact();
    }

    @Override
    public void onToolbarAccountIconClicked() {
        screenNavigator.toAccount();
    }

    @Override
    public void onToolbarLogoClicked() {
        // no-op
    }

    @Override
    public void onAccumulatorsClicked() {
        screenNavigator.toAccumulators();
    }

    @Override
    public void onIdCardClicked() {
        // The tap is rechecked even though the view was configured with the same flag. Without an
        // ID card, an info dialog is shown unless it is already on screen.
        if (featureSettings.hasIdCard()) {
            screenNavigator.toIdCard();
        } else if (!DIALOG_TAG_NO_ID_CARD.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showNoIdCardInfoDialog(DIALOG_TAG_NO_ID_CARD);
        }
    }
}
