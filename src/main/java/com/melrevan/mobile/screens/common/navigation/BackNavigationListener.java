package com.melrevan.mobile.screens.common.navigation;

/**
 * A callback for when back button is pressed.
 */

public interface BackNavigationListener {
    void onBackNavigationClick();
}
