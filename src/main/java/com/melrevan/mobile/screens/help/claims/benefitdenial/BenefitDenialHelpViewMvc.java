/*
 * Declares the benefit denial help view: it takes content items to display, and reports to
 * listeners when the user closes it.
 */
package com.melrevan.mobile.screens.help.claims.benefitdenial;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

import java.util.List;

public interface BenefitDenialHelpViewMvc extends ObservableViewMvc<BenefitDenialHelpViewMvc.Listener> {

    public interface Listener {
        void onBenefitDenialHelpViewFinished();
    }

    void bindContent(List<ContentItem> contentItems);
}
