/*
 * Builds the accumulators screen from its layout and turns pushed data into widget state: member
 * groups become spinner labels, the availability flag styles the benefit summary button, and the
 * accumulator categories become tabs linked to the pager. Spinner changes, button taps, back
 * clicks and help clicks relayed from the pager adapter are forwarded to every registered
 * listener.
 */
package com.melrevan.mobile.screens.accumulators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.accumulators.AccumulatorCategory;
import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.accumulators.categoryfragment.AccumulatorCategoryPagerAdapter;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.extendedviews.WrapContentViewPager;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Also acts as the pager adapter's listener, so help clicks from category pages reach the screen
 * listeners through onHelpInfoButtonClicked.
 */
public class AccumulatorsViewMvcImpl extends BaseObservableViewMvc<AccumulatorsViewMvc.Listener> implements AccumulatorsViewMvc, AccumulatorCategoryPagerAdapter.Listener {

    private Toolbar toolbar;
    private Spinner groupListSpinner;
    private TextView benefitSummaryButton;
    private TabLayout accumulatorDataTabLayout;
    private WrapContentViewPager accumulatorDataViewPager;

    public AccumulatorsViewMvcImpl(LayoutInflater inflater, ViewGroup parentViewGroup,
                                   ViewMvcFactory viewMvcFactory) {
        setRootView(inflater.inflate(R.layout.layout_accumulators, parentViewGroup));

        // Binds the overlay that the progress show and hide calls toggle.
        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        toolbar = findViewById(R.id.app_toolbar);
        groupListSpinner = (Spinner) findViewById(R.id.accumulators_group_list_spinner);
        benefitSummaryButton = findViewById(R.id.accumulators_benefit_summary_button);
        accumulatorDataTabLayout = findViewById(R.id.accumulator_category_tabs);
        accumulatorDataViewPager = findViewById(R.id.accumulator_content_pager);

        // set up the back button listeners
        TextView backNavigationBtn = findViewById(R.id.back_button);
        // Wired once in the constructor, unlike the spinner and benefit summary listeners, which
        // are set again on every bind.
        backNavigationBtn.setOnClickListener(v -> notifyBackNavigationClick());
    }

    @Override
    public void bindMemberContext(MemberContext memberContext) {
        configureGroupListSpinner(memberContext);
    }

    private void configureGroupListSpinner(MemberContext memberContext) {
        // One label per group, in list order, so spinner position i matches group index i; for
        // example, group number 1234 named Staff becomes "1234 - Staff".
        ArrayList<String> groupNumberNamePairList = new ArrayList<>(memberContext.getMemberGroupList().size());
        for (int i = 0; i < memberContext.getMemberGroupList().size(); i++) {
            groupNumberNamePairList.add(memberContext.getMemberGroupList().get(i).getGroup().getGroupNumber() +
                    " - " +
                    memberContext.getMemberGroupList().get(i).getGroup().getGroupName());
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getContext(), R.layout.spinner_item_template_common, groupNumberNamePairList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A fresh adapter is set on every bind, replacing the old labels.
        groupListSpinner.setAdapter(adapter);

        int selectedItemPosition = groupListSpinner.getSelectedItemPosition();
        // Moves the spinner only when its position differs from the context's selected index, so
        // the displayed group matches the context.
        if (selectedItemPosition != memberContext.getSelectedMemberGroupIndex()) {
            groupListSpinner.setSelection(memberContext.getSelectedMemberGroupIndex());
        }

        // Set after the selection is synced, and it captures this bind's context. Because
        // onItemSelected also fires for that programmatic selection, only positions that differ
        // from the context's index are reported; this keeps a rebind from starting another context
        // switch.
        groupListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the position has changed
                if (position != memberContext.getSelectedMemberGroupIndex()) {
                    notifyGroupListSelectionChange(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void notifyGroupListSelectionChange(int position) {
        for (AccumulatorsViewMvc.Listener listener : getListeners()) {
            listener.onGroupListSelectionChange(position);
        }
    }

    @Override
    public void setBenefitSummaryStatus(boolean benefitSummaryFileExists) {
        // Only the text colour and icon change. The button stays clickable in both states, and the
        // controller decides which dialog to show.
        if (benefitSummaryFileExists) {
            benefitSummaryButton.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            benefitSummaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.document_primary_solid,
                    0, 0, 0);
        } else {
            benefitSummaryButton.setTextColor(getResources().getColor(R.color.colorTextSubdued));
            benefitSummaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.document_grey_solid,
                    0, 0, 0);
        }

        // Set again on every call with the same behaviour, so the button only becomes clickable
        // after the first status bind.
        benefitSummaryButton.setOnClickListener(v -> notifyBenefitSummaryButtonClicked());
    }

    @Override
    public void bindAccumulatorData(AccumulatorData accumulatorData) {
        // remove the tabs from the TabLayout
        accumulatorDataTabLayout.removeAllTabs();

        // add the category descriptions as tabs to the TabLayout so that they can provide visual feedback
        // that these Accumulator Category items are available in the ViewPager
        for (AccumulatorCategory category : accumulatorData.getAccumulatorCategories()) {
            TabLayout.Tab categoryTab = accumulatorDataTabLayout.newTab();
            categoryTab.setText(category.getDescription());
            accumulatorDataTabLayout.addTab(categoryTab);
        }
    }

    @Override
    public void configureAccumulatorCategoryPager(AccumulatorCategoryPagerAdapter adapter) {
        // register this view as the adapter's listener
        adapter.registerListener(this);

        // set up the ViewPager with the sections adapter
        accumulatorDataViewPager.setAdapter(adapter);

        // link the ViewPager to the TabLayout so that the tabs can act as a tab indicator
        accumulatorDataTabLayout.setupWithViewPager(accumulatorDataViewPager);
    }

    private void notifyBenefitSummaryButtonClicked() {
        for (AccumulatorsViewMvc.Listener listener : getListeners()) {
            listener.onBenefitSummaryButtonClicked();
        }
    }

    @Override
    public void onHelpInfoButtonClicked() {
        for (AccumulatorsViewMvc.Listener listener : getListeners()) {
            listener.onHelpInfoButtonClicked();
        }
    }

    private void notifyBackNavigationClick() {
        for (AccumulatorsViewMvc.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clears the toolbar first, so repeated binds leave exactly one toolbar view inside.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }
}
