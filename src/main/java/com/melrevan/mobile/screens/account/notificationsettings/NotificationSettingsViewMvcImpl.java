/*
 * Builds the notification settings screen from an inflated layout, fills its labels and checkboxes
 * from content items and saved preferences, and turns each checkbox or back-button click into a
 * call on every registered listener. bindContent should run before bindNotificationPreferences.
 * The digest checkbox label is taken from digestOnMessage or digestOffMessage, and only
 * bindContent fills those fields, so binding preferences first leaves that label set from a null
 * field. The toolbar area is a Toolbar whose children are replaced each time a toolbar view is
 * bound.
 */
package com.melrevan.mobile.screens.account.notificationsettings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.notifications.NotificationPreferences;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.List;

public class NotificationSettingsViewMvcImpl extends BaseObservableViewMvc<NotificationSettingsViewMvc.Listener>
        implements NotificationSettingsViewMvc {
    private CheckBox notificationsOperatingSystemCheckbox;
    private CheckBox notificationDigestOptionCheckbox;
    private CheckBox notificationsUserCategoryCheckbox;
    private CheckBox notificationsGeneralCategoryCheckbox;
    private CheckBox notificationsSystemCategoryCheckbox;

    private TextView explanationContent;
    private TextView asrCategoriesHeader;
    private TextView asrCategoriesExplanation;

    private Toolbar toolbar;

    /**
     * Texts for the digest checkbox, kept until preferences are bound; each stays null until
     * bindContent meets a DIGEST_ON or DIGEST_OFF item.
     */
    private String digestOnMessage;
    private String digestOffMessage;

    public NotificationSettingsViewMvcImpl(LayoutInflater layoutInflater, ViewGroup parent) {
        // When parent is non-null, LayoutInflater.inflate attaches the layout to it and returns
        // the parent itself, so the root view is the parent and every lookup below searches inside
        // it.
        setRootView(layoutInflater.inflate(R.layout.layout_account_notification_settings, parent));

        toolbar = findViewById(R.id.app_toolbar);
        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        notificationsOperatingSystemCheckbox = findViewById(R.id.settings_notifications_android_enabled);
        notificationDigestOptionCheckbox = findViewById(R.id.settings_notifications_daily_digest_checkbox);

        notificationsUserCategoryCheckbox = findViewById(R.id.notifications_category_user_enabled);
        notificationsGeneralCategoryCheckbox = findViewById(R.id.notifications_category_general_enabled);
        notificationsSystemCategoryCheckbox = findViewById(R.id.notifications_category_system_enabled);

        explanationContent = findViewById(R.id.notification_pref_content_explanation);
        asrCategoriesHeader = findViewById(R.id.settings_notifications_categories_header);
        asrCategoriesExplanation = findViewById(R.id.settings_notifications_category_explanation);

        // A CheckBox toggles itself before its OnClickListener runs, so isChecked() here is the
        // new state the user just chose. Programmatic setChecked in the bind methods does not fire
        // these listeners, so binding data never echoes back as a user change.
        notificationsOperatingSystemCheckbox.setOnClickListener((v) ->
                notifyOperatingSystemChecked(((CheckBox) v).isChecked()));
        notificationDigestOptionCheckbox.setOnClickListener((v) ->
                notifyDigestOptionChecked(((CheckBox) v).isChecked()));
        notificationsUserCategoryCheckbox.setOnClickListener((v) ->
                notifyUserCategoryChecked(((CheckBox) v).isChecked()));
        notificationsGeneralCategoryCheckbox.setOnClickListener((v) ->
                notifyGeneralCategoryChecked(((CheckBox) v).isChecked()));
        notificationsSystemCategoryCheckbox.setOnClickListener((v) ->
                notifySystemCategoryChecked(((CheckBox) v).isChecked()));

        TextView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener((v) -> notifyBackNavigationClick());
    }

    @Override
    public void bindContent(List<ContentItem> contentItems){
        // Items are matched by exact, case-sensitive identifier; unknown identifiers are skipped
        // and a repeated identifier overwrites the earlier one. A null identifier makes the String
        // switch throw, so each item needs one. An empty list changes nothing.
        for (ContentItem contentItem : contentItems) {
           switch (contentItem.getItemIdentifier()) {
               case "EXPLANATION":
                   explanationContent.setText(contentItem.getItemContent());
                   break;
               case "DIGEST_ON":
                   digestOnMessage = contentItem.getItemContent();
                   break;
               case "DIGEST_OFF":
                   digestOffMessage = contentItem.getItemContent();
                   break;
               case "CATEGORY_USER":
                   notificationsUserCategoryCheckbox.setText(contentItem.getItemContent());
                   break;
               case "CATEGORY_GENERAL":
                   notificationsGeneralCategoryCheckbox.setText(contentItem.getItemContent());
                   break;
               case "CATEGORY_SYSTEM":
                   notificationsSystemCategoryCheckbox.setText(contentItem.getItemContent());
                   break;
               case "CATEGORY_HEADER":
                   asrCategoriesHeader.setText(contentItem.getItemContent());
                   break;
               case "CATEGORY_EXPLANATION":
                   asrCategoriesExplanation.setText(contentItem.getItemContent());
                   break;
           }
        }
    }

    @Override
    public void bindNotificationPreferences(NotificationPreferences notificationPreferences) {
        // Any grouping type other than DIGEST counts as off: the checkbox is cleared and shows the
        // off text.
        if (notificationPreferences.getMessageGroupingType().equals(NotificationPreferences.MessageGroupingType.DIGEST)) {
            notificationDigestOptionCheckbox.setChecked(true);
            notificationDigestOptionCheckbox.setText(digestOnMessage);
        } else {
            notificationDigestOptionCheckbox.setChecked(false);
            notificationDigestOptionCheckbox.setText(digestOffMessage);
        }
        notificationsUserCategoryCheckbox.setChecked(notificationPreferences.isUserMessagesEnabled());
        notificationsGeneralCategoryCheckbox.setChecked(notificationPreferences.isGeneralMessagesEnabled());
        notificationsSystemCategoryCheckbox.setChecked(notificationPreferences.isSystemMessagesEnabled());
    }

    @Override
    public void bindNotificationsEnabledInOperatingSystem(boolean isNotificationsEnabledInOperatingSystem) {
        notificationsOperatingSystemCheckbox.setChecked(isNotificationsEnabledInOperatingSystem);
        // The checkbox mirrors the system setting, and its label is one of two string resources
        // chosen by the same flag, e.g. false gives settings_notification_system_disabled_message.
        String androidMessage = isNotificationsEnabledInOperatingSystem ?
                getResources().getString(R.string.settings_notification_system_enabled_message) :
                getResources().getString(R.string.settings_notification_system_disabled_message);
        notificationsOperatingSystemCheckbox.setText(androidMessage);
    }

    /**
     * Each notify method passes the same value to every current listener; with none registered the
     * click is dropped.
     */
    private void notifyOperatingSystemChecked(boolean isChecked) {
        for(Listener listener: getListeners()) {
            listener.onOperatingSystemChecked(isChecked);
        }
    }

    private void notifyDigestOptionChecked(boolean isChecked) {
        for(Listener listener: getListeners()) {
            listener.onDigestOptionChecked(isChecked);
        }
    }

    private void notifyUserCategoryChecked(boolean isChecked) {
        for(Listener listener: getListeners()) {
            listener.onUserCategoryChecked(isChecked);
        }
    }

    private void notifyGeneralCategoryChecked(boolean isChecked) {
        for(Listener listener: getListeners()) {
            listener.onGeneralCategoryChecked(isChecked);
        }
    }

    private void notifySystemCategoryChecked(boolean isChecked) {
        for(Listener listener: getListeners()) {
            listener.onSystemCategoryChecked(isChecked);
        }
    }

    private void notifyBackNavigationClick() {
        for (Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }

    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The Toolbar serves as the parent ViewGroup in which the hosting screen creates its
        // toolbar view.
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clearing first keeps a single toolbar view when binding repeats, for example once per
        // onStart.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }
}
