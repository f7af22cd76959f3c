/*
 * Inflates the splash layout as the root view and does nothing else, and with no listener
 * callbacks nothing is ever raised to observers.
 */
package com.melrevan.mobile.screens.splash;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

public class SplashViewMvcImpl extends BaseObservableViewMvc<SplashViewMvc.Listener> implements SplashViewMvc {

    public SplashViewMvcImpl(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        setRootView(layoutInflater.inflate(R.layout.layout_splash, viewGroup, false));
    }
}
