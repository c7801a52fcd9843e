/*
 * Base adapter for tab lists. It holds the tabs, an inflater made from the given context and a
 * listener that receives swipe dismissals. Moving items is always refused, and subclasses create
 * and bind the rows.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.campus.browser.tab.readmode.ReadModeListener;
import com.campus.widget.helper.ItemTouchAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TabBaseRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter implements ItemTouchAdapter {

    protected List<TabWindow> tabs = new ArrayList<>();
    protected LayoutInflater inflater;
    protected ReadModeListener tabListener;

    public TabBaseRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Null-safe, although the list starts empty and setTabs never stores null.
        return this.tabs != null ? this.tabs.size() : 0;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
        // Forwards a dismissal only for a position below the count and only when a listener is
        // set. Otherwise the swipe changes nothing here.
        if (getItemCount() > position && this.tabListener != null) {
            this.tabListener.onReadModeStart(position);
        }
    }

    public void setTabListener(ReadModeListener readModeListener) {
        this.tabListener = readModeListener;
    }

    public void setTabs(List<TabWindow> newTabs) {
        // A null or empty list is ignored, keeping the previous list with no refresh. A non-empty
        // list is stored as that same object and redraws every row.
        if (newTabs != null && newTabs.size() > 0) {
            this.tabs = newTabs;
            notifyDataSetChanged();
        }
    }
}
