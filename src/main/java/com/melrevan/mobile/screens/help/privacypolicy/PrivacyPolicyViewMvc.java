/*
 * Contract between the privacy policy view and its controller: the view reports the close action
 * to its listeners and renders the content list it is given.
 */
package com.melrevan.mobile.screens.help.privacypolicy;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface PrivacyPolicyViewMvc extends ObservableViewMvc<PrivacyPolicyViewMvc.Listener> {

    interface Listener {
        void onPrivacyPolicyFinished();
    }

    void bindContent(List<ContentItem> contentItems);
}
