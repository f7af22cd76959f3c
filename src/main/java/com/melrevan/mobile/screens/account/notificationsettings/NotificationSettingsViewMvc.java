/*
 * Contract between the notification settings view and its controller: the view exposes a progress
 * indicator and a toolbar container, takes content items, stored preferences and the OS-level
 * notification flag through its bind methods, and reports each toggle to a Listener with the
 * switch's new checked state.
 */
package com.melrevan.mobile.screens.account.notificationsettings;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.notifications.NotificationPreferences;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.views.NavigationToolbarContainerViewMvc;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface NotificationSettingsViewMvc extends ProgressViewMvc,
        NavigationToolbarContainerViewMvc,
        ObservableViewMvc<NotificationSettingsViewMvc.Listener> {

    interface Listener extends BackNavigationListener {
        /**
         * The controller answers this by opening system notification settings rather than storing
         * the value.
         */
        void onOperatingSystemChecked(boolean checked);

        void onDigestOptionChecked(boolean checked);

        void onUserCategoryChecked(boolean checked);

        void onGeneralCategoryChecked(boolean checked);

        void onSystemCategoryChecked(boolean checked);
    }

    void bindContent(List<ContentItem> contentItems);

    void bindNotificationPreferences(NotificationPreferences notificationPreferences);

    void bindNotificationsEnabledInOperatingSystem(boolean notificationEnabledInOperatingSystem);
}
