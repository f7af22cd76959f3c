package com.melrevan.mobile.common.counter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * OperationCounter for active operations.
 */
public class OperationCounter {

    /**
     * AtomicInteger keeps increments and decrements from several threads from losing updates, so
     * the count stays exact without a lock.
     */
    private AtomicInteger counter;

    // constructor
    public OperationCounter() {
        counter = new AtomicInteger(0);
    }

    /**
     * Get the current count of active operations.
     *
     * @return The number of active operations.
     */
    public int getCount() {
        return counter.get();
    }

    /**
     * Increment the count of active operations.
     */
    public void incrementCount() {
        counter.incrementAndGet();
    }

    /**
     * Decrement the count of active operations.
     */
    // If the counter is 0 - do not reduce it further.
    public void decrementCount() {
        // updateAndGet retries until the check and the write happen together, so two concurrent
        // calls at 1 leave 0, not -1.
        counter.updateAndGet(n -> (n > 0) ? n - 1 : n);
    }

    /**
     * Increment the counter.
     */
    public int incrementAndGet() {
        return counter.incrementAndGet();
    }

    /**
     * Decrement the counter.
     */
    public int decrementAndGet() {
        // This has no lower bound: a call at 0 returns -1.
        return counter.decrementAndGet();
    }

    /**
     * Reset the counter to zero.
     */
    public void resetCount() {
        counter.set(0);
    }
}
