/*
 * Connects MinePicActivity's annotated fields and its onClick method to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source and casts it where
 * the field has a type. It wraps onClick in a DebouncingOnClickListener on the back, delete and
 * select-all views, and keeps those three views in fields so unbind can detach their listeners.
 * unbind may run only once, because a second call finds target null and throws.
 */
package com.campus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.campus.base.R;

public class MinePicActivity_ViewBinding implements Unbinder {
    private MinePicActivity target;

    private View backView;
    private View deleteView;
    private View selectAllView;

    /**
     * Each lookup throws, using the quoted field description in its message, when the layout lacks
     * that id, so binding fails early instead of leaving a null field.
     */
    @UiThread
    public MinePicActivity_ViewBinding(final MinePicActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = view;
        backView = view;
        // A view keeps only its last click listener, so whichever runs later, this binding or the
        // activity's initView, decides which listener remains; both end in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_mypic, "field 'mGridView'", GridView.class);
        target.mRlayoutTool = Utils.findRequiredViewAsType(source, R.id.rlayout_tool, "field 'mRlayoutTool'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_mypic_delete, "field 'mTvDelete' and method 'onClick'");
        target.mTvDelete = Utils.castView(view, R.id.tv_mypic_delete, "field 'mTvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_selectall, "field 'mTvSelectAll' and method 'onClick'");
        target.mTvSelectAll = Utils.castView(view, R.id.tv_selectall, "field 'mTvSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layout_loading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layout_loading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else so a repeated unbind fails at the check above;
        // removing the click listeners stops these views from calling into the activity after
        // unbinding.
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mGridView = null;
        target.mRlayoutTool = null;
        target.mTvDelete = null;
        target.mTvSelectAll = null;
        target.layout_loading = null;

        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
