/*
 * View contract for the splash screen; its listener declares no callbacks.
 */
package com.melrevan.mobile.screens.splash;

import com.melrevan.mobile.screens.common.views.ObservableViewMvc;

public interface SplashViewMvc extends ObservableViewMvc<SplashViewMvc.Listener> {
    public interface Listener {}
}
