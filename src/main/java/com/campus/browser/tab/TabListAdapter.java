/*
 * Adapts the tab list for the list-style tab manager. Each row shows a one-based number followed
 * by the tab title. Rows are recoloured on every bind depending on whether they match TabManager's
 * current index and whether incognito mode is on. Row click and close listeners are created per
 * bind and capture the bound position.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.campus.base.R;
import app.core.util.ResourceUtils;
import app.common.settings.AppSettings;

/**
 * @description: 列表式标签管理器适配器
 */
public class TabListAdapter extends TabBaseRecyclerAdapter<TabListAdapter.TabListViewHolder> {

    /**
     * Only read for getCurrentIndex during binding, so highlighting follows a change of current
     * tab or incognito mode only after rows are rebound, as TabListFragment does with
     * notifyDataSetChanged.
     */
    private TabManager tabManager;
    
    public TabListAdapter(Context context) {
        super(context);
        tabManager = TabManager.getInstance(context);

    }
    
    @Override
    public TabListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new TabListViewHolder(inflater.inflate(R.layout.tab_list_item, parent, false));
    }

    public class TabListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_tab_list_item)
        LinearLayout ll_tab_list_item;
        @BindView(R.id.iv_tab_icon)
        ImageView iv_tab_icon;
        @BindView(R.id.tv_tab_item)
        TextView tv_tab_item;
        @BindView(R.id.tab_item_close)
        View tab_item_close;
        @BindView(R.id.iv_tab_item_close)
        ImageView iv_tab_item_close;

        public TabListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabListViewHolder viewHolder = (TabListViewHolder) holder;
        TabWindow tabWindow = tabs.get(position);
        if (tabWindow != null) {
            // The number is one-based: the tab at position 0 titled "News" shows "1.News".
            viewHolder.tv_tab_item.setText((position + 1) + "." +tabWindow.getTitle());
        }
        // The selected or normal colours are set first for every row; the incognito branch below
        // then overrides them for the current row.
        if (tabManager.getCurrentIndex() == position) {
            viewHolder.ll_tab_list_item.setSelected(true);
            viewHolder.tv_tab_item.setTextColor(ResourceUtils.getColor(R.color.base_theme_color));
            viewHolder.iv_tab_item_close.setColorFilter(ResourceUtils.getColor(R.color.base_theme_color));
            viewHolder.iv_tab_icon.setColorFilter(ResourceUtils.getColor(R.color.base_theme_color));
        } else {
            viewHolder.ll_tab_list_item.setSelected(false);
            viewHolder.tv_tab_item.setTextColor(ResourceUtils.getColor(R.color.base_text_color));
            viewHolder.iv_tab_item_close.setColorFilter(ResourceUtils.getColor(R.color.base_edit_hint_color));
            viewHolder.iv_tab_icon.setColorFilter(ResourceUtils.getColor(R.color.base_text_grey_color));
        }

        // In incognito mode the current row gets the privacy background and colour, and every
        // other row is reset to the plain background and unselected state. In normal mode every
        // row gets the plain background, and its selected state carries the highlight.
        if (AppSettings.isIncognito()) {
            //隐身模式
            if (tabManager.getCurrentIndex() == position) {
                viewHolder.ll_tab_list_item.setBackgroundResource(R.drawable.tab_list_item_ignore_bg);
                viewHolder.tv_tab_item.setTextColor(ResourceUtils.getColor(R.color.privacy_theme_color));
                viewHolder.iv_tab_item_close.setColorFilter(ResourceUtils.getColor(R.color.privacy_theme_color));
                viewHolder.iv_tab_icon.setColorFilter(ResourceUtils.getColor(R.color.privacy_theme_color));
            } else {
                viewHolder.ll_tab_list_item.setBackgroundResource(R.drawable.tab_list_item_bg);
                viewHolder.ll_tab_list_item.setSelected(false);
                viewHolder.tv_tab_item.setTextColor(ResourceUtils.getColor(R.color.base_text_color));
                viewHolder.iv_tab_item_close.setColorFilter(ResourceUtils.getColor(R.color.base_edit_hint_color));
                viewHolder.iv_tab_icon.setColorFilter(ResourceUtils.getColor(R.color.base_text_grey_color));
            }
        } else {
            //正常模式
            viewHolder.ll_tab_list_item.setBackgroundResource(R.drawable.tab_list_item_bg);
        }

        // New listeners are made on each bind, holding the position as it was at bind time, so
        // rows must be rebound after tabs are inserted or removed for the positions to match.
        viewHolder.itemView.setOnClickListener(new TabListItemClickListener(this, position));
        viewHolder.tab_item_close.setOnClickListener(new TabListItemCloseListener(this, position));
    }
}
