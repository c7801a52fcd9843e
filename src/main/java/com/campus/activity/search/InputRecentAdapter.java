/*
 * Recycler adapter for the recent-input list. Each row shows an item's content, or its URL when
 * the content is empty, with an icon chosen by whether the content counts as a search keyword. Row
 * holders bind their views with Butter Knife. They forward taps and long presses, with the item at
 * the holder's adapter position, to listeners set through the two setters. Holders read these
 * listener fields at click time, so listeners set after rows exist still take effect.
 */
package com.campus.activity.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.util.ResourceUtils;
import app.net.util.UrlHelper;

import com.campus.base.R;
import com.campus.browser.bean.InputRecentItem;
import com.campus.widget.recyclerview.BaseRecyclerAdapter;
import com.campus.widget.recyclerview.BaseViewHolder;

import java.util.List;

public class InputRecentAdapter extends BaseRecyclerAdapter<InputRecentItem> {


    /**
     * Null until set; taps on rows are then ignored.
     */
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public InputRecentAdapter(Context context, List<? extends InputRecentItem> items) {
        super(context, items);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new InputRecentHolder(ResourceUtils.inflate(R.layout.layout_input_recent_item));
    }

    @Override
    protected void convert(BaseViewHolder holder, InputRecentItem item) {
        // Null holders and holders of any other type are skipped without touching the view.
        if (holder == null) {
            return;
        }
        if (holder instanceof InputRecentHolder) {
            if (!TextUtils.isEmpty(item.content)) {
                ((InputRecentHolder) holder).tv_recent_item.setText(item.content);
            } else {
                ((InputRecentHolder) holder).tv_recent_item.setText(item.url);
            }

            // Search keywords and visited URLs get different icons
            if (UrlHelper.isSearchKeyword(item.content)) {
                ((InputRecentHolder) holder).iv_recent_item.setImageResource(R.drawable.search_recent_key_icon);
            } else {
                ((InputRecentHolder) holder).iv_recent_item.setImageResource(R.drawable.search_recent_url_icon);
            }
        }
    }

    /**
     * Inner, not static, so its click handlers can read the adapter's listener fields and data
     * list.
     */
    public class InputRecentHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.tv_recent_item)
        TextView tv_recent_item;
        @BindView(R.id.iv_recent_item)
        ImageView iv_recent_item;

        public InputRecentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The item is looked up at click time from the current adapter position, not
                // captured at bind time, so it follows later list changes.
                itemClickListener.onItemClick(getDataList().get(getAdapterPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(getDataList().get(getAdapterPosition()));
                return true;
            }
            // Without a listener the long press is left unconsumed, so the row's normal click can
            // also fire on release.
            return false;
        }
    }

    public interface ItemClickListener {
        void onItemClick(InputRecentItem item);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(InputRecentItem item);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
