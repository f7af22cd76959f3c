/*
 * Builds the home screen from an inflated layout and turns taps on its icons, labels, claim tabs
 * and group spinner into callbacks on every registered HomeViewMvc listener. A controller pushes
 * data in through the bind and configure methods. The flex and accumulator sections are child
 * views made through the factory; they report their own clicks back to this class, which relays
 * them to its listeners. configureFlexDisplay and configureAccumulatorsDisplay must run with true
 * before the matching bind methods, because those bind methods delegate to the child created
 * there. The claim tabs are rebuilt on every configureClaimListPager call.
 */
package com.melrevan.mobile.screens.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.accumulators.BucketGroup;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.screens.claimlist.listitems.ClaimListItemViewMvc;
import com.melrevan.mobile.screens.common.TabLayoutMediatorFactory;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.melrevan.mobile.screens.home.accumulators.AccumulatorsHomeSectionViewMvc;
import com.melrevan.mobile.screens.home.flex.FlexHomeSectionViewMvc;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * Also implements the listener interfaces of the claim item, flex section and accumulator section
 * views, so it can register itself on those children and forward their events.
 */
public class HomeViewMvcImpl extends BaseObservableViewMvc<HomeViewMvc.Listener> implements HomeViewMvc,
    ClaimListItemViewMvc.Listener, FlexHomeSectionViewMvc.Listener, AccumulatorsHomeSectionViewMvc.Listener {

  private Toolbar toolbar;
  private TextView userNameLabel;
  private Spinner groupListSpinner;
  private ImageView findProviderIcon, accumulatorsIcon, idCardIcon;
  private TextView findProviderIconLabel, accumulatorsIconLabel, idCardIconLabel, moreClaimsLabel;
  private TabLayout claimListTabLayout;
  private ViewPager2 claimListViewPager;
  /**
   * Kept so the next configureClaimListPager call can detach it before wiring a new adapter.
   */
  private TabLayoutMediator claimListTabLayoutMediator;

  /**
   * Used after construction to create the flex and accumulator section children on demand.
   */
  private ViewMvcFactory viewMvcFactory;
  private FrameLayout flexBalancesContainer, accumulatorsContainer;
  /**
   * Null until configureFlexDisplay(true) runs; each such call replaces it with a new instance.
   */
  private FlexHomeSectionViewMvc flexHomeSectionViewMvc;
  /**
   * Null until configureAccumulatorsDisplay(true) runs; each such call replaces it with a new
   * instance.
   */
  private AccumulatorsHomeSectionViewMvc accumulatorsHomeSectionViewMvc;

  public HomeViewMvcImpl(LayoutInflater inflater, ViewGroup parent, ViewMvcFactory vmf) {
    // The parent is passed only for layout parameters; attachToRoot is false, so whoever hosts
    // this view attaches the root.
    setRootView(inflater.inflate(R.layout.layout_home, parent, false));
    viewMvcFactory = vmf;

    bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

    toolbar = findViewById(R.id.app_toolbar);
    userNameLabel = findViewById(R.id.home_header_username_value);
    groupListSpinner = findViewById(R.id.group_list_spinner);

    findProviderIcon = findViewById(R.id.home_icon_providers);
    accumulatorsIcon = findViewById(R.id.home_icon_coverage);
    idCardIcon = findViewById(R.id.home_icon_idcard);

    findProviderIconLabel = findViewById(R.id.home_icon_providers_label);
    accumulatorsIconLabel = findViewById(R.id.home_icon_coverage_label);
    idCardIconLabel = findViewById(R.id.home_icon_idcard_label);

    claimListTabLayout = findViewById(R.id.home_claims_tabs);
    claimListViewPager = findViewById(R.id.home_claim_list_pager);
    moreClaimsLabel = findViewById(R.id.home_more_claims_label);
    flexBalancesContainer = findViewById(R.id.home_flex_section_container);
    accumulatorsContainer = findViewById(R.id.home_accumulators_section_container);

    claimListTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Each tab selection, whether by the user or by tab.select() in configureClaimListPager,
        // reaches listeners as a tab index.
        for(Listener listener : getListeners()) {
          listener.onClaimTabSelected(tab.getPosition());
        }
      }

      // Unselect and reselect are ignored, so tapping the tab that is already selected sends
      // nothing.
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    // The label and its chevron each get their own listener instance, but both lead to
    // onViewMoreClaimsClicked.
    ImageView claimsRightAngle = findViewById(R.id.home_more_claims_angle_right);
    moreClaimsLabel.setOnClickListener(getMoreClaimsClickListener());
    claimsRightAngle.setOnClickListener(getMoreClaimsClickListener());

    // Each icon and its text label share one notify method, so either tap gives the same callback.
    findProviderIconLabel.setOnClickListener((View v) -> notifyProviderDirectoryIconClicked());
    findProviderIcon.setOnClickListener((View v) -> notifyProviderDirectoryIconClicked());

    accumulatorsIconLabel.setOnClickListener((View v) -> notifyAccumulatorsIconClicked());
    accumulatorsIcon.setOnClickListener((View v) -> notifyAccumulatorsIconClicked());

    idCardIconLabel.setOnClickListener((View v) -> notifyIdCardIconClicked());
    idCardIcon.setOnClickListener((View v) -> notifyIdCardIconClicked());
  }

  @Override
  public void bindMemberContext(MemberContext memberContext) {
    userNameLabel.setText(memberContext.getSelectedMemberGroup().getFirstName());
    configureGroupListSpinner(memberContext);
  }

  private void configureGroupListSpinner(MemberContext memberContext) {

    // Entries are built in list order, so a spinner position equals the member group index; a
    // group with number A1 and name Dental shows as "A1 - Dental".
    List<String> groupList = new ArrayList<>(memberContext.getMemberGroupList().size());
    for(int i = 0; i < memberContext.getMemberGroupList().size(); i++) {
      String groupStringSpinnerItem = memberContext.getMemberGroupList().get(i).getGroup().getGroupNumber()
          + " - "
          + memberContext.getMemberGroupList().get(i).getGroup().getGroupName();
      groupList.add(groupStringSpinnerItem);
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_template_home, groupList);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // A new adapter is set on every bind, so the selection is read back afterwards rather than
    // assumed.
    groupListSpinner.setAdapter(adapter);

    int viewSelectedMemberGroup = groupListSpinner.getSelectedItemPosition();
    int newSelectedMemberGroup = memberContext.getSelectedMemberGroupIndex();
    //Only change the selection when it differs from the one the view already shows
    if(viewSelectedMemberGroup != newSelectedMemberGroup) {
      groupListSpinner.setSelection(newSelectedMemberGroup);
    }

    // Replaced on every bind; the listener captures this call's memberContext, so comparisons use
    // the latest selected index.
    groupListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        //avoid notifying controller of change if the user clicked on the existing group list selection
        if(position != memberContext.getSelectedMemberGroupIndex()) {
          notifyGroupListSelectionChange(position);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  private void notifyGroupListSelectionChange(int position) {
    for(Listener listener : getListeners()) {
      listener.onGroupListSelectionChange(position);
    }
  }

  @Override
  public void onClaimClicked(ClaimListItemViewModel viewModel) {
    for(Listener listener : getListeners()) {
      listener.onClaimClicked(viewModel);
    }
  }

  @Override
  public void configureClaimListPager(FragmentStateAdapter fragmentStateAdapter, int position) {
    // The previous mediator is detached and a new one attached on every call. Tabs exist only
    // after attach, so the requested tab is selected afterwards.
    if(claimListTabLayoutMediator != null) claimListTabLayoutMediator.detach();
    claimListViewPager.setAdapter(fragmentStateAdapter);
    // The factory's mediator links the tabs to the pager pages; attach creates the tabs, so tabs
    // can be read only after it.
    TabLayoutMediator mediator = TabLayoutMediatorFactory.getClaimListTabLayoutMediator(claimListTabLayout, claimListViewPager);
    mediator.attach();
    claimListTabLayoutMediator = mediator;
    // Selects only when the position differs, so listeners hear no tab change for the tab already
    // shown; a position with no tab returns null and is skipped.
    if(claimListTabLayout.getSelectedTabPosition() != position) {
      TabLayout.Tab tab = claimListTabLayout.getTabAt(position);
      if(tab != null) tab.select();
    }
  }


  /**
   * Returns a new listener on each call; both the label and the chevron get one.
   */
  private View.OnClickListener getMoreClaimsClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for(Listener listener : getListeners()) {
          listener.onViewMoreClaimsClicked();
        }
      }
    };
  }

  @Override
  public void configureIdCard(boolean idCardHasCustomFields) {
    if(idCardHasCustomFields) {
      idCardIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.id_card_primary_solid, null));
    } else {
      idCardIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.id_card_grey_solid, null));
    }
  }

  @Override
  public void configureFlexDisplay(boolean showFlexSection) {
    // True creates a fresh child, and the container is cleared before adding, so it holds only the
    // newest root view.
    if(showFlexSection) {
      flexHomeSectionViewMvc = viewMvcFactory.getFlexHomeSectionViewMvc(null);
      flexHomeSectionViewMvc.registerListener(this);
      flexBalancesContainer.setVisibility(View.VISIBLE);
      flexBalancesContainer.removeAllViews();
      flexBalancesContainer.addView(flexHomeSectionViewMvc.getRootView());
    } else {
      // INVISIBLE keeps the container's layout space, and any earlier child stays in the field and
      // in the container.
      flexBalancesContainer.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void bindFlexBalanceLink(String flexToggle) {
    // Requires a prior configureFlexDisplay(true) so the child exists.
    flexHomeSectionViewMvc.bindFlexBalanceLink(flexToggle);
  }

  @Override
  public void bindFlexAccountBalances(List<FlexibleSpendingAccount> flexibleSpendingAccountList) {
    // Requires a prior configureFlexDisplay(true) so the child exists.
    flexHomeSectionViewMvc.bindFlexAccountBalances(flexibleSpendingAccountList);
  }

  @Override
  public void onFlexAccountDetailsClicked() {
    for(Listener listener : getListeners()) {
      listener.onFlexAccountDetailsClicked();
    }
  }

  @Override
  public void configureAccumulatorsDisplay(boolean showAccumulatorSection) {
    if(showAccumulatorSection) {
      accumulatorsHomeSectionViewMvc = viewMvcFactory.getAccumulatorsHomeSectionViewMvc(null);
      accumulatorsHomeSectionViewMvc.registerListener(this);
      accumulatorsIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.shield_alt_solid_primary, null));
      accumulatorsContainer.setVisibility(View.VISIBLE);
      accumulatorsContainer.removeAllViews();
      accumulatorsContainer.addView(accumulatorsHomeSectionViewMvc.getRootView());
    } else {
      accumulatorsIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.shield_alt_grey_solid, null));
      accumulatorsContainer.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void bindAccumulatorData(BucketGroup bucketGroup) {
    // Requires a prior configureAccumulatorsDisplay(true) so the child exists.
    accumulatorsHomeSectionViewMvc.bindAccumulatorData(bucketGroup);
  }

  @Override
  public void onAccumulatorsClicked() {
    notifyAccumulatorsIconClicked();
  }

  @Override
  public ViewGroup getToolbarContainerViewGroup() {
    // The toolbar itself serves as the container that toolbar content is added to.
    return toolbar;
  }

  @Override
  public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
    // Cleared first so binding again replaces the toolbar content instead of stacking it.
    toolbar.removeAllViews();
    toolbar.addView(toolbarViewMvc.getRootView());
  }

  /**
   * Called from both the provider icon and its label.
   */
  public void notifyProviderDirectoryIconClicked() {
    for(Listener listener : getListeners()) {
      listener.onFindProviderClicked();
    }
  }

  /**
   * Called from the accumulators icon, its label and the accumulator section's "more" tap.
   */
  public void notifyAccumulatorsIconClicked() {
    for(Listener listener : getListeners()) {
      listener.onAccumulatorsClicked();
    }
  }

  /**
   * Called from both the ID card icon and its label.
   */
  public void notifyIdCardIconClicked() {
    for(Listener listener : getListeners()) {
      listener.onIdCardClicked();
    }
  }
}
