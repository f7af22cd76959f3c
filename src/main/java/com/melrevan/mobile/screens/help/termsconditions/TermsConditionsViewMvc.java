/*
 * Contract between the terms and conditions view and its controller: the view reports the close
 * action and renders the content list it is given.
 */
package com.melrevan.mobile.screens.help.termsconditions;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface TermsConditionsViewMvc extends ObservableViewMvc<TermsConditionsViewMvc.Listener> {

    interface Listener {
        void onTermsConditionsFinished();
    }

    void bindContent(List<ContentItem> contentItems);
}
