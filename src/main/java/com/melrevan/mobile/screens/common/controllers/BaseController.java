/*
 * Plain controller base that holds a listener set, an arguments Bundle and an operation counter,
 * each created once in the constructor.
 */
package com.melrevan.mobile.screens.common.controllers;

import android.os.Bundle;

import com.melrevan.mobile.common.counter.OperationCounter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseController<L> implements ObservableController<L> {
    private final Bundle argumentsBundle;
    private final OperationCounter operationCounter;
    private Set<L> listeners;

    protected BaseController() {
        listeners = new HashSet<>();
        argumentsBundle = new Bundle();
        operationCounter = new OperationCounter();
    }

    public Bundle getArguments() {
        // Always returns the same Bundle instance, so callers put arguments into it in place
        // rather than replacing it.
        return argumentsBundle;
    }

    protected OperationCounter getBackgroundOperationCounter() {
        // Each controller owns its own counter, so counts are not shared between controllers.
        return operationCounter;
    }

    @Override
    public void registerListener(L listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(L listener) {
        listeners.remove(listener);
    }

    /**
     * This method returns an unmodifiable set that contains all registered listeners.
     */
    protected Set<L> getListeners() {
        return Collections.unmodifiableSet(listeners);
    }
}
