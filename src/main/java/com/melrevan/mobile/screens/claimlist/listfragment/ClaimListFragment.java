/*
 * Displays one claim tab's rows. newInstance stores the view-model list in the fragment arguments,
 * onCreate reads it back, and onCreateView inflates the container and adds one item view per
 * entry. A click on an item view reaches this fragment, which forwards it to every registered
 * Listener; the pager adapter learns of clicks this way. Only STANDARD rows get this fragment as
 * their listener, so placeholder, blank and no-data rows never report clicks.
 */
package com.melrevan.mobile.screens.claimlist.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.melrevan.mobile.screens.claimlist.listitems.ClaimListItemViewMvc;
import com.melrevan.mobile.screens.common.controllers.BaseFragment;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;

import java.io.Serializable;
import java.util.List;

/**
 * A fragment hosting the list of Claims to be displayed within the given pager tab.
 */
public class ClaimListFragment extends BaseFragment<ClaimListFragment.Listener> implements
        ClaimListFragmentViewMvc.Listener,
        ClaimListItemViewMvc.Listener {

    /**
     * Created in onCreateView. onStart and onStop dereference it, so they rely on the view having
     * been built first.
     */
    private ClaimListFragmentViewMvc viewMvc;
    /**
     * Read from the arguments in onCreate. onCreateView iterates it, so it must be set before the
     * view is built.
     */
    private List<ClaimListItemViewModel> claimList;

    private static final String CLAIM_LIST_KEY = "claim_list_key";

    public interface Listener {
        void onClaimClicked(ClaimListItemViewModel claimListItem);
    }

    /**
     * The list goes into the arguments bundle rather than a field. The framework recreates
     * fragments with the no-argument constructor and restores their arguments, so the list
     * survives recreation. The cast needs the passed list implementation to be Serializable.
     */
    public static ClaimListFragment newInstance(List<ClaimListItemViewModel> claimList) {
        ClaimListFragment fragmentInstance = new ClaimListFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(CLAIM_LIST_KEY, (Serializable) claimList);

        fragmentInstance.setArguments(arguments);

        return fragmentInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast when the fragment was not created through newInstance.
        if (getArguments() == null) {
            throw new RuntimeException("ClaimListFragment arguments must include the Claim List.");
        }
        this.claimList = (List<ClaimListItemViewModel>) getArguments().getSerializable(CLAIM_LIST_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.viewMvc = getCompositionRoot().getViewMvcFactory().getClaimListFragmentViewMvc(container);
        ViewGroup viewContainer = this.viewMvc.getViewContainer();

        for (ClaimListItemViewModel claimListItemViewModel : claimList) {
            // A null parent makes each row inflate detached; addView below attaches it to the
            // container in list order.
            ClaimListItemViewMvc claimListItemViewMvc = getCompositionRoot().getViewMvcFactory().getClaimListItemViewMvc(null);
            claimListItemViewMvc.bindClaimListItem(claimListItemViewModel);
            // Non-STANDARD rows get no listener, so a click on them notifies nobody.
            if (claimListItemViewModel.getDisplayType().equals(ClaimListItemViewModel.DisplayType.STANDARD)) {
                claimListItemViewMvc.registerListener(this);
            }
            viewContainer.addView(claimListItemViewMvc.getRootView());
        }
        return this.viewMvc.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with the unregister in onStop, so the container view only reports
        // to this fragment while it is started.
        viewMvc.registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        viewMvc.unregisterListener(this);
    }

    /**
     * Relays the clicked row's view model unchanged to every listener, in the order getListeners
     * returns them.
     */
    @Override
    public void onClaimClicked(ClaimListItemViewModel claimListItem) {
        for (Listener listener : getListeners()) {
            listener.onClaimClicked(claimListItem);
        }
    }
}
