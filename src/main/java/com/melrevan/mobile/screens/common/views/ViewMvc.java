package com.melrevan.mobile.screens.common.views;

import android.content.res.Resources;
import android.view.View;

/**
 * Minimal view contract: a root view and its resources.
 */
public interface ViewMvc {
    View getRootView();

    Resources getResources();
}
