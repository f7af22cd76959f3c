/*
 * Contract for the missing PDF viewer help view, which reports two user actions: closing the
 * screen and tapping the store badge.
 */
package com.melrevan.mobile.screens.help.viewpdf;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface MissingPdfViewerHelpViewMvc
        extends ObservableViewMvc<MissingPdfViewerHelpViewMvc.Listener> {

    interface Listener {
        void onMissingPdfViewerHelpFinished();
        void onPlayStoreButtonClicked();
    }
}
