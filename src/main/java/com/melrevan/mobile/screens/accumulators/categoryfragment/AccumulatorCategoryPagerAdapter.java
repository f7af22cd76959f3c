/*
 * Supplies one AccumulatorCategoryFragment per category of the current AccumulatorData to a pager,
 * and relays each page's help-info click to the adapter's own listeners. setAccumulatorData
 * replaces the data and asks the pager to refresh. Until it is called, the adapter reports zero
 * pages.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrevan.mobile.data.models.accumulators.AccumulatorCategory;
import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.screens.common.adapters.ObservableFragmentStatePagerAdapter;

public class AccumulatorCategoryPagerAdapter extends ObservableFragmentStatePagerAdapter<AccumulatorCategoryPagerAdapter.Listener>
        implements AccumulatorCategoryFragment.Listener {

    private AccumulatorData accumulatorData;

    public interface Listener {

        void onHelpInfoButtonClicked();
    }

    public AccumulatorCategoryPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * notifyDataSetChanged makes the pager query getCount and its pages again.
     */
    public void setAccumulatorData(AccumulatorData accumulatorData) {
        this.accumulatorData = accumulatorData;
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the category list, so it must be below getCount;
        // every page shares the same disclaimer.
        AccumulatorCategoryFragment accumulatorView = AccumulatorCategoryFragment.newInstance(
                (AccumulatorCategory) accumulatorData.getAccumulatorCategories().get(position),
                this.accumulatorData.getDisclaimer());

        accumulatorView.registerListener(this);

        return accumulatorView;
    }

    /**
     * Pages restored from saved state come back here without getItem, so each page gets this
     * adapter as its listener here as well.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AccumulatorCategoryFragment accumulatorView = (AccumulatorCategoryFragment) super.instantiateItem(container, position);
        accumulatorView.registerListener(this);
        return accumulatorView;
    }

    @Override
    public int getCount() {
        // Null data or a null category list both count as zero pages, so getItem is not asked for
        // a page before data arrives.
        return accumulatorData != null && accumulatorData.getAccumulatorCategories() != null ?
                accumulatorData.getAccumulatorCategories().size() : 0;
    }

    @Override
    public void onHelpInfoButtonClicked() {
        for (Listener listener : getListeners()) {
            listener.onHelpInfoButtonClicked();
        }
    }

}
