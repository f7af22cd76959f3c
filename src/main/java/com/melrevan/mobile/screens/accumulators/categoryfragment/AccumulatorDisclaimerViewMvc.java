/*
 * Declares a row that shows the disclaimer text; its listener has no callbacks.
 */
package com.melrevan.mobile.screens.accumulators.categoryfragment;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface AccumulatorDisclaimerViewMvc extends ObservableViewMvc<AccumulatorDisclaimerViewMvc.Listener> {

    interface Listener {

    }

    void bindDisclaimer(String disclaimerText);
}
