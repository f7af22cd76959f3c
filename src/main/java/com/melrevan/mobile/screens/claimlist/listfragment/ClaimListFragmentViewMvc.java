package com.melrevan.mobile.screens.claimlist.listfragment;

import android.view.ViewGroup;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

/**
 * Fragment view exposing the container that claim rows are appended to.
 */
public interface ClaimListFragmentViewMvc extends ObservableViewMvc<ClaimListFragmentViewMvc.Listener> {

    ViewGroup getViewContainer();

    interface Listener {
        // No listeners yet for this View Mvc
    }
}
