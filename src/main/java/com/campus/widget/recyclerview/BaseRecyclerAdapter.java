/*
 * Keeps its own list of the items, so later adds or removes on the caller's list don't reach the
 * adapter; setNewData swaps the contents and redraws. Rows below dataList.size() are items, which
 * the subclass creates in onCreateViewHolder(ViewGroup) and fills in convert. One footer row, the
 * view from setEmptyView, is added only while that view is set and the list has items.
 * getItemCount, getItemViewType and onBindViewHolder all split positions at dataList.size(), so
 * they stay in step.
 */
package com.campus.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a data list: subclasses create a holder and fill it for one item. The view
 * given to setEmptyView is shown as the last row after the items while there are any.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected final Context context;
    private final List<T> dataList = new ArrayList<>();
    private View emptyView;

    /**
     * A null list starts the adapter with no items.
     */
    public BaseRecyclerAdapter(Context context, List<? extends T> data) {
        this.context = context;
        if (data != null) {
            dataList.addAll(data);
        }
    }

    protected abstract BaseViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void convert(BaseViewHolder holder, T item);

    /**
     * Returns the live list, not a copy: a caller that edits it must call a notify method itself,
     * or the shown rows and getItemCount drift apart.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void setNewData(List<? extends T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        // With no items the footer is dropped, so the empty view never shows on its own: 3 items
        // and a set view give 4 rows, 0 items give 0 rows.
        return emptyView != null && !dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the last item is the footer; with 3 items, position 3 is the
        // footer.
        return position < dataList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A view can have only one parent, so the empty view is taken out of any earlier
            // parent before a new holder wraps it.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return new BaseViewHolder(emptyView);
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The footer holder needs no binding; only item positions reach convert.
        if (position < dataList.size()) {
            convert(holder, dataList.get(position));
        }
    }
}
