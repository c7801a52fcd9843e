/*
 * ItemTouchHelper callback shared by both tab adapters. The card adapter gets upward swipes, which
 * fade and move the card here. The list adapter gets horizontal swipes, which fade here and are
 * moved by the default drawing. A finished swipe goes to onItemDismiss, and a move between holders
 * of the same view type goes to onItemMove.
 */
package com.campus.browser.tab;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 滑动删除和拖动回调
 */

public class TabTouchHelperCallback extends ItemTouchHelper.Callback {

    public TabBaseRecyclerAdapter adapter;

    public TabTouchHelperCallback(TabBaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 滑动时改变透明度
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (adapter instanceof TabCardAdapter) {
                // Example: with a height of 400 and dY of -200, alpha is 0.5.
                final float alpha = 1 - Math.abs(dY) / (float) viewHolder.itemView.getHeight();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationY(dY);
                // Returning here skips super, so the default translation is not applied on top of
                // the one set above.
                return;
            } else {
                // Example: with a width of 1000 and dX of 499.5, alpha is 0.5. The 0.5 offset
                // keeps alpha just below 1 even at dX 0.
                final float alpha = 1 - (Math.abs(dX) + 0.5f) / (float) viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
            }
        }
        // super draws the default translation for list items and for states other than swipe.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The item view is reused after a swipe ends or is cancelled, so its alpha is reset here;
        // otherwise the faded look would carry over.
        viewHolder.itemView.setAlpha(1f);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A tenth of the item size counts as a swipe, for example 40 px on a 400 px card.
        return 0.1f;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes, so it reflects any earlier moves.
        int position = viewHolder.getAdapterPosition();
        adapter.onItemDismiss(position);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // 只允许同类型的 card 之间拖动
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        adapter.onItemMove(sourcePosition, targetPosition);

        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Specify the flags.
        int dragFlags = 0;
        // dragFlags stays 0, so no drag direction is granted.
        int swipeFlags;

        if (adapter instanceof TabCardAdapter) {
            swipeFlags = ItemTouchHelper.UP;
        } else {
            // START and END follow the layout direction, so swipes work either way in
            // left-to-right and right-to-left layouts.
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

}
