/*
 * Adapts a list of notification items to RecyclerView rows, each backed by a row view MVC from the
 * factory. The adapter registers itself on every row view it creates and forwards row clicks to
 * its single listener. removeItem lets the swipe handler drop a row and get back the removed item.
 * The list is stored by reference, so removals change the caller's list too.
 */
package com.melrevan.mobile.screens.notifications.list.items;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.screens.common.ViewMvcFactory;

import java.util.List;

public class NotificationItemRecyclerViewAdapter extends RecyclerView.Adapter<NotificationItemRecyclerViewAdapter.NotificationItemViewHolder>
        implements NotificationItemViewMvc.Listener {
    public interface Listener {
        void onNotificationItemClicked(NotificationItem notificationItem);
    }

    private List<NotificationItem> notificationItems;
    private Listener listener;
    private ViewMvcFactory viewMvcFactory;

    public NotificationItemRecyclerViewAdapter(Listener listener, ViewMvcFactory viewMvcFactory) {
        this.listener = listener;
        this.viewMvcFactory = viewMvcFactory;
    }

    /**
     * Stores the list reference and redraws every row. This must be called before removeItem.
     */
    public void bindNotifications(List<NotificationItem> notificationItems) {
        this.notificationItems = notificationItems;
        this.notifyDataSetChanged();
    }

    //region //RecyclerView.Adapter methods
    @Override
    public NotificationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new row view gets this adapter as its listener, so clicks reach the adapter
        // whichever item the row shows later.
        NotificationItemViewMvc viewMvc = viewMvcFactory.getNotificationItemViewMvc(parent);
        viewMvc.registerListener(this);

        return new NotificationItemViewHolder(viewMvc);
    }

    @Override
    public void onBindViewHolder(NotificationItemViewHolder holder, int position) {
        // Recycled holders keep their view MVC and are simply rebound to the item at this
        // position.
        holder.viewMvc
                .bindNotification(notificationItems.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero before any list is bound, so RecyclerView can lay out with no list.
        return notificationItems != null ? notificationItems.size() : 0;
    }

    /**
     * index must be in 0..size-1, or List.remove throws. notifyItemRemoved then animates just that
     * row out and shifts later positions down by one.
     */
    public NotificationItem removeItem(int index) {
        NotificationItem removedItem = notificationItems.remove(index);
        this.notifyItemRemoved(index);

        return removedItem;
    }
    //endregion

    //region //NotificationItemViewMvc.Listener methods
    @Override
    public void onNotificationItemClicked(NotificationItem notificationItem) {
        listener.onNotificationItemClicked(notificationItem);
    }
    //endregion

    //region //view holder class
    public static class NotificationItemViewHolder extends RecyclerView.ViewHolder {
        private final NotificationItemViewMvc viewMvc;

        public NotificationItemViewHolder(NotificationItemViewMvc viewMvc) {
            super(viewMvc.getRootView());
            this.viewMvc = viewMvc;
        }

        /**
         * The touch helper moves this inner view during swipes instead of the holder's whole item
         * view.
         */
        public View getForegroundView() {
            return viewMvc.getForegroundItemView();
        }
    }
    //endregion
}
