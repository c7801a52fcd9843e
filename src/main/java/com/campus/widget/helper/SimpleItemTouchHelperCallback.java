/*
 * Connects ItemTouchHelper to an ItemTouchAdapter, reporting long-press drags as onItemMove and
 * swipes as onItemDismiss with adapter positions. Grid layouts allow dragging in four directions
 * with no swipe. Other layouts allow only an upward swipe and no drag. During a swipe the callback
 * fades and moves the row itself, and holders implementing ItemTouchViewHolder are told when they
 * become active and when they are restored.
 */
package com.campus.widget.helper;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap. Returning false leaves the dragged row where it
        // is.
        if (source.getItemViewType() != target.getItemViewType()) return false;
        // The move is reported as done by returning true, whatever onItemMove returns.
        this.adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    // 定义拖拽和侧滑的方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // GridLayoutManager 支持上下左右拖拽，其他只支持向上侧滑
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // makeMovementFlags takes drag flags first and swipe flags second: here four drag
            // directions and no swipe.
            dragFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            // No drag directions and an upward swipe only, so in non-grid lists a long press
            // starts no drag but a swipe up dismisses the row.
            dragFlags = ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.UP);
        }
        return dragFlags;
    }

    // 定义侧滑移除的操作
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter is responsible for removing the item at this position and notifying the
        // RecyclerView.
        this.adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * 侧滑移除的阈值
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A swipe counts once the row has moved a tenth of its size. For example, a 200 px tall
        // row is dismissed after 20 px upward.
        return 0.1F;
    }

    /**
     * Item被选中时的变化
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // 非空闲状态时通知Item已被选中
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Only holders that implement ItemTouchViewHolder are notified. The idle state is
            // excluded because no row is being selected then.
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 让Item恢复原状
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // super.clearView resets the translation, but the alpha lowered in onChildDraw must be
        // restored here, or the row stays faded.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    /**
     * 侧滑时随纵向位移改变Item的透明度和位置
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with vertical offset: with height 200 and dY -50, alpha is 1 -
            // 50/200 = 0.75, and at dY -200 it reaches 0.
            float alpha = 1.0f - Math.abs(dY) / viewHolder.itemView.getHeight();
            viewHolder.itemView.setAlpha(alpha);
            // Super is not called for swipes, so dX is ignored and the row moves only vertically.
            viewHolder.itemView.setTranslationY(dY);
        } else {
            // Drags use the default drawing, which translates the row by dX and dY.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
