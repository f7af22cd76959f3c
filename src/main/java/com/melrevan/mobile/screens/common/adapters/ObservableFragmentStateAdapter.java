/*
 * Base for ViewPager2 fragment adapters that also keep a set of typed listeners; subclasses still
 * supply the pages and call getListeners() to notify observers.
 */
package com.melrevan.mobile.screens.common.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ObservableFragmentStateAdapter<L> extends FragmentStateAdapter implements ObservableAdapter<L> {

    /**
     * A HashSet, so registering the same listener twice keeps one entry, and removing one that is
     * absent does nothing.
     */
    private Set<L> listeners = new HashSet<>();

    public ObservableFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public ObservableFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public ObservableFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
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
        // The wrapper is a read-only view of the live set, so later registrations show through it
        // but subclasses cannot add or remove entries.
        return Collections.unmodifiableSet(listeners);
    }
}
