/*
 * Inflates the category page layout without attaching it to the parent. It exposes the layout's
 * LinearLayout as the container that the fragment fills with rows.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class AccumulatorCategoryViewMvcImpl extends BaseObservableViewMvc<AccumulatorCategoryViewMvc.Listener> implements AccumulatorCategoryViewMvc {

    private LinearLayout contentContainer;

    public AccumulatorCategoryViewMvcImpl(LayoutInflater inflater, ViewGroup parent) {
        this.setRootView(inflater.inflate(R.layout.layout_accumulator_category_fragment, parent, false));

        // The container is looked up once here, and getViewContainer returns this same instance on
        // every call.
        this.contentContainer = findViewById(R.id.accumulator_category_fragment_container);
    }

    @Override
    public ViewGroup getViewContainer() {
        return this.contentContainer;
    }
}
