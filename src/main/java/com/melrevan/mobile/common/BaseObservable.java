/*
 * Keeps a lock-guarded set of listeners for subclasses to notify, ignoring duplicates.
 * getListeners returns a read-only copy, so registering or unregistering during notification does
 * not alter the set being iterated.
 */
package com.melrevan.mobile.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseObservable<L> {

	private final Object LOCK = new Object();
	private final Set<L> listeners = new HashSet<>();

	public void registerListener(L listener) {
		synchronized (LOCK) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(L listener) {
		synchronized (LOCK) {
			listeners.remove(listener);
		}
	}

	protected Set<L> getListeners() {
		synchronized (LOCK) {
			return Collections.unmodifiableSet(new HashSet<>(listeners));
		}
	}
}
