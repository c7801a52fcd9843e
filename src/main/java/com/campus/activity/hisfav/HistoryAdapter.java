/*
 * Feeds a sticky-header list of browsing history. Each row shows a title, URL and favicon, and the
 * headers group rows by creation date, with the current day labelled by a "today" string. Items
 * build up through addItems, and binding the last row calls an optional OnReachEndListener so the
 * owner can load the next batch.
 */
package com.campus.activity.hisfav;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.campus.base.R;
import com.campus.browser.bean.HistoryItem;
import com.campus.util.DateFormatUtils;

import app.core.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Starts empty and is only appended to or cleared. getItems returns this same list, not a
     * copy.
     */
    private List<HistoryItem> items = new ArrayList();
    private Context context;
    private HistoryAdapter.OnReachEndListener reachEndListener;
    private LayoutInflater inflater;
    /**
     * When true, getView copies each item's isSelect into the checkbox of its row.
     */
    private boolean selectMode = false;

    public HistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose creation times format to the same date string share this hash id, so the
        // sticky list puts consecutive same-day rows under one header.
        String date = DateFormatUtils.formatDateWithWeekdayPattern(this.context, "yyyy-MM-dd", this.items.get(position).getCreateAt());
        return (long) date.hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views are reused through the holder kept in the tag, and only a newly inflated
        // view looks up its title.
        if (convertView == null) {
            HistoryAdapter.HeaderViewHolder newHolder = new HistoryAdapter.HeaderViewHolder();
            convertView = this.inflater.inflate(R.layout.item_list_header, parent, false);
            newHolder.title = convertView.findViewById(R.id.tv_header_title);
            convertView.setTag(newHolder);
        }

        HistoryAdapter.HeaderViewHolder holder = (HistoryAdapter.HeaderViewHolder) convertView.getTag();
        String date = DateFormatUtils.formatDateWithWeekday(this.context, this.items.get(position).getCreateAt());
        // The row's formatted date is compared with today's formatted date, so the "today" label
        // appears only for rows from the current day by the device clock.
        if (date.equals(DateFormatUtils.formatDateWithWeekday(this.context, System.currentTimeMillis()))) {
            holder.title.setText(R.string.bookmark_history_today);
        } else {
            holder.title.setText(date);
        }

        return convertView;
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void setOnReachEndListener(HistoryAdapter.OnReachEndListener listener) {
        this.reachEndListener = listener;
    }

    public void addItems(List<HistoryItem> newItems) {
        // Null or empty batches are ignored, so they trigger no needless refresh.
        if (newItems != null && newItems.size() > 0) {
            this.items.addAll(newItems);
            this.notifyDataSetChanged();
        }

    }

    public List<HistoryItem> getItems() {
        return this.items;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    @Override
    public int getCount() {
        List list = this.items;
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = this.items.size();
        }

        return count;
    }

    @Override
    public HistoryItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not stable keys for the items.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryAdapter.ItemViewHolder holder;
        // Rows follow the same holder pattern as headers, so the child lookups run once per
        // inflated row.
        if (convertView == null) {
            holder = new HistoryAdapter.ItemViewHolder();
            convertView = this.inflater.inflate(R.layout.history_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.url = convertView.findViewById(R.id.url);
            holder.star = convertView.findViewById(R.id.star);
            holder.favicon = convertView.findViewById(R.id.favicon);
            holder.leftLayout = convertView.findViewById(R.id.left_rl);
            convertView.setTag(holder);
        }

        holder = (HistoryAdapter.ItemViewHolder) convertView.getTag();
        HistoryItem item = this.items.get(position);
        holder.title.setText(item.getTitle());
        holder.url.setText(item.getUrl());
        // If the stored icon bytes decode to no bitmap, a placeholder drawable is shown instead,
        // which also replaces a reused row's old favicon.
        Bitmap icon = BitmapUtils.decodeBytes(item.getIconBytes());
        if (icon != null) {
            holder.favicon.setImageBitmap(icon);
        } else {
            holder.favicon.setImageResource(R.drawable.default_loading);
        }

        if (this.isSelectMode()) {
            holder.star.setChecked(item.isSelect);
        }

        // With 20 items, binding position 19 calls onReachEnd. This runs inside getView, so
        // binding that row again fires it again.
        if (position == this.getCount() - 1) {
            HistoryAdapter.OnReachEndListener listener = this.reachEndListener;
            if (listener != null) {
                listener.onReachEnd();
            }
        }

        return convertView;
    }

    /**
     * Called when the last row is bound. HistoryReachEndListener answers it by starting the next
     * load.
     */
    interface OnReachEndListener {

        void onReachEnd();
    }

    class HeaderViewHolder {

        TextView title;

        HeaderViewHolder() {
        }
    }

    class ItemViewHolder {

        TextView title;
        TextView url;
        CheckBox star;
        ImageView favicon;
        ViewSwitcher leftLayout;

        ItemViewHolder() {
        }
    }
}
