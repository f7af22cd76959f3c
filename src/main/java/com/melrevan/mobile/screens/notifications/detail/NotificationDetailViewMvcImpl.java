/*
 * Inflates the notification detail layout, fills its text views and turns clicks into listener
 * calls. The controller binds the group-switch state (content message, index, group name and
 * number) into fields that are read later. enableGroupContextSwitchMessage(true) builds the
 * visible message from them, and an action click passes the stored index back. The controller's
 * toolbar view is placed inside this layout's Toolbar, which also serves as its container.
 */
package com.melrevan.mobile.screens.notifications.detail;

import android.animation.Animator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.animations.AppAnimations;
import com.melrevan.mobile.screens.common.fonts.FontTextView;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.time.format.DateTimeFormatter;

import java.util.List;

import timber.log.Timber;

public class NotificationDetailViewMvcImpl extends BaseObservableViewMvc<NotificationDetailViewMvc.Listener> implements NotificationDetailViewMvc {

    /**
     * Month and day have no zero padding and the year has four digits.
     */
    private static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("M/d/yyyy");

    private ViewMvcFactory viewMvcFactory;

    private Toolbar toolbar;
    private TextView notificationDate;
    private TextView notificationTitle;
    private TextView notificationBody;
    private TextView groupContextSwitchMessage;
    private FontTextView groupContextSwitchIcon;
    private View clickableActionItem;
    private ImageView playStoreImageButton;
    private String groupContextSwitchBaseMessage;

    /**
     * Stays -1 until the controller binds a group index, so an action click navigates without
     * switching.
     */
    private int indexOfGroupForNotificationMemberContextSwitch = -1;
    private String contextSwitchGroupName;
    private String contextSwitchGroupNumber;

    public NotificationDetailViewMvcImpl(LayoutInflater layoutInflater, ViewGroup container, ViewMvcFactory viewMvcFactory) {
        // With a non-null container, LayoutInflater attaches the layout and returns the container
        // itself as the root.
        setRootView(layoutInflater.inflate(R.layout.layout_notification_detail, container));
        this.viewMvcFactory = viewMvcFactory;

        this.bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));
        toolbar = findViewById(R.id.app_toolbar);

        notificationDate = findViewById(R.id.notification_date);
        notificationTitle = findViewById(R.id.notification_title);
        notificationBody = findViewById(R.id.notification_body);
        groupContextSwitchIcon = findViewById(R.id.notification_detail_group_context_switch_icon);
        groupContextSwitchMessage  = findViewById(R.id.notification_detail_group_context_switch_message);
        clickableActionItem = findViewById(R.id.notification_view_action_container);
        playStoreImageButton = findViewById(R.id.notification_app_update_badge);

        TextView backButton = findViewById(R.id.back_button);
        // The back button is inside this layout, not the toolbar, and only notifies listeners.
        backButton.setOnClickListener((v) ->  notifyBackNavigationClick());

        clickableActionItem.setOnClickListener((v) -> notifyActionItemClicked());

    }

    /**
     * NotificationDetailViewMvc
     */

    @Override
    public void bindNotificationItem(NotificationItem notificationItem) {
        // The formatter has no time-of-day fields, so only the date part appears.
        this.notificationDate.setText(notificationItem.getDate().format(dateTimeFormatter));
        this.notificationTitle.setText(notificationItem.getTitle());
        this.notificationBody.setText(notificationItem.getMessageBody());
    }

    @Override
    public void bindMemberContextSwitchContent(List<ContentItem> contentItems) {
        for (ContentItem contentItem : contentItems) {
            // The first item whose identifier matches, ignoring case, wins; if none matches, the
            // base message stays null and the string resource is used instead.
            if (contentItem.getItemIdentifier().equalsIgnoreCase("GROUP_CONTEXT_SWITCH_MESSAGE")){
                groupContextSwitchBaseMessage = contentItem.getItemContent();
                break;
            }
        }
    }

    @Override
    public void bindGroupContextSwitchIndex(int indexOfGroupToSwitch) {
        this.indexOfGroupForNotificationMemberContextSwitch = indexOfGroupToSwitch;
    }

    @Override
    public void bindGroupDisplayDetailsForContextSwitchMessage(String contextSwitchGroupName, String contextSwitchGroupNumber) {
        this.contextSwitchGroupName = contextSwitchGroupName;
        this.contextSwitchGroupNumber = contextSwitchGroupNumber;
    }

    @Override
    public void enableGroupContextSwitchMessage(boolean enable) {

        if(enable){
            // The message is set before the animation starts, so the text is already in place
            // while the color changes.
            groupContextSwitchIcon.setVisibility(View.VISIBLE);
            groupContextSwitchMessage.setVisibility(View.VISIBLE);
            configureGroupContextSwitchMessage();
            int activeColor =  getResources().getColor(R.color.colorTextAccent);
            int inActiveColor = getResources().getColor(R.color.colorTextSubdued);
            // Animates "textColor" on both views from the subdued to the accent color over 5000
            // ms; the Handler delays the start by 500 ms on the current thread's looper.
            Animator animator = AppAnimations.getFadeInOutAnimation("textColor", inActiveColor, activeColor, 5000, groupContextSwitchIcon, groupContextSwitchMessage);
            Handler handler = new Handler();
            Runnable startTask = () -> animator.start();
            handler.postDelayed(startTask,500);
        }else{
            // INVISIBLE keeps the views' layout space, so the layout does not shift when the
            // message toggles.
            groupContextSwitchIcon.setVisibility(View.INVISIBLE);
            groupContextSwitchMessage.setVisibility(View.INVISIBLE);
        }
    }

    private void configureGroupContextSwitchMessage() {

        // For example, name "North Plan" and number "123" give "North Plan, " plus the
        // group-number label plus "123".
        String completeGroupName = contextSwitchGroupName + ", " + getResources().getString(R.string.common_label_group_number) + contextSwitchGroupNumber;

        String message;
        if (groupContextSwitchBaseMessage == null) {
            Timber.d("GroupContextSwitchContent: groupContextSwitchBaseMessage is null, using string resource");

            // The resource fallback takes completeGroupName as its format argument.
            message = getResources().getString(R.string.claim_details_group_switch_completed, completeGroupName);
        }else {
            // The content text is used as a format string, with completeGroupName as its single
            // argument.
            message = String.format(groupContextSwitchBaseMessage, completeGroupName);
        }

        groupContextSwitchMessage.setText(message);
    }



    private void notifyActionItemClicked() {
        // Sends the index stored by bindGroupContextSwitchIndex, so the controller decides between
        // switching groups and navigating directly.
        for (NotificationDetailViewMvc.Listener listener : getListeners()) {
            listener.onNotificationItemClick(indexOfGroupForNotificationMemberContextSwitch);
        }
    }

    private void notifyBackNavigationClick() {
        for (NotificationDetailViewMvc.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }


    /**
     * NavigationToolbarContainerViewMvc
     */
    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The activity inflates the toolbar view into this Toolbar before it calls
        // bindToolbarViewMvc.
        return this.toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clears the Toolbar first, so binding again on each onStart replaces the toolbar view
        // instead of stacking copies.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }

}
