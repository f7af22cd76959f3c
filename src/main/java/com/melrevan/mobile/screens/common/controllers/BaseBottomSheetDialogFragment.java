/*
 * Bottom sheet dialog base that keeps typed listeners, lazily builds a ControllerCompositionRoot
 * from its host activity, and wraps an idling resource counter that stays null, so its increment
 * and decrement calls do nothing.
 */
package com.melrevan.mobile.screens.common.controllers;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.test.espresso.idling.CountingIdlingResource;

import com.melrevan.mobile.common.dependencyinjection.ControllerCompositionRoot;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BaseBottomSheetDialogFragment<L> extends BottomSheetDialogFragment implements ObservableController<L> {
    private ControllerCompositionRoot controllerCompositionRoot;
    private Set<L> listeners;
    private CountingIdlingResource countingIdlingResource;

    public BaseBottomSheetDialogFragment() {
        // Created in the constructor so listeners can register before onCreate; the HashSet keeps
        // a single entry per listener.
        listeners = new HashSet<>();
        this.countingIdlingResource = initCountingIdlingResource();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected ControllerCompositionRoot getCompositionRoot() {
        if (controllerCompositionRoot == null) {
            // requireActivity() throws when the fragment is detached, and the cast requires the
            // host to be a BaseActivity; the root is created once and reused.
            controllerCompositionRoot = new ControllerCompositionRoot(((BaseActivity) requireActivity()).getActivityCompositionRoot());
        }
        return controllerCompositionRoot;
    }

    @Override
    public void registerListener(L listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(L listener) {
        listeners.remove(listener);
    }

    protected Set<L> getListeners() {
        // A read-only view of the live set: it reflects later registrations but rejects changes.
        return Collections.unmodifiableSet(listeners);
    }

    public CountingIdlingResource getCountingIdlingResource() {
        return countingIdlingResource;
    }

    protected void incrementBackgroundOperationCounter() {
        if (countingIdlingResource != null) {
            countingIdlingResource.increment();
        }
    }

    protected void decrementBackgroundOperationCounter() {
        if (countingIdlingResource != null) {
            countingIdlingResource.decrement();
        }
    }

    private CountingIdlingResource initCountingIdlingResource() {
        return null;
    }
}
