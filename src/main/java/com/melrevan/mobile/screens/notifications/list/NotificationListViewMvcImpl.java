/*
 * Shows the notification list screen: binds notification items into a RecyclerView with swipe-left
 * deletion, toggles a delete-all option, and hosts a toolbar view. User actions come from the back
 * label, the delete-all controls, and row clicks or swipes that arrive through the adapter and
 * touch helper. Each action becomes a call on every registered listener. bindNotifications may be
 * called again. Each non-empty call builds a fresh adapter and replaces the previous touch helper.
 */
package com.melrevan.mobile.screens.notifications.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.melrevan.mobile.screens.notifications.list.items.NotificationItemRecyclerViewAdapter;
import com.melrevan.mobile.screens.notifications.list.items.NotificationItemTouchHelper;

import java.util.List;

public class NotificationListViewMvcImpl extends BaseObservableViewMvc<NotificationListViewMvc.Listener>
        implements NotificationListViewMvc, NotificationItemRecyclerViewAdapter.Listener {
    private Toolbar toolbar;
    private ImageView deleteAllIcon;
    private TextView deleteAllLabel;
    private TextView noDataLabel;
    private RecyclerView notificationListRecyclerView;
    private NotificationItemRecyclerViewAdapter notificationsAdapter;
    private ViewMvcFactory viewMvcFactory;
    /**
     * Helper attached by the last non-empty bindNotifications call, kept so the next call can
     * detach it first.
     */
    private ItemTouchHelper itemTouchHelperObj;

    public NotificationListViewMvcImpl(LayoutInflater inflater,
                                       ViewGroup parent,
                                       ViewMvcFactory viewMvcFactory) {
        setRootView(inflater.inflate(R.layout.layout_notification_list, parent));
        this.viewMvcFactory = viewMvcFactory;

        bindLoadingProgressOverlayView(findViewById(R.id.loading_progress_overlay));

        toolbar = findViewById(R.id.app_toolbar);
        deleteAllIcon = findViewById(R.id.notification_list_delete_all_icon);
        deleteAllLabel = findViewById(R.id.notification_list_delete_all_label);
        noDataLabel = findViewById(R.id.notification_list_no_data_message);
        notificationListRecyclerView = findViewById(R.id.notification_recycler_view);

        TextView backLabel = findViewById(R.id.back_button);
        // Back label clicks go out as onBackNavigationClick to each registered listener.
        backLabel.setOnClickListener(v -> notifyBackNavigationClick());
    }

    @Override
    public void bindNotifications(List<NotificationItem> notifications) {
        // The list must not be null. An empty list only swaps to the no-data label and returns, so
        // any adapter and touch helper from an earlier call stay on the hidden list. INVISIBLE
        // rather than GONE keeps each view's space in the layout.
        if (notifications.size() == 0){
            notificationListRecyclerView.setVisibility(View.INVISIBLE);
            noDataLabel.setVisibility(View.VISIBLE);
            return;
        }

        notificationListRecyclerView.setVisibility(View.VISIBLE);
        noDataLabel.setVisibility(View.INVISIBLE);

        // Cache size equals the item count, so rows scrolled off screen keep their bound views
        // instead of being rebound; with 20 items, up to 20 off-screen views are held.
        // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size, so
        // removals skip a full relayout.
        notificationListRecyclerView.setItemViewCacheSize(notifications.size());
        notificationListRecyclerView.setHasFixedSize(true);

        notificationListRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext()));

        // A new adapter is made on each call. It holds the given list by reference, so swipe
        // removals also shrink the caller's list object.
        notificationsAdapter = new NotificationItemRecyclerViewAdapter(this, viewMvcFactory);
        notificationsAdapter.bindNotifications(notifications);

        notificationListRecyclerView.setAdapter(notificationsAdapter);

        //NOTE: dragging is disabled (0) and the swipe is allowed only to the left direction
        NotificationItemTouchHelper itemTouchHelper = new NotificationItemTouchHelper(
                0, ItemTouchHelper.LEFT, new NotificationItemTouchHelper.Listener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
                // The position is read from the holder when the swipe completes. The position
                // argument carries the same value, because the touch helper also takes it from
                // getAdapterPosition.
                int adapterPosition = viewHolder.getAdapterPosition();
                NotificationItem deletedItem =
                        notificationsAdapter.removeItem(adapterPosition);
                // Listeners get the removed item after its row is already gone from the adapter.
                notifyDeleteNotificationItem(deletedItem);
            }
        });

        // attachToRecyclerView(null) removes the old helper's touch listener and decoration from
        // the list, so only the newest helper stays attached.
        if (itemTouchHelperObj != null) {
            itemTouchHelperObj.attachToRecyclerView(null);
        }
        itemTouchHelperObj= new ItemTouchHelper(itemTouchHelper);
        itemTouchHelperObj.attachToRecyclerView(notificationListRecyclerView);
    }

    @Override
    public void configureDeleteAllNotificationsOption(boolean enabled) {
        // Enabling shows both controls and gives each a click handler that calls every listener's
        // onDeleteAllNotificationsClicked. Disabling hides them and clears both handlers.
        if (enabled){
            deleteAllIcon.setVisibility(View.VISIBLE);
            deleteAllLabel.setVisibility(View.VISIBLE);
            deleteAllIcon.setOnClickListener( (v) -> {notifyDeleteAll();});
            deleteAllLabel.setOnClickListener( (v) -> {notifyDeleteAll();});
        } else {
            deleteAllIcon.setVisibility(View.INVISIBLE);
            deleteAllLabel.setVisibility(View.INVISIBLE);
            deleteAllIcon.setOnClickListener( null );
            deleteAllLabel.setOnClickListener( null );
        }
    }

    //region // notify listeners methods
    private void notifyDeleteNotificationItem(NotificationItem notification) {
        for (NotificationListViewMvc.Listener listener : getListeners()) {
            listener.onDeleteSingleNotification(notification);
        }
    }

    private void notifyDeleteAll() {
        for (NotificationListViewMvc.Listener listener : getListeners()) {
            listener.onDeleteAllNotificationsClicked();
        }
    }

    private void notifyBackNavigationClick() {
        for (NotificationListViewMvc.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }
    }
    //endregion

    //region // recycler view adapter listener methods
    @Override
    public void onNotificationItemClicked(NotificationItem notificationItem) {
        // Row clicks come from the adapter, which relays them from each row view, and are passed
        // on to every listener.
        for (NotificationListViewMvc.Listener listener : getListeners()) {
            listener.onNotificationItemClicked(notificationItem);
        }
    }
    //endregion

    //region // toolbar container methods
    @Override
    public ViewGroup getToolbarContainerViewGroup() {
        // The toolbar widget itself is the container that toolbar view MVCs are placed into.
        return toolbar;
    }

    @Override
    public void bindToolbarViewMvc(ToolbarViewMvc toolbarViewMvc) {
        // Clearing existing children first means binding again replaces the toolbar view rather
        // than adding a second one.
        toolbar.removeAllViews();
        toolbar.addView(toolbarViewMvc.getRootView());
    }
    //endregion
}
