/*
 * Builds the claim list screen from one inflated layout and turns its widgets' events into calls
 * on the registered ClaimListViewMvc.Listener observers. The four count boxes, the tab strip and
 * the pager are linked. A box click only selects the matching tab, and only the tab selection
 * callback reports onClaimTabSelected, so box clicks and tab taps send the same notification. The
 * two spinners are filled from a MemberContext and report only positions that differ from the
 * index that context already holds. Box clicks can select nothing until configureClaimListPager
 * has created the tabs from the pager adapter.
 */
package com.melrevan.mobile.screens.claimlist;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.common.util.DatePhrase;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.claimlist.listfragment.ClaimListPagerAdapter;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.extendedviews.WrapContentViewPager;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;

import java.util.ArrayList;

public class ClaimListViewMvcImpl extends BaseObservableViewMvc<ClaimListViewMvc.Listener>
        implements ClaimListViewMvc, ClaimListPagerAdapter.Listener {

    /* View Level Variables */
    private Toolbar toolbar;
    /**
     * Count labels inside the four status boxes, filled by bindClaimCounts.
     */
    private TextView countReceivedText;
    private TextView countPendingText;
    private TextView countInProcessText;
    private TextView countProcessedText;
    /**
     * The order of the status boxes (received, pending, in process, processed) matches tab
     * positions 0 to 3.
     */
    private RelativeLayout boxReceived;
    private RelativeLayout boxPending;
    private RelativeLayout boxInProcess;
    private RelativeLayout boxProcessed;
    private TextView displayDateRange;
    private TextView helpClaimResponsibilityButton;
    private TextView dentalPreTreatButton;
    private Spinner groupListSpinner;
    private Spinner familyMembersListSpinner;
    private TabLayout claimListTabLayout;
    private WrapContentViewPager claimListViewPager;

    public ClaimListViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        // Inflating with attachToRoot false lets the parent supply layout parameters and leaves
        // attaching the view to the caller.
        setRootView(layoutInflater.inflate(R.layout.layout_claim_list, parent, false));

        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        /* Initialize Toolbar */
        toolbar = findViewById(R.id.app_toolbar);

        /* Initialize Class Level Fields */
        countReceivedText = findViewById(R.id.claim_list_box_received_count);
        countPendingText = findViewById(R.id.claim_list_box_pending_count);
        countInProcessText = findViewById(R.id.claim_list_box_in_process_count);
        countProcessedText = findViewById(R.id.claim_list_box_processed_count);

        boxReceived = findViewById(R.id.claim_list_box_received);
        boxPending = findViewById(R.id.claim_list_box_pending);
        boxInProcess = findViewById(R.id.claim_list_box_in_process);
        boxProcessed = findViewById(R.id.claim_list_box_processed);

        displayDateRange = findViewById(R.id.claim_list_display_date_range);

        helpClaimResponsibilityButton = findViewById(R.id.claims_list_more_info_button);

        dentalPreTreatButton = findViewById(R.id.claim_list_dental_pre_treat_button);

        groupListSpinner = findViewById(R.id.claim_list_group_list_spinner);

        familyMembersListSpinner = findViewById(R.id.claim_list_family_members_spinner);

        claimListTabLayout = findViewById(R.id.claim_list_tabs);
        claimListViewPager = findViewById(R.id.claim_list_pager);

        /* Configure Tab Selection Change Listener */
        claimListTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reports the tab's position to every observer; direct tab taps and box clicks
                // routed through selectClaimTab both arrive here.
                for (ClaimListViewMvc.Listener listener : getListeners()) {
                    listener.onClaimTabSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Intentionally blank
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Intentionally blank
            }
        });

        /* Configure Box Selection Listeners */
        boxReceived.setOnClickListener(view -> selectClaimTab(0));
        // Together with the received box above, each box selects a fixed tab index: received 0,
        // pending 1, in process 2, processed 3. An index with no tab makes selectClaimTab do
        // nothing.
        boxPending.setOnClickListener(view -> selectClaimTab(1));
        boxInProcess.setOnClickListener(view -> selectClaimTab(2));
        boxProcessed.setOnClickListener(view -> selectClaimTab(3));

        /* Configure Claim Responsibility Help Button */
        helpClaimResponsibilityButton.setOnClickListener(view -> notifyClaimResponsibilityHelp());

        /* Configure Back Button */
        TextView backButton = findViewById(R.id.back_button);
        // The back button stays a local variable because nothing after construction touches it
        // again.
        backButton.setOnClickListener(view -> notifyBackNavigationClick());
    }

    @Override
    public void bindMemberContext(MemberContext memberContext) {
        // Both spinners are rebuilt on every call, so a new MemberContext replaces their adapters,
        // selections and listeners.
        configureGroupListSpinner(memberContext);
        configureFamilyMemberSpinner(memberContext);
    }

    private void configureGroupListSpinner(MemberContext memberContext) {
        /* Initialize a List of Group Identifier Strings for the Group List Spinner Control Adapter */
        ArrayList<String> groupDisplayStrings = new ArrayList<>(memberContext.getMemberGroupList().size());
        // Builds one "number - name" label per member group in list order, so a spinner position
        // equals the group index; e.g. group number 100 named Staff gives "100 - Staff".
        for (int i = 0; i < memberContext.getMemberGroupList().size(); i++) {
            groupDisplayStrings.add(memberContext.getMemberGroupList().get(i).getGroup().getGroupNumber() +
                    " - " + memberContext.getMemberGroupList().get(i).getGroup().getGroupName());
        }

        /* Set the Default/Simple Spinner Control ArrayAdapter to the Custom Adapter and Data Set,
           and Display it in the View. */
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_template_common,
                groupDisplayStrings);
        // The closed spinner uses the app's item layout, and the open drop-down uses the
        // platform's simple drop-down item.
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupListSpinner.setAdapter(arrayAdapter);

        int currentIndex = groupListSpinner.getSelectedItemPosition();
        int selectedIndex = memberContext.getSelectedMemberGroupIndex();

        // The spinner moves only when its position differs from the context's selected group
        // index; e.g. a fresh adapter at 0 with selected index 2 moves to 2.
        if (currentIndex != selectedIndex) {
            groupListSpinner.setSelection(selectedIndex);
        }

        // The listener is attached after the selection is set, and its guard compares against the
        // context's index. When the Spinner reports the position it was just set to, no change is
        // sent; only picking a different group notifies observers.
        groupListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != memberContext.getSelectedMemberGroupIndex()) {
                    notifyGroupListSelectionChange(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Intentionally blank
            }
        });
    }

    /**
     * Forwards the new group position to every observer; this view does not update the
     * MemberContext itself.
     */
    private void notifyGroupListSelectionChange(int selectedIndex) {
        for (ClaimListViewMvc.Listener listener : getListeners()) {
            listener.onGroupListSelectionChange(selectedIndex);
        }
    }

    private void configureFamilyMemberSpinner(MemberContext memberContext) {
        /* Initialize a List of Family Member Name Strings for the Family Member List Spinner Control Adapter */
        ArrayList<String> familyMemberDisplayStrings = new ArrayList<>(memberContext.getAuthorizedFamilyMembers().size());

        // Family members are listed by full name in the authorized list's order, so a spinner
        // position equals the family member index the context uses.
        for (int i = 0; i < memberContext.getAuthorizedFamilyMembers().size(); i++) {
            familyMemberDisplayStrings.add(memberContext.getAuthorizedFamilyMembers().get(i).getFullName());
        }

        /* Set the Default/Simple Spinner Control ArrayAdapter to the Custom Adapter and Data Set,
           and Display it in the View. */
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_template_common,
                familyMemberDisplayStrings);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        familyMembersListSpinner.setAdapter(arrayAdapter);

        int currentIndex = familyMembersListSpinner.getSelectedItemPosition();
        int selectedIndex = memberContext.getSelectedFamilyMemberIndex();

        // Same rule as the group spinner: the spinner moves only when its position differs from
        // getSelectedFamilyMemberIndex.
        if (currentIndex != selectedIndex) {
            familyMembersListSpinner.setSelection(selectedIndex);
        }

        familyMembersListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a position different from the context's selected family member index is
                // reported.
                if (position != memberContext.getSelectedFamilyMemberIndex()) {
                    notifyFamilyMemberListSelectionChange(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Intentionally blank
            }
        });
    }

    private void notifyFamilyMemberListSelectionChange(int selectedIndex) {
        for (ClaimListViewMvc.Listener listener : getListeners()) {
            listener.onFamilyMemberListSelectionChange(selectedIndex);
        }
    }

    /**
     * Skips work when the tab is already selected, so clicking the box of the current tab sends no
     * new notification.
     */
    private void selectClaimTab(int position) {
        /* If Selected Tab is Not Already Selected, Select It */
        if (claimListTabLayout.getSelectedTabPosition() != position) {
            TabLayout.Tab selectedTab = claimListTabLayout.getTabAt(position);

            // getTabAt yields null for a position outside the current tab count, such as a box
            // click before configureClaimListPager has created the tabs.
            if (selectedTab != null) {
                selectedTab.select();
            }
        }
    }

    @Override
    public void bindClaimCounts(int receivedCount, int processingCount, int underReviewCount, int paidCount) {
        // Parameters map to boxes by order, not by name: processingCount fills the pending box,
        // underReviewCount the in-process box and paidCount the processed box.
        countReceivedText.setText(String.valueOf(receivedCount));
        countPendingText.setText(String.valueOf(processingCount));
        countInProcessText.setText(String.valueOf(underReviewCount));
        countProcessedText.setText(String.valueOf(paidCount));
    }

    @Override
    public void bindClaimDateRange(LocalDate fischerEpochDate, LocalDate currentDate) {
        // DatePhrase turns the two dates into start and end phrases. These are placed into the
        // claims_list_date_range string, and the combined text is parsed as HTML for display.
        String startPhraseText = DatePhrase.getStartPhrase(fischerEpochDate, currentDate);
        String endPhraseText = DatePhrase.getEndPhrase(fischerEpochDate, currentDate);
        String dateRangeDisplayText = getResources().getString(R.string.claims_list_date_range,
                startPhraseText, endPhraseText);

        // The Html.fromHtml overload with a mode flag exists from API 24 (N); older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            displayDateRange.setText(Html.fromHtml(dateRangeDisplayText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            displayDateRange.setText(Html.fromHtml(dateRangeDisplayText));
        }
    }

    @Override
    public void configureClaimListPager(ClaimListPagerAdapter claimListPagerAdapter, int tabSelection) {
        // Registering first lets claim clicks from the pager's pages reach onClaimClicked here.
        claimListPagerAdapter.registerListener(this);
        claimListViewPager.setAdapter(claimListPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the requested tab can only be
        // selected after this line.
        claimListTabLayout.setupWithViewPager(claimListViewPager);

        // selectClaimTab does nothing when tabSelection is already the selected tab.
        selectClaimTab(tabSelection);
    }

    @Override
    public void setDentalPretreatmentOptionStatus(boolean enabled) {
        /* Show the Dental Pre-Treatment Button with Differing Color based on Enabled State */
        if (enabled) {
            // Only the text colour depends on enabled; the click listener below is attached in
            // both states, so clicks reach observers either way.
            dentalPreTreatButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            dentalPreTreatButton.setTextColor(getResources().getColor(R.color.colorTextSubdued));
        }

        /* Configure the Dental Pre-Treatment Button Click Listener */
        dentalPreTreatButton.setOnClickListener(view -> notifyDentalPreTreatmentsClicked());
    }

    /**
     * Called by the pager adapter this view registered with; passes the clicked item on to every
     * screen observer unchanged.
     */
    @Override
    public void onClaimClicked(ClaimListItemViewModel claimListItemViewModel) {
        /* Notify Observers of the Selected Claim List Item */
        for (ClaimListViewMvc.Listener listener : getListeners()) {
            listener.onClaimClicked(claimListItemViewModel);
        }
    }

    private void notifyClaimResponsibilityHelp() {
        /* Notify Observers of the Claim Responsibility Info Request Event */
        for (ClaimListViewMvc.Listener listener : getListeners()) {
            listener.onClaimResponsibilityMoreInfoClicked();
        }
    }

    private void notifyDentalPreTreatmentsClicked() {
        for (ClaimListViewMvc.Listener listener : getListeners()) {
            listener.onDentalPreTreatmentsClicked();
        }
    }

    private void notifyBackNavigationClick() {
        /* Notify Observers of the Back Navigation Request Event */
        for (ClaimListViewMvc.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The toolbar widget itself is the container that a toolbar view is placed into.
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clearing first means a second bind replaces the earlier toolbar view instead of adding
        // another one beside it.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }
}
