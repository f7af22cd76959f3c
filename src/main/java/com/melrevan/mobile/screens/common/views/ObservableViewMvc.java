/*
 * A view that lets callers add and remove listeners of type L.
 */
package com.melrevan.mobile.screens.common.views;

public interface ObservableViewMvc<L> extends ViewMvc {
    void registerListener(L listener);
    void unregisterListener(L listener);
}
