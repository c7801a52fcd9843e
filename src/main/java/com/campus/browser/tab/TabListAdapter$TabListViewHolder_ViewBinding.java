/*
 * Fills TabListViewHolder's five annotated view fields from the row view when the holder is
 * created, and nulls them again on unbind, which can run only once.
 */
package com.campus.browser.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class TabListAdapter$TabListViewHolder_ViewBinding implements Unbinder {

    private TabListAdapter.TabListViewHolder target;

    @UiThread
    public TabListAdapter$TabListViewHolder_ViewBinding(TabListAdapter.TabListViewHolder target, View source) {
        this.target = target;
        target.ll_tab_list_item = Utils.findRequiredViewAsType(source, R.id.ll_tab_list_item, "field 'll_tab_list_item'", LinearLayout.class);
        target.iv_tab_icon = Utils.findRequiredViewAsType(source, R.id.iv_tab_icon, "field 'iv_tab_icon'", ImageView.class);
        target.tv_tab_item = Utils.findRequiredViewAsType(source, R.id.tv_tab_item, "field 'tv_tab_item'", TextView.class);
        // tab_item_close is kept as a plain View because it only serves as a click target, given
        // its listener in onBindViewHolder.
        target.tab_item_close = Utils.findRequiredView(source, R.id.tab_item_close, "field 'tab_item_close'");
        target.iv_tab_item_close = Utils.findRequiredViewAsType(source, R.id.iv_tab_item_close, "field 'iv_tab_item_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabListAdapter.TabListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null first makes any later unbind call throw.
        this.target = null;

        target.ll_tab_list_item = null;
        target.iv_tab_icon = null;
        target.tv_tab_item = null;
        target.tab_item_close = null;
        target.iv_tab_item_close = null;
    }
}
