/*
 * Declares the category screen's view: a root view plus the container the fragment fills with
 * rows; its listener has no callbacks.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment;

import android.view.ViewGroup;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface AccumulatorCategoryViewMvc extends ObservableViewMvc<AccumulatorCategoryViewMvc.Listener> {

    interface Listener {

    }

    ViewGroup getViewContainer();
}
