/*
 * Butter Knife binding for PicBrowserActivity. The constructor finds each bound id in the source
 * view and assigns it to the matching activity field with the expected type, and unbind clears the
 * same eight fields. The binding must be created after the layout is inflated and unbound at most
 * once.
 */
package com.campus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class PicBrowserActivity_ViewBinding implements Unbinder {
    private PicBrowserActivity target;

    @UiThread
    public PicBrowserActivity_ViewBinding(PicBrowserActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the field description, when
        // an id is absent or the view has the wrong type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.images_detail_viewpager, "field 'mViewPager'", ViewPager.class);
        target.btnback = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnback'", ImageView.class);
        target.mRlayoutTop = Utils.findRequiredViewAsType(source, R.id.rlayout_image_top, "field 'mRlayoutTop'", RelativeLayout.class);
        target.mRlayoutBottom = Utils.findRequiredViewAsType(source, R.id.rlayout_image_bottom, "field 'mRlayoutBottom'", RelativeLayout.class);
        target.btnNum = Utils.findRequiredViewAsType(source, R.id.image_detail_currentpage, "field 'btnNum'", TextView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws instead of running again.
        PicBrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and later code must not use them.
        target.mViewPager = null;
        target.btnback = null;
        target.mRlayoutTop = null;
        target.mRlayoutBottom = null;
        target.btnNum = null;
        target.btnShare = null;
        target.btnSave = null;
        target.btnDelete = null;
    }
}
