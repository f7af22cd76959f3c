/*
 * Tracks listeners in a set and hands subclasses a read-only view of it for notifying them.
 */
package com.melrevan.mobile.screens.common.views;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseObservableViewMvc<L> extends BaseProgressViewMvc implements ObservableViewMvc<L> {
    /**
     * Adding the same listener twice keeps one entry, and the order listeners are visited in is
     * unspecified.
     */
    private Set<L> listeners = new HashSet<>();

    @Override
    public void registerListener(L listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(L listener) {
        listeners.remove(listener);
    }

    protected Set<L> getListeners() {
        return Collections.unmodifiableSet(listeners);
    }
}
