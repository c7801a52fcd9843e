/*
 * Connects the four views of a tab card row to the fields of a TabCardAdapter.TabItemViewHolder
 * and releases them again. The constructor looks up each view by id inside the row view. A view
 * that is missing makes the lookup fail with an exception naming the field, and so does a view of
 * the wrong type for the three typed lookups. unbind nulls the fields and drops the holder
 * reference.
 */
package com.campus.browser.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class TabCardAdapter$TabItemViewHolder_ViewBinding implements Unbinder {
    private TabCardAdapter.TabItemViewHolder holder;

    @UiThread
    public TabCardAdapter$TabItemViewHolder_ViewBinding(TabCardAdapter.TabItemViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.rlayout_tab_item = Utils.findRequiredViewAsType(view, R.id.rlayout_tab_item, "field 'rlayout_tab_item'", RelativeLayout.class);
        viewHolder.iv_tab_item = Utils.findRequiredViewAsType(view, R.id.iv_tab_item, "field 'iv_tab_item'", ImageView.class);
        viewHolder.tv_tab_title = Utils.findRequiredViewAsType(view, R.id.tv_tab_title, "field 'tv_tab_title'", TextView.class);
        // The close area is taken as a plain View, so no type check applies to it.
        viewHolder.fl_tab_close = Utils.findRequiredView(view, R.id.fl_tab_close, "field 'fl_tab_close'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TabCardAdapter.TabItemViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.rlayout_tab_item = null;
            viewHolder.iv_tab_item = null;
            viewHolder.tv_tab_title = null;
            viewHolder.fl_tab_close = null;
            return;
        }
        // A second unbind finds no holder and throws, so a double release shows up instead of
        // passing silently.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
