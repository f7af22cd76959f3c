package com.melrevan.mobile.screens.common.views;

/**
 * A view that can show and hide a progress indicator.
 */
public interface ProgressViewMvc {
    void showProgressIndicator();
    void hideProgressIndicator();
}
