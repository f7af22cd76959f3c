/*
 * Declares the claim responsibility help view: it binds a list of content items, and notifies
 * listeners when the user chooses to close the screen.
 */
package com.melrevan.mobile.screens.help.claims.responsibility;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface ClaimResponsibilityHelpViewMvc extends ObservableViewMvc<ClaimResponsibilityHelpViewMvc.Listener> {

    public interface Listener {
        void onClaimResponsibilityHelpViewFinished();
    }

    void bindContent(List<ContentItem> contentItems);
}
