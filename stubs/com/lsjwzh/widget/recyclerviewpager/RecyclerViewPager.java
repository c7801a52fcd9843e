// Stand-in for com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager (not served by a
// registry): a RecyclerView that settles on one item at a time, through the support library's
// PagerSnapHelper, and tells which item it rests on.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int pendingPosition = NO_POSITION;

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        pendingPosition = position;
        super.smoothScrollToPosition(position);
    }

    /** The item the pager rests on: the snapped child, else the last position scrolled to. */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position == NO_POSITION) {
            position = pendingPosition;
        }
        return position == NO_POSITION ? 0 : position;
    }
}
