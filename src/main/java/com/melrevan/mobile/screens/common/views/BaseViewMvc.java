/*
 * Holds the root view and resources for a view class, and gets the context and child view lookups
 * from that root view.
 */
package com.melrevan.mobile.screens.common.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public abstract class BaseViewMvc implements ViewMvc {
    private View rootView;
    private Resources resources;

    @Override
    public View getRootView() {
        return rootView;
    }

    protected void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Both helpers go through getRootView, so setRootView must run first or they throw a
     * NullPointerException.
     */
    protected Context getContext() {
        return getRootView().getContext();
    }

    protected <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }
}
