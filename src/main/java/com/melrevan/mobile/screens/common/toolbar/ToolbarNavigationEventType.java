/*
 * Toolbar destinations, plus UNDEFINED, the default before a screen is bound.
 */
package com.melrevan.mobile.screens.common.toolbar;

public enum ToolbarNavigationEventType {
    HOME,
    NOTIFICATIONS,
    CONTACT,
    ACCOUNT,
    UNDEFINED
}
