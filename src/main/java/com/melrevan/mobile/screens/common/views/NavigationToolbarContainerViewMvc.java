/*
 * A view that exposes a toolbar container group and accepts a toolbar view to show in it.
 */
package com.melrevan.mobile.screens.common.views;

import android.view.ViewGroup;

import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;

public interface NavigationToolbarContainerViewMvc {
    void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc);
    ViewGroup getToolbarContainerViewGroup();
}
