package com.melrevan.mobile.screens.common.toolbar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

/**
 * A toolbar view for screens that only show the logo and don't require toolbar button icons.
 */
public class ToolbarPlainViewMvc extends BaseObservableViewMvc<ToolbarPlainViewMvc.Listener> {

    public interface Listener {
        void onToolbarLogoClicked();
    }

    public ToolbarPlainViewMvc(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false: the parent supplies layout parameters only, and the root view is
        // not added to it here.
        setRootView(layoutInflater.inflate(R.layout.toolbar_logo_only, parent, false));
    }
}
