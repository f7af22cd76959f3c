/*
 * Broadcasts any object to every listener that BaseObservable currently returns from getListeners,
 * calling each in turn on the posting thread.
 */
package com.melrevan.mobile.screens.common.dialogs;

import com.melrevan.mobile.common.BaseObservable;

public class DialogEventBus extends BaseObservable<DialogEventBus.Listener> {
    public interface Listener {
        void onDialogEvent(Object event);
    }

    public void postEvent(Object event) {
        for (Listener listener : getListeners()) {
            listener.onDialogEvent(event);
        }
    }
}
