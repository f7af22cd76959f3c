/*
 * Drives swipe gestures on notification rows for ItemTouchHelper. Each drawing and selection
 * callback casts the holder to the adapter's NotificationItemViewHolder. It then hands the default
 * UI util that row's foreground view, so only the foreground is moved, drawn and reset while the
 * rest of the row's root stays in place. A completed swipe goes to the listener with the holder's
 * adapter position.
 */
package com.melrevan.mobile.screens.notifications.list.items;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class NotificationItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    public interface Listener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
    private Listener listener;

    public NotificationItemTouchHelper(int dragDirs, int swipeDirs, Listener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    //region // helper callbacks methods
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper calls this with a null holder when the interaction ends, so only a real
        // selection is forwarded.
        if (viewHolder != null) {
            final View foregroundView = (
                    (NotificationItemRecyclerViewAdapter.NotificationItemViewHolder) viewHolder)
                            .getForegroundView();

            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        // Because of the cast, this callback works only with holders from
        // NotificationItemRecyclerViewAdapter; any other holder type throws ClassCastException.
        final View foregroundView = (
                (NotificationItemRecyclerViewAdapter.NotificationItemViewHolder) viewHolder)
                        .getForegroundView();

        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = (
                (NotificationItemRecyclerViewAdapter.NotificationItemViewHolder) viewHolder)
                        .getForegroundView();

        // Resets the translation applied during the swipe, so a recycled row starts in place.
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        final View foregroundView = (
                (NotificationItemRecyclerViewAdapter.NotificationItemViewHolder) viewHolder)
                        .getForegroundView();

        // onDraw translates the foreground view by dX and dY. For a left swipe dX is negative, so
        // the foreground slides left.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // This is reached only when drag directions are nonzero. The list screen passes 0, so its
        // rows are not dragged.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes and passed along with the holder and
        // direction.
        this.listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }
    //endregion
}
