/*
 * Declares a scope row that takes a description text, a drawable resource id for its icon, and a
 * string resource id for the icon's content description.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment.bucketviews;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface BucketScopeViewMvc extends ObservableViewMvc<BucketScopeViewMvc.Listener> {

    interface Listener {

    }

    void bindDescription(String description);
    void bindIcon(int res);
    void bindIconContentDescription(int res);
}
