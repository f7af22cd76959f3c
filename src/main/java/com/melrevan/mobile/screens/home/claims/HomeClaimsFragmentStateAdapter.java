/*
 * Supplies the four home claims tab pages, each a HomeClaimsFragment given exactly three view
 * models for one claim category. The adapter keeps a category-to-list map.
 * initializePlaceholderClaimList fills that map with loading rows, and setClaimList rebuilds it
 * from a ClaimList, padding each category to three rows. One of the two must run before
 * createFragment reads the map. Each created fragment registers the adapter as its listener, so a
 * tap travels from the view to the fragment, then to the adapter and on to the adapter's own
 * listeners.
 */
package com.melrevan.mobile.screens.home.claims;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimList;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;
import com.melrevan.mobile.screens.common.adapters.ObservableFragmentStateAdapter;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeClaimsFragmentStateAdapter
        extends ObservableFragmentStateAdapter<HomeClaimsFragmentStateAdapter.Listener>
        implements HomeClaimsFragment.Listener {

    public interface Listener {
        void onClaimClicked(ClaimListItemViewModel claim);
    }

    // One page per home claims tab.
    private static final int CATEGORY_COUNT = 4;

    // Number of claim rows shown on each home claims tab.
    private static final int HOME_CLAIM_LIST_SIZE = 3;

    /**
     * Null until one of the two initializers runs; each of them replaces it with a new
     * unmodifiable map.
     */
    private Map<ClaimCategory, List<ClaimListItemViewModel>> claimListItemViewModelList;

    public HomeClaimsFragmentStateAdapter(FragmentActivity host) {
        super(host);
    }

    /**
     * Does not notify the pager, so pages created earlier keep their old lists.
     */
    public void initializePlaceholderClaimList() {
        this.claimListItemViewModelList = generatePlaceholderViewModels();
    }

    public void setClaimList(ClaimList claimList) {
        this.claimListItemViewModelList = generateClaimListItemViewModels(claimList);
        // Only the backing data was updated, so the pager has to be notified.
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        List<ClaimListItemViewModel> claimList;
        // Position to category: 0 is received, 1 is pended, 2 is in process, and any other
        // position is processed; DENTAL_PRE has no page.
        switch (position) {
            case 0:
                claimList = claimListItemViewModelList.get(ClaimCategory.RECEIVED);
                break;
            case 1:
                claimList = claimListItemViewModelList.get(ClaimCategory.PENDED);
                break;
            case 2:
                claimList = claimListItemViewModelList.get(ClaimCategory.IN_PROCESS);
                break;
            default:
                // Default to the processed claims list.
                claimList = claimListItemViewModelList.get(ClaimCategory.PROCESSED);
                break;
        }

        // A category missing from the map gets an empty list instead of null.
        if (claimList == null) {
            claimList = new ArrayList<>();
        }

        HomeClaimsFragment fragment = HomeClaimsFragment.newInstance(claimList);
        // The adapter listens to each fragment it creates, so clicks reach onClaimClicked below.
        fragment.registerListener(this);
        return fragment;
    }

    @Override
    public void onClaimClicked(ClaimListItemViewModel claim) {
        // Passes the clicked claim on to every listener registered on this adapter.
        for (HomeClaimsFragmentStateAdapter.Listener listener : getListeners()) {
            listener.onClaimClicked(claim);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four pages regardless of the data.
        return CATEGORY_COUNT;
    }

    /*
     * Generate and build the default map of placeholder view models.
     */
    private Map<ClaimCategory, List<ClaimListItemViewModel>> generatePlaceholderViewModels() {
        Map<ClaimCategory, List<ClaimListItemViewModel>> result = new HashMap<>();

        // Generate the placeholder for each claim category.
        for (ClaimCategory category : ClaimCategory.values()) {
            // Every ClaimCategory value, including DENTAL_PRE, gets three PLACEHOLDER rows that
            // show a loading indicator.
            result.put(category, generatePlaceholderItems(category));
        }

        return Collections.unmodifiableMap(result);
    }

    /*
     * Generate the fixed size list of placeholder items for a home claims tab.
     */
    private List<ClaimListItemViewModel> generatePlaceholderItems(ClaimCategory category) {
        List<ClaimListItemViewModel> viewModelList = new ArrayList<>(HOME_CLAIM_LIST_SIZE);
        for (int i = 0; i < HOME_CLAIM_LIST_SIZE; ++i) {
            viewModelList.add(
                    ClaimListItemViewModel.getPlaceholder(
                            ClaimListItemViewModel.DisplayType.PLACEHOLDER,
                            category));
        }
        return viewModelList;
    }

    /*
     * Build the fixed size lists of standard, no data and blank ClaimListItemViewModel's
     * for the Home screen to consume, keyed by claim category.
     */
    private Map<ClaimCategory, List<ClaimListItemViewModel>> generateClaimListItemViewModels(
            ClaimList claimList) {

        Map<ClaimCategory, List<ClaimListItemViewModel>> result = new HashMap<>();

        for (ClaimCategory category : ClaimCategory.values()) {
            // Only the four tab categories get an entry; other values, such as DENTAL_PRE, fall
            // through the switch without one.
            switch (category) {
                case RECEIVED:
                    result.put(category, getReceivedClaimListItems(claimList.getReceivedClaimListItems()));
                    break;
                case PROCESSED:
                    result.put(category, getClaimListItems(claimList.getProcessedClaimListItems(), category));
                    break;
                case IN_PROCESS:
                    result.put(category, getClaimListItems(claimList.getInProcessClaimListItems(), category));
                    break;
                case PENDED:
                    result.put(category, getClaimListItems(claimList.getPendedClaimListItems(), category));
                    break;
            }
        }

        return Collections.unmodifiableMap(result);
    }

    /*
     * Reduce the claim list item objects to a fixed size list for the home view.
     */
    private List<ClaimListItemViewModel> getClaimListItems(
            List<ClaimListItem> claims,
            ClaimCategory category) {

        List<ClaimListItemViewModel> result = new ArrayList<>(HOME_CLAIM_LIST_SIZE);
        for (int i = 0; i < HOME_CLAIM_LIST_SIZE; ++i) {
            // Pads or truncates to three rows. With no claims the result is BLANK, NO_DATA, BLANK,
            // so the message lands in the middle row. One claim gives claim, BLANK, BLANK, and
            // five claims keep only the first three. A null element inside the list becomes BLANK,
            // since the list is then not empty.
            if (claims.size() > i && claims.get(i) != null) {
                result.add(ClaimListItemViewModel.from(claims.get(i)));
            } else if (i == 1 && claims.size() == 0) {
                result.add(ClaimListItemViewModel.getPlaceholder(
                        ClaimListItemViewModel.DisplayType.NO_DATA,
                        category));
            } else {
                result.add(ClaimListItemViewModel.getPlaceholder(
                        ClaimListItemViewModel.DisplayType.BLANK,
                        category));
            }
        }
        return Collections.unmodifiableList(result);
    }

    /*
     * Reduce the received claim list item objects to a fixed size list for the home view.
     */
    private List<ClaimListItemViewModel> getReceivedClaimListItems(List<ReceivedClaimListItem> claims) {
        List<ClaimListItemViewModel> result = new ArrayList<>(HOME_CLAIM_LIST_SIZE);
        for (int i = 0; i < HOME_CLAIM_LIST_SIZE; ++i) {
            // Pads the same way as getClaimListItems, but for received claims and with the
            // category fixed to RECEIVED.
            if (claims.size() > i && claims.get(i) != null) {
                result.add(ClaimListItemViewModel.from(claims.get(i)));
            } else if (i == 1 && claims.size() == 0) {
                result.add(ClaimListItemViewModel.getPlaceholder(
                        ClaimListItemViewModel.DisplayType.NO_DATA,
                        ClaimCategory.RECEIVED));
            } else {
                result.add(ClaimListItemViewModel.getPlaceholder(
                        ClaimListItemViewModel.DisplayType.BLANK,
                        ClaimCategory.RECEIVED));
            }
        }
        return Collections.unmodifiableList(result);
    }
}
