/*
 * Callbacks for the four toolbar taps: logo, notifications, contact and account.
 */
package com.melrevan.mobile.screens.common.toolbar;

public interface ToolbarListener {
    void onToolbarLogoClicked();
    void onToolbarNotificationIconClicked();
    void onToolbarContactIconClicked();
    void onToolbarAccountIconClicked();
}
