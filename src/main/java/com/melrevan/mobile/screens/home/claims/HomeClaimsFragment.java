/*
 * Hosts one home claims tab. Its three view models arrive through the fragment arguments and are
 * bound in onCreateView to a view built by the composition root's view factory. Row clicks are
 * passed from that view to the fragment's own listeners. The fragment listens to the view only
 * between onStart and onStop, so clicks while it is stopped reach no one.
 */
package com.melrevan.mobile.screens.home.claims;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevan.mobile.screens.common.controllers.BaseFragment;
import com.melrevan.mobile.screens.common.viewmodels.claims.ClaimListItemViewModel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HomeClaimsFragment extends BaseFragment<HomeClaimsFragment.Listener>
        implements HomeClaimListViewMvc.Listener {

    public interface Listener {
        void onClaimClicked(ClaimListItemViewModel claim);
    }

    private static final String CLAIM_LIST_KEY = "claim_list_key";

    private List<ClaimListItemViewModel> claimList;
    private HomeClaimListViewMvc viewMvc;

    /**
     * The list is cast to Serializable, so it must be a Serializable list implementation or the
     * cast throws ClassCastException.
     */
    public static HomeClaimsFragment newInstance(List<ClaimListItemViewModel> claimList) {
        HomeClaimsFragment fragment = new HomeClaimsFragment();
        Bundle args = new Bundle();

        // Pass the claim list as an argument to the fragment.
        args.putSerializable(CLAIM_LIST_KEY, (Serializable) claimList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails with a NullPointerException carrying this message if the fragment has no
        // arguments, for example when it was not created through newInstance.
        Objects.requireNonNull(getArguments(),
                "HomeClaimsFragment arguments must include the Claim List.");
        claimList = (List<ClaimListItemViewModel>) getArguments().getSerializable(CLAIM_LIST_KEY);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        viewMvc = getCompositionRoot().getViewMvcFactory().getHomeClaimListViewMvc(container);
        // bindClaimList throws IllegalArgumentException unless the list holds exactly three items.
        viewMvc.bindClaimList(claimList);
        return viewMvc.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // viewMvc is assigned in onCreateView, which runs before onStart.
        viewMvc.registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewMvc.unregisterListener(this);
    }

    /**
     * Passes a row click from the view on to this fragment's listeners, which the pager adapter
     * registers in createFragment.
     */
    @Override
    public void onClaimClicked(ClaimListItemViewModel claim) {
        for (Listener listener : getListeners()) {
            listener.onClaimClicked(claim);
        }
    }
}
