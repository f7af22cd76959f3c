/*
 * Inflates the claim-list fragment layout and exposes the LinearLayout inside it;
 * ClaimListFragment adds one row view per claim to it. Inflation passes attachToRoot false because
 * the fragment returns this root from onCreateView and the framework attaches it.
 */
package com.melrevan.mobile.screens.claimlist.listfragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class ClaimListFragmentViewMvcImpl extends BaseObservableViewMvc<ClaimListFragmentViewMvc.Listener> implements ClaimListFragmentViewMvc {

    private LinearLayout contentContainer;

    public ClaimListFragmentViewMvcImpl(LayoutInflater inflater, @Nullable ViewGroup parent, ViewMvcFactory viewMvcFactory) {
        setRootView(inflater.inflate(R.layout.layout_claim_list_fragment, parent, false));

        // Cached once so that getViewContainer returns the same container on every call.
        this.contentContainer = findViewById(R.id.fragment_claim_list_container);
    }

    @Override
    public ViewGroup getViewContainer() {
        return this.contentContainer;
    }
}
