/*
 * Supplies the four claim tabs of a ViewPager. setClaimList turns a ClaimList into per-category
 * lists of row view models and calls notifyDataSetChanged. Each empty category becomes a
 * placeholder, no-data, placeholder trio. getItem then maps a tab position to a category and
 * builds a ClaimListFragment from that category's list. The adapter registers itself as listener
 * on each page, both when the page is created and when it is restored, and relays claim clicks to
 * its own listeners. setClaimList must run before any page is requested, because getItem reads the
 * map directly.
 */
package com.melrevan.mobile.screens.claimlist.listfragment;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimList;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;
import com.melrevan.mobile.screens.common.adapters.ObservableFragmentStatePagerAdapter;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ClaimListPagerAdapter extends ObservableFragmentStatePagerAdapter<ClaimListPagerAdapter.Listener> implements ClaimListFragment.Listener {

    /**
     * A copy of the caller's array, so later changes to that array do not alter the tab titles.
     */
    private String[] tabLabels;

    /**
     * Set by setClaimList to an unmodifiable map keyed by category. It stays null until that call.
     */
    private Map<ClaimCategory, List<ClaimListItemViewModel>> claimListItemViewModelList;

    public interface Listener {
        void onClaimClicked(ClaimListItemViewModel claimListItem);
    }

    public ClaimListPagerAdapter(FragmentManager fm, int behavior, String[] tabLabels) {
        super(fm, behavior);

        this.tabLabels = tabLabels.clone();
    }

    public void setClaimList(ClaimList claimList) {

        this.claimListItemViewModelList = generateClaimListItemViewModels(claimList);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        List<ClaimListItemViewModel> listItemViewModelList;

        // Position order 0 to 3 is received, pended, in process, processed, matching the fallback
        // titles in getPageTitle. Any position above 3 also maps to processed.
        switch (position) {
            case 0:
                listItemViewModelList = this.claimListItemViewModelList.get(ClaimCategory.RECEIVED);
                break;
            case 1:
                listItemViewModelList = this.claimListItemViewModelList.get(ClaimCategory.PENDED);
                break;
            case 2:
                listItemViewModelList = this.claimListItemViewModelList.get(ClaimCategory.IN_PROCESS);
                break;
            case 3:
            default:
                listItemViewModelList = this.claimListItemViewModelList.get(ClaimCategory.PROCESSED);
                break;
        }

        // A missing category becomes an empty list, which the fragment renders as a page with no
        // rows.
        ClaimListFragment claimListFragmentInstance = ClaimListFragment.newInstance(listItemViewModelList != null ? listItemViewModelList : new ArrayList<>());
        // New pages need the adapter as listener for their clicks to reach this adapter's
        // listeners.
        claimListFragmentInstance.registerListener(this);
        return claimListFragmentInstance;
    }

    /**
     * Pages restored from saved state come back here without getItem, so each page gets this
     * adapter as its listener here as well.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ClaimListFragment claimListFragmentInstance = (ClaimListFragment) super.instantiateItem(container, position);
        claimListFragmentInstance.registerListener(this);
        return claimListFragmentInstance;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Fallback when fewer labels than tabs were supplied. For example, with three labels,
        // position 3 logs an error and returns "Processed", while positions 0 to 2 still use the
        // supplied labels.
        if (tabLabels == null || tabLabels.length <= position) {
            Timber.e("ClaimListPagerAdapter did not have expected tabLabels so fallback values were used.");
            switch (position) {
                case 0:
                    return "Received";
                case 1:
                    return "Pending";
                case 2:
                    return "In Process";
                case 3:
                    return "Processed";
                default:
                    return "Claims";
            }
        }
        return tabLabels[position];
    }

    @Override
    public int getCount() {
        // Fixed page count. getItem and getPageTitle both assume positions 0 to 3.
        return 4;
    }

    @Override
    public void onClaimClicked(ClaimListItemViewModel claimListItem) {
        for (Listener listener : getListeners()) {
            listener.onClaimClicked(claimListItem);
        }
    }

    /**
     * Walks every ClaimCategory value. Categories without a tab, such as DENTAL_PRE, fall to the
     * default branch and get no entry, so only the four listed categories are keyed.
     */
    private Map<ClaimCategory, List<ClaimListItemViewModel>> generateClaimListItemViewModels(ClaimList claimList) {

        Map<ClaimCategory, List<ClaimListItemViewModel>> listItemViewModels = new HashMap<>();

        for (ClaimCategory claimCategory : ClaimCategory.values()) {

            switch (claimCategory) {
                case RECEIVED:
                    listItemViewModels.put(claimCategory, getReceivedClaimListItems(claimList.getReceivedClaimListItems()));
                    break;

                case PENDED:
                    listItemViewModels.put(claimCategory, getClaimListItems(claimList.getPendedClaimListItems(), ClaimCategory.PENDED));
                    break;

                case IN_PROCESS:
                    listItemViewModels.put(claimCategory, getClaimListItems(claimList.getInProcessClaimListItems(), ClaimCategory.IN_PROCESS));
                    break;

                case PROCESSED:
                    listItemViewModels.put(claimCategory, getClaimListItems(claimList.getProcessedClaimListItems(), ClaimCategory.PROCESSED));
                    break;

                default:
                    break;

            }
        }

        // Unmodifiable, so pages sharing these lists cannot alter the adapter's data.
        return Collections.unmodifiableMap(listItemViewModels);
    }

    /**
     * An empty input produces three rows tagged with the given category. For an empty pended list
     * that is PLACEHOLDER, NO_DATA, PLACEHOLDER, which keeps the message in the middle row. A
     * non-empty input yields one view model per item, built with from and kept in the same order.
     */
    private List<ClaimListItemViewModel> getClaimListItems(List<ClaimListItem> claimListItems, ClaimCategory claimCategory) {
        List<ClaimListItemViewModel> claimListItemViewModels = new ArrayList<>();

        if (claimListItems.size() == 0) {
            // No data placeholder - there should be placeholder, no data, placeholder
            claimListItemViewModels.add(ClaimListItemViewModel.getPlaceholder(ClaimListItemViewModel.DisplayType.PLACEHOLDER, claimCategory));
            claimListItemViewModels.add(ClaimListItemViewModel.getPlaceholder(ClaimListItemViewModel.DisplayType.NO_DATA, claimCategory));
            claimListItemViewModels.add(ClaimListItemViewModel.getPlaceholder(ClaimListItemViewModel.DisplayType.PLACEHOLDER, claimCategory));
        } else {
            for (ClaimListItem claimListItem : claimListItems) {
                claimListItemViewModels.add(ClaimListItemViewModel.from(claimListItem));
            }
        }

        return Collections.unmodifiableList(claimListItemViewModels);
    }

    /**
     * Uses the same empty-list scheme as getClaimListItems, always tagged RECEIVED. It is a
     * separate method because received items have their own type and use the from overload for
     * ReceivedClaimListItem.
     */
    private List<ClaimListItemViewModel> getReceivedClaimListItems(List<ReceivedClaimListItem> receivedClaimListItems) {
        List<ClaimListItemViewModel> claimListItemViewModels = new ArrayList<>();

        if (receivedClaimListItems.size() == 0) {
            // No data placeholder - there should be placeholder, no data, placeholder
            claimListItemViewModels.add(ClaimListItemViewModel.getPlaceholder(ClaimListItemViewModel.DisplayType.PLACEHOLDER, ClaimCategory.RECEIVED));
            claimListItemViewModels.add(ClaimListItemViewModel.getPlaceholder(ClaimListItemViewModel.DisplayType.NO_DATA, ClaimCategory.RECEIVED));
            claimListItemViewModels.add(ClaimListItemViewModel.getPlaceholder(ClaimListItemViewModel.DisplayType.PLACEHOLDER, ClaimCategory.RECEIVED));
        } else {

            for (ReceivedClaimListItem receivedClaimListItem : receivedClaimListItems) {
                claimListItemViewModels.add(ClaimListItemViewModel.from(receivedClaimListItem));
            }
        }

        return Collections.unmodifiableList(claimListItemViewModels);
    }
}
