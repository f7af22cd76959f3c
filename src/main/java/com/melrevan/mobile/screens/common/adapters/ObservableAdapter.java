/*
 * Contract for adapters that let callers add and remove typed listeners.
 */
package com.melrevan.mobile.screens.common.adapters;

interface ObservableAdapter<L> {
    void registerListener(L listener);
    void unregisterListener(L listener);
}
