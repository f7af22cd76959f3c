/*
 * Builds the home-screen flex section, with a link to the account details and a list of balance
 * blocks grouped by plan year. bindFlexBalanceLink formats the link text from a string resource
 * and tells each registered listener when it is clicked. bindFlexAccountBalances groups the
 * accounts by year through getFlexAccountItems, and then adds one FlexAccountItemViewMvc from the
 * factory for each year, newest year first.
 */
package com.melrevan.mobile.screens.home.flex;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.viewmodels.flex.FlexAccountItemViewModel;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FlexHomeSectionViewMvcImpl extends BaseObservableViewMvc<FlexHomeSectionViewMvc.Listener> implements FlexHomeSectionViewMvc {

    private ViewGroup parent;
    private ViewMvcFactory viewMvcFactory;

    private TextView flexAccountLink;
    private LinearLayout flexBalancesContainer;

    public FlexHomeSectionViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        setRootView(layoutInflater.inflate(R.layout.layout_home_flex_section, parent, false));
        this.parent = parent;
        this.viewMvcFactory = viewMvcFactory;

        flexAccountLink = findViewById(R.id.home_flex_link);
        flexBalancesContainer = findViewById(R.id.home_flex_list_container);
    }

    @Override
    public void bindFlexBalanceLink(String viewType) {
        // viewType is put into the resource template, and the result is parsed as HTML.
        final String html = getResources().getString(R.string.home_flex_link_text, viewType);
        flexAccountLink.setText(Html.fromHtml(html));
        // At click time, every listener registered at that moment gets
        // onFlexAccountDetailsClicked.
        flexAccountLink.setOnClickListener(v -> {
            for (Listener listener: getListeners()) {
                listener.onFlexAccountDetailsClicked();
            }
        });
    }

    @Override
    public void bindFlexAccountBalances(List<FlexibleSpendingAccount> flexibleSpendingAccountList) {
        Map<Integer, List<FlexAccountItemViewModel>> viewModels = getFlexAccountItems(flexibleSpendingAccountList);

        // Existing year blocks are removed, so each bind shows only the current list.
        flexBalancesContainer.removeAllViews();

        // The TreeMap hands back keys in descending order, so the blocks appear newest year first.
        for (Integer year: viewModels.keySet()) {
            // Each year gets a new item view from the factory, and its root is added to the
            // container.
            FlexAccountItemViewMvc flexAccountItemViewMvc = viewMvcFactory.getFlexAccountItemViewMvc(null);
            flexAccountItemViewMvc.bindFlexAccountItem(year, viewModels.get(year));
            flexBalancesContainer.addView(flexAccountItemViewMvc.getRootView());
        }
    }

    private Map<Integer, List<FlexAccountItemViewModel>> getFlexAccountItems(List<FlexibleSpendingAccount> flexibleSpendingAccountList) {
        // Years in descending order
        Map<Integer, List<FlexAccountItemViewModel>> viewModels = new TreeMap<>((a, b) -> -a.compareTo(b));

        // Sorting is done on a copy, so the caller's list is left unchanged; Collections.sort uses
        // the natural ordering of FlexibleSpendingAccount.
        List<FlexibleSpendingAccount> sortAccounts = new ArrayList<>(flexibleSpendingAccountList);
        Collections.sort(sortAccounts);

        // The accounts go in already sorted, so the rows within each year keep that natural order.
        for (FlexibleSpendingAccount flexibleSpendingAccount: sortAccounts) {
            // A year's list is created when the first account for that year is seen; later
            // accounts in the same year are added to that list.
            if (!viewModels.containsKey(flexibleSpendingAccount.getFlexYear())) {
                viewModels.put(flexibleSpendingAccount.getFlexYear(), new ArrayList<>());
            }

            viewModels.get(flexibleSpendingAccount.getFlexYear()).add(new FlexAccountItemViewModel(
                            flexibleSpendingAccount.getFlexYear(),
                            flexibleSpendingAccount.getAccountTypeDescription(),
                            flexibleSpendingAccount.getRemainingBalance(),
                            flexibleSpendingAccount.getAnnualElection()
            ));
        }

        return viewModels;
    }

}
