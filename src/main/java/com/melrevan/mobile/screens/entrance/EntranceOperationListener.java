/*
 * Callbacks marking the start and end of an entrance operation.
 */
package com.melrevan.mobile.screens.entrance;

public interface EntranceOperationListener {
    void onEntranceOperationStart();
    void onEntranceOperationEnd();
}
