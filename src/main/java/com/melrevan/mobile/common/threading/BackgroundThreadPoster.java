package com.melrevan.mobile.common.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on a shared pool. Blocking calls are fine here. Runnables posted
 * one after another may run at the same time, so no order between them is promised.
 */
public class BackgroundThreadPoster {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
