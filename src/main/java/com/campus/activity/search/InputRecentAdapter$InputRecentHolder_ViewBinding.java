/*
 * Butter Knife binding that fills an InputRecentHolder's text and icon fields from its row view
 * and clears them again on unbind.
 */
package com.campus.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class InputRecentAdapter$InputRecentHolder_ViewBinding implements Unbinder {
    private InputRecentAdapter.InputRecentHolder target;

    @UiThread
    public InputRecentAdapter$InputRecentHolder_ViewBinding(InputRecentAdapter.InputRecentHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so a changed row layout fails when the holder is built.
        target.tv_recent_item = Utils.findRequiredViewAsType(source, R.id.tv_recent_item, "field 'tv_recent_item'", TextView.class);
        target.iv_recent_item = Utils.findRequiredViewAsType(source, R.id.iv_recent_item, "field 'iv_recent_item'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InputRecentAdapter.InputRecentHolder target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_recent_item = null;
        target.iv_recent_item = null;
    }
}
