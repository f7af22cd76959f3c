/*
 * Shows and hides a loading overlay that a subclass supplies; both methods do nothing until an
 * overlay has been bound, so a view without one is left unchanged.
 */
package com.melrevan.mobile.screens.common.views;

import android.view.View;

public abstract class BaseProgressViewMvc extends BaseViewMvc implements ProgressViewMvc {
    // NOTE: The loadingProgressOverlay must be instantiated by a subclass
    protected View loadingProgressOverlay;

    protected void bindLoadingProgressOverlayView(View loadingProgressOverlayView) {
        this.loadingProgressOverlay = loadingProgressOverlayView;
    }

    @Override
    public void showProgressIndicator() {
        if (loadingProgressOverlay != null) {
            loadingProgressOverlay.setVisibility(View.VISIBLE);
            // Drawing the overlay above its siblings lets it cover the screen content while it is
            // visible.
            loadingProgressOverlay.bringToFront();
        }
    }

    @Override
    public void hideProgressIndicator() {
        if (loadingProgressOverlay != null) {
            loadingProgressOverlay.setVisibility(View.GONE);
        }
    }
}
