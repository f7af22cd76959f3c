/*
 * Contract for controllers that let callers add and remove typed listeners.
 */
package com.melrevan.mobile.screens.common.controllers;

interface ObservableController<L> {
    void registerListener(L listener);
    void unregisterListener(L listener);
}
