/*
 * Declares the view for the coverage help screen: it receives content items to show, and tells its
 * listeners when the user closes it.
 */
package com.melrevan.mobile.screens.help.accumulators;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface AccumulatorMoreInfoHelpViewMvc extends ObservableViewMvc<AccumulatorMoreInfoHelpViewMvc.Listener> {

    public interface Listener {
        void onAccumulatorMoreInfoHelpFinished();
    }

    void bindContent(List<ContentItem> contentItems);
}
