/*
 * Drives the claim list screen for one member. On start it fetches the member context. If the
 * activity asked for a particular member, it first selects that member, either in the current
 * group or by switching group. It then loads that member's claims and fills the tab pager, the
 * counts, the date range and the dental pre-treatment option. User choices of group or family
 * member reload the data through the same callbacks. A progress counter from the base class covers
 * each request in flight, and any error clears the counter and shows an error dialog.
 */
package com.melrevan.mobile.screens.claimlist;

import androidx.fragment.app.Fragment;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.data.models.claims.ClaimList;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.screens.claimlist.dentalpretreat.DentalPreTreatmentBottomSheetDialogFragment;
import com.melrevan.mobile.screens.claimlist.listfragment.ClaimListPagerAdapter;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.usecase.claims.ClaimListUseCase;
import com.melrevan.mobile.usecase.membercontext.MemberContextUseCase;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;

import java.time.LocalDate;

import java.util.List;

import timber.log.Timber;

public class ClaimListController extends BaseProgressController<ClaimListController.Listener, ClaimListViewMvc>
        implements ClaimListViewMvc.Listener, ClaimListUseCase.Listener, ClaimListPagerAdapter.Listener,
        MemberContextUseCase.Listener, SwitchMemberContextUseCase.Listener, DentalPreTreatmentBottomSheetDialogFragment.Listener {


    /**
     * Tags that identify each dialog to DialogManager; the two dental tags are also compared with
     * the displayed tag to avoid opening the same dialog twice.
     */
    private static final String CLAIM_LIST_ERROR_DIALOG_TAG = "CLAIM_LIST_ERROR_DIALOG_TAG";
    private static final String MEMBER_CONTEXT_ERROR_DIALOG_TAG =
            "MEMBER_CONTEXT_ERROR_DIALOG_TAG";
    private static final String MEMBER_CONTEXT_SWITCH_ERROR_DIALOG_TAG =
            "MEMBER_CONTEXT_SWITCH_ERROR_DIALOG_TAG";
    private static final String DENTAL_PRETREAT_LIST_DIALOG_TAG = "DENTAL_PRETREAT_LIST_DIALOG_TAG";
    private static final String NO_DENTAL_PRETREAT_DIALOG_TAG = "NO_DENTAL_PRETREAT_DIALOG_TAG";

    private final ClaimListUseCase claimListUseCase;
    private final MemberContextUseCase memberContextUseCase;
    private final SwitchMemberContextUseCase switchMemberContextUseCase;
    private final ApplicationMemberContext applicationMemberContext;
    private final ClaimListPagerAdapter claimListPagerAdapter;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;
    private final ScreenNavigator screenNavigator;

    /**
     * Dental pre-treatment items from the latest claim list result; null until the first result
     * arrives.
     */
    private List<ClaimListItem> dentalPreTreatmentClaimList;

    private ClaimListViewMvc viewMvc;
    /**
     * Member asked for by the launching screen. It is cleared when the user picks a group or
     * family member, so later results do not override that choice.
     */
    private MemberIdentifier requestedMemberIdentifier;
    /**
     * Tab to show when the pager is configured. It is set by the activity before onStart and
     * updated when the user changes tab.
     */
    private int selectedClaimTab = 3;
    /**
     * Stays false until a claim list result has at least one pre-treatment item, so a click before
     * that shows the no-pre-treatments dialog.
     */
    private boolean dentalPreTreatEnabled = false;

    public ClaimListController(ClaimListUseCase claimListUseCase, MemberContextUseCase memberContextUseCase,
                               SwitchMemberContextUseCase switchMemberContextUseCase,
                               ApplicationMemberContext applicationMemberContext,
                               ClaimListPagerAdapter claimListPagerAdapter,
                               DialogManager dialogManager, DialogEventBus dialogEventBus,
                               ScreenNavigator screenNavigator) {
        this.claimListUseCase = claimListUseCase;
        this.memberContextUseCase = memberContextUseCase;
        this.switchMemberContextUseCase = switchMemberContextUseCase;
        this.applicationMemberContext = applicationMemberContext;
        this.claimListPagerAdapter = claimListPagerAdapter;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.screenNavigator = screenNavigator;
    }

    /**
     * Requires bindView first, because the view is used right away. One progress operation is
     * opened here for the member-context fetch and closed in its result callback.
     */
    public void onStart() {
        viewMvc.registerListener(this);
        claimListUseCase.registerListener(this);
        memberContextUseCase.registerListener(this);
        switchMemberContextUseCase.registerListener(this);

        // A pre-treatment sheet still on screen from before this start, for example after the
        // activity was recreated, gets this controller as its listener again, so its claim clicks
        // arrive here.
        bindDentalPreTreatDialogListener();

        incrementProgressOperationCounter();
        showProgressIndicator();

        memberContextUseCase.getMemberContext();
    }

    /**
     * The counter is reset rather than decremented, because callbacks for requests still pending
     * no longer reach this controller once it has unregistered.
     */
    public void onStop() {
        claimListUseCase.unregisterListener(this);
        memberContextUseCase.unregisterListener(this);
        switchMemberContextUseCase.unregisterListener(this);
        viewMvc.unregisterListener(this);

        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    public void bindView(ClaimListViewMvc viewMvc) {
        // Gives the base class the view on which it shows and hides progress.
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    public void setSelectedClaimTab(int selectedClaimTab) {
        this.selectedClaimTab = selectedClaimTab;
    }

    public void bindRequestedMemberIdentifier(MemberIdentifier memberIdentifier) {
        this.requestedMemberIdentifier = memberIdentifier;
    }

    private void resetRequestedMemberIdentifier() {
        this.requestedMemberIdentifier = null;
    }

    private void bindDentalPreTreatDialogListener() {
        Fragment currentDialogFragment = dialogManager.getDisplayedDialog();

        if (currentDialogFragment == null) {
            return;
        }

        if (currentDialogFragment instanceof DentalPreTreatmentBottomSheetDialogFragment) {
            ((DentalPreTreatmentBottomSheetDialogFragment) currentDialogFragment).registerListener(this);
        }
    }

    @Override
    public void onClaimListResult(ClaimList claimList) {
        claimListPagerAdapter.setClaimList(claimList);
        // The pager is configured on every result, so reloading for another member restores the
        // current tab.
        viewMvc.configureClaimListPager(claimListPagerAdapter, selectedClaimTab);
        viewMvc.bindClaimCounts(
                claimList.getReceivedClaimListItems().size(),
                claimList.getPendedClaimListItems().size(),
                claimList.getInProcessClaimListItems().size(),
                claimList.getProcessedClaimListItems().size()
        );

        // Three years before today (29 February gives 28 February).
        LocalDate startDate = LocalDate.now().minusYears(3);
        viewMvc.bindClaimDateRange(startDate, LocalDate.now());

        dentalPreTreatmentClaimList = claimList.getDentalPreTreatmentEstimateListItems();

        // With at least one pre-treatment item the option is enabled; otherwise a click shows an
        // information dialog instead.
        dentalPreTreatEnabled = dentalPreTreatmentClaimList.size() > 0;
        viewMvc.setDentalPretreatmentOptionStatus(dentalPreTreatEnabled);

        // Closes the operation opened before getClaimList.
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onClaimListError(String error) {
        // On error, all pending progress is dropped, not just one operation, so the indicator
        // hides before the error dialog shows.
        resetProgressOperationCounter();
        hideProgressIndicator();

        dialogManager.showErrorMessageDialog(error, CLAIM_LIST_ERROR_DIALOG_TAG);
    }

    @Override
    public void onClaimClicked(ClaimListItemViewModel claimListItemViewModel) {
        // The member comes from the application-wide selected family member; the claim number and
        // type come from the tapped row.
        screenNavigator.toClaimDetails(applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier(),
                claimListItemViewModel.getClaimNumber(), claimListItemViewModel.getClaimType());
    }

    @Override
    public void onClaimTabSelected(int selectedTab) {
        this.selectedClaimTab = selectedTab;

        // Passes the tab on to the activity, which saves it in the instance state.
        for (Listener listener : getListeners()) {
            listener.onClaimTabSelected(selectedTab);
        }
    }

    @Override
    public void onClaimResponsibilityMoreInfoClicked() {
        screenNavigator.toClaimResponsibilityHelp();
    }

    @Override
    public void onDentalPreTreatmentsClicked() {
        if (dentalPreTreatEnabled) {
            // getDisplayedDialogTag may be null; equalsIgnoreCase(null) returns false, so the
            // sheet is shown. It is skipped only when the same sheet is already displayed.
            if (!DENTAL_PRETREAT_LIST_DIALOG_TAG.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                dialogManager.showDentalPreTreatmentBottomSheetDialog(
                        dentalPreTreatmentClaimList, this, DENTAL_PRETREAT_LIST_DIALOG_TAG);
            }
        } else {
            if (!NO_DENTAL_PRETREAT_DIALOG_TAG.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
                // The information dialog names the selected family member. It uses the same check
                // against duplicates as the sheet above.
                dialogManager.showNoDentalPreTreatmentsInfoDialog(applicationMemberContext.getSelectedFamilyMember().getFullName(), NO_DENTAL_PRETREAT_DIALOG_TAG);
            }
        }
    }

    @Override
    public void onDentalPreTreatmentClaimClicked(ClaimListItemViewModel claimListItemViewModel) {
        screenNavigator.toClaimDetails(applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier(),
                claimListItemViewModel.getClaimNumber(), claimListItemViewModel.getClaimType());
    }

    @Override
    public void onMemberContextResult(MemberContext memberContext) {
        // With a requested member, there are three outcomes. If the sequence number matches the
        // selected member, the member is picked by code in this context. If another group in the
        // list has that sequence number, the context is switched to it. If none matches, claims
        // load for the current selection.
        if (requestedMemberIdentifier != null
                &&  requestedMemberIdentifier != memberContext.getSelectedFamilyMember().getMemberIdentifier()) {

            if (requestedMemberIdentifier.getSequenceNumber().equalsIgnoreCase(memberContext.getSelectedFamilyMember().getMemberIdentifier().getSequenceNumber())) {
                memberContext.setSelectedFamilyMember(requestedMemberIdentifier.getMemberCode());
            } else {
                for (int i = 0 ; i < memberContext.getMemberGroupList().size(); i++) {
                    if (((Member) memberContext.getMemberGroupList().get(i)).getMemberIdentifier().getSequenceNumber()
                            .equalsIgnoreCase(requestedMemberIdentifier.getSequenceNumber())) {

                        // Closes the member-context operation and opens one for the switch, so the
                        // count stays the same while the indicator keeps showing.
                        decrementProgressOperationCounter();
                        incrementProgressOperationCounter();
                        showProgressIndicator();
                        switchMemberContextUseCase.switchMemberContext(i);

                        // Returning skips the claim fetch here; onMemberContextSwitchResult loads
                        // claims once the switch completes.
                        return;
                    }
                }
            }
        }

        // The member-context operation is closed before binding, and a new one is opened below for
        // the claim list fetch.
        decrementProgressOperationCounter();
        viewMvc.bindMemberContext(memberContext);

        incrementProgressOperationCounter();
        showProgressIndicator();
        // The member is read from the application-wide context, not from the memberContext
        // argument.
        claimListUseCase.getClaimList(
                applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier());
    }

    @Override
    public void onMemberContextError(String error) {
        resetProgressOperationCounter();
        hideProgressIndicator();

        dialogManager.showErrorMessageDialog(error, MEMBER_CONTEXT_ERROR_DIALOG_TAG);
    }

    @Override
    public void onGroupListSelectionChange(int selectedGroup) {
        // The operation opened here covers the switch and is closed in onMemberContextSwitchResult
        // or onMemberContextSwitchError.
        incrementProgressOperationCounter();
        showProgressIndicator();
        resetRequestedMemberIdentifier();

        switchMemberContextUseCase.switchMemberContext(selectedGroup);
    }

    @Override
    public void onFamilyMemberListSelectionChange(int selectedFamilyMember) {
        incrementProgressOperationCounter();
        showProgressIndicator();
        resetRequestedMemberIdentifier();

        // If the index is rejected, the error is only logged and claims still reload for whichever
        // member the application context reports as selected.
        if (!applicationMemberContext.setSelectedFamilyMember(selectedFamilyMember)) {
            Timber.e("Error attempting to change Selected Family Member to index %s",
                    selectedFamilyMember);
        }

        // Unlike a group change, no member context fetch is needed, so this call both reloads the
        // claims and closes the operation opened above through onClaimListResult.
        claimListUseCase.getClaimList(
                applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier());
    }

    @Override
    public void onMemberContextSwitchResult(MemberContext memberContext) {
        // After a switch started for a requested member, that member is selected by code inside
        // the new context before claims are loaded.
        if (requestedMemberIdentifier != null
                &&  memberContext.getSelectedFamilyMember().getMemberIdentifier() != requestedMemberIdentifier) {
            memberContext.setSelectedFamilyMember(requestedMemberIdentifier.getMemberCode());
        }

        // Closes the switch operation, then opens one for the claim list fetch, the same as
        // onMemberContextResult.
        decrementProgressOperationCounter();
        viewMvc.bindMemberContext(memberContext);

        incrementProgressOperationCounter();
        showProgressIndicator();
        claimListUseCase.getClaimList(
                applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier());
    }

    @Override
    public void onMemberContextSwitchError(String error) {
        resetProgressOperationCounter();
        hideProgressIndicator();

        dialogManager.showErrorMessageDialog(error, MEMBER_CONTEXT_SWITCH_ERROR_DIALOG_TAG);
    }

    @Override
    public void onBackNavigationClick() {
        // The activity handles this by calling onBackPressed.
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public void onToolbarLogoClicked() {
        screenNavigator.toHome(false);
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

    /**
     * Implemented by the host activity: it receives tab changes, to save them, and back-navigation
     * clicks.
     */
    public interface Listener extends OperationCountListener, BackNavigationListener {
        void onClaimTabSelected(int selectedTab);
    }

}
