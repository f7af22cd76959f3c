/*
 * Declares a group header row that shows a description and reports taps on its more-info help
 * button to its listeners.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface BucketGroupViewMvc extends ObservableViewMvc<BucketGroupViewMvc.Listener> {

    interface Listener {

        void onMoreInfoHelpButtonClicked();
    }

    public void bindDescription(String description);
}
