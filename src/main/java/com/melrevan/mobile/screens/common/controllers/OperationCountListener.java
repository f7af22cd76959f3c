/*
 * Callback pair for being told that a count of operations has gone up or down.
 */
package com.melrevan.mobile.screens.common.controllers;

public interface OperationCountListener {
    void onOperationCountIncrement();

    void onOperationCountDecrement();
}
