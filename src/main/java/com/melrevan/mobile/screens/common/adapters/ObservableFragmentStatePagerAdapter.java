/*
 * Same listener bookkeeping as the ViewPager2 adapter, built on the older
 * FragmentStatePagerAdapter used with ViewPager.
 */
package com.melrevan.mobile.screens.common.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ObservableFragmentStatePagerAdapter<L> extends FragmentStatePagerAdapter implements ObservableAdapter<L> {

    /**
     * Duplicate registrations collapse into a single entry.
     */
    private Set<L> listeners = new HashSet<>();

    /**
     * The behavior flag goes unchanged to FragmentStatePagerAdapter, which uses it to choose
     * whether only the current page's fragment is resumed.
     */
    public ObservableFragmentStatePagerAdapter(@NonNull FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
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
