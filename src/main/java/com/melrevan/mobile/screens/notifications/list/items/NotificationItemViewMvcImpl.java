/*
 * Inflates and fills one notification row with an unread dot, the date and the title of the bound
 * item, and reports clicks on the row container. The item from the latest bindNotification is
 * kept, so a click on a recycled row reports the item it currently shows. The same container is
 * the foreground view that swipe handling moves.
 */
package com.melrevan.mobile.screens.notifications.list.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.time.format.DateTimeFormatter;

public class NotificationItemViewMvcImpl extends BaseObservableViewMvc<NotificationItemViewMvc.Listener>
        implements NotificationItemViewMvc {
    private NotificationItem notificationItem;

    /**
     * One immutable formatter is shared by all rows. It prints a two-digit month, a two-digit day
     * and a four-digit year, separated by slashes.
     */
    private static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private View notificationItemView;
    private ImageView unreadIndicatorIcon;
    private TextView notificationDate;
    private TextView notificationDescription;

    public NotificationItemViewMvcImpl(LayoutInflater inflater,
                                       ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds row views itself. parent is still passed
        // so the layout root's params are resolved against it.
        setRootView(inflater.inflate(
                R.layout.item_template_notification_list_item, parent, false));

        notificationItemView = findViewById(R.id.notification_item_container);
        unreadIndicatorIcon = findViewById(R.id.notification_item_unread_color_dot);
        notificationDate = findViewById(R.id.notification_item_date);
        notificationDescription = findViewById(R.id.notification_item_description);

        notificationItemView.setOnClickListener(this::onNotificationItemClicked);
    }

    @Override
    public void bindNotification(NotificationItem notificationItem) {
        this.notificationItem = notificationItem;

        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up the
        // same.
        if (notificationItem.isRead()) {
            unreadIndicatorIcon.setVisibility(View.INVISIBLE);
        } else {
            unreadIndicatorIcon.setVisibility(View.VISIBLE);
        }

        notificationDate.setText(notificationItem.getDate().format(dateTimeFormatter));
        notificationDescription.setText(notificationItem.getTitle());
    }

    @Override
    public View getForegroundItemView() {
        return notificationItemView;
    }

    //region // listeners methods
    private void onNotificationItemClicked(View view) {
        notifyNotificationItemClicked();
    }

    private void notifyNotificationItemClicked() {
        for (NotificationItemViewMvc.Listener listener : getListeners()) {
            // A click before any bind reports a null item.
            listener.onNotificationItemClicked(notificationItem);
        }
    }
    //endregion
}
