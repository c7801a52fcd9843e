/*
 * Base ItemTouchHelper callback that picks drag and swipe directions from the RecyclerView's
 * layout manager. It turns each drag step into a call to the abstract moveItem, followed by the
 * adapter's move notification. Subclasses supply only how the underlying list is reordered.
 */
package com.campus.browser.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public abstract class RecommendItemDragHelperCallback extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int orientation;
        int dragFlags;
        int swipeDirs;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Checked before LinearLayoutManager because GridLayoutManager extends it; grids drag in
        // all four directions and never swipe.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeDirs = 0;
            return makeMovementFlags(dragFlags, swipeDirs);

        } else if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Linear lists drag along their own axis and swipe across it.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeDirs = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeDirs = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = 0;
                swipeDirs = 0;
            }
            return makeMovementFlags(dragFlags, swipeDirs);
        }

        // Any other layout manager gets 0, so no drag or swipe starts.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        try {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof EditRecommentItemAdapter) {
                EditRecommentItemAdapter _adapter = (EditRecommentItemAdapter) adapter;
                // With no list set there is nothing to reorder, so the move is refused before
                // moveItem is called.
                if (_adapter.getItems() == null) {
                    return false;
                }
                moveItem(from, to);
            } else {
                moveItem(from, to);
            }
            // The notification is sent here rather than in moveItem, once the list is already
            // reordered, so the grid animates the tile into its new cell.
            adapter.notifyItemMoved(from, to);
        } catch (Exception e) {
            // Any failure during a move is printed and the drag carries on.
            e.printStackTrace();
        }

        // Returns false even after a move, so ItemTouchHelper's onMoved is not invoked; the list
        // and adapter were already updated above.
        return false;
    }

    // Swipe gestures are ignored.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    protected abstract void moveItem(int from, int to);


}
