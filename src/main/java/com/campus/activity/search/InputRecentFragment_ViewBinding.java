/*
 * Butter Knife binding that assigns the fragment's three layout views from its root view when
 * constructed and sets them back to null on unbind. The fragment must not use them after unbind.
 */
package com.campus.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.InputRecentLayout;

public class InputRecentFragment_ViewBinding implements Unbinder {
    private InputRecentFragment target;

    @UiThread
    public InputRecentFragment_ViewBinding(InputRecentFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing. The typed lookups
        // also throw if the view has another class. layout_recent_title is fetched as a plain
        // View.
        target.layout_input_recent = Utils.findRequiredViewAsType(source, R.id.layout_input_recent, "field 'layout_input_recent'", InputRecentLayout.class);
        target.rv_input_recent = Utils.findRequiredViewAsType(source, R.id.rv_input_recent, "field 'rv_input_recent'", RecyclerView.class);
        target.layout_recent_title = Utils.findRequiredView(source, R.id.layout_recent_title, "field 'layout_recent_title'");
    }

    @CallSuper
    @Override
    public void unbind() {
        InputRecentFragment target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_input_recent = null;
        target.rv_input_recent = null;
        target.layout_recent_title = null;
    }
}
