/*
 * Fragment base that resolves the application and default preferences in onCreate, lazily builds a
 * composition root from its BaseActivity host, keeps typed listeners, and forwards operation count
 * callbacks to an idling resource counter that stays null, so those counts have no effect.
 */
package com.melrevan.mobile.screens.common.controllers;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.test.espresso.idling.CountingIdlingResource;

import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.common.dependencyinjection.ControllerCompositionRoot;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class encapsulates common logic shared by Fragments that manage
 * observable listeners.
 */
public abstract class BaseFragment<L> extends Fragment implements OperationCountListener, ObservableController<L> {
    protected AsrMemberApplication application;
    protected SharedPreferences preferences;

    private ControllerCompositionRoot controllerCompositionRoot;
    private Set<L> listeners;
    private CountingIdlingResource countingIdlingResource;

    public BaseFragment() {
        listeners = new HashSet<>();
        this.countingIdlingResource = initCountingIdlingResource();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs an attached activity, since requireActivity() throws otherwise; the cast assumes
        // the application class is AsrMemberApplication.
        application = (AsrMemberApplication) requireActivity().getApplication();
        // Uses the same default preferences file as BaseActivity, so the fragment and its activity
        // read and write the same values.
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    protected ControllerCompositionRoot getCompositionRoot() {
        if (controllerCompositionRoot == null) {
            // Created once on first use; the host must be a BaseActivity or the cast fails with
            // ClassCastException, and its activity root is shared with the host and sibling
            // fragments.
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

    /**
     * This method returns an unmodifiable set that contains all registered listeners.
     */
    protected Set<L> getListeners() {
        return Collections.unmodifiableSet(listeners);
    }

    @Override
    public void onOperationCountIncrement() {
        // Lets a controller that has this fragment registered as a listener drive the idling
        // resource counter.
        incrementBackgroundOperationCounter();
    }

    @Override
    public void onOperationCountDecrement() {
        decrementBackgroundOperationCounter();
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
