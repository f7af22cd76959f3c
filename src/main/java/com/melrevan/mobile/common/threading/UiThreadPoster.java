package com.melrevan.mobile.common.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread.
 */
public class UiThreadPoster {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always enqueues the runnable on the main looper, even when called on the main thread, so it
     * never runs inside this call.
     */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
