/*
 * Binds DownloadActivity's pager and tab strip fields to views in the inflated layout, and clears
 * those fields again on unbind.
 */
package com.campus.activity.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;
import com.campus.widget.SlideViewPager;

public class DownloadActivity_ViewBinding implements Unbinder {
    private DownloadActivity target;

    @UiThread
    public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the id is missing or
        // the view is of another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_download, "field 'viewPager'", SlideViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", PagerSlidingTabStrip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mSlidingTab = null;
    }
}
