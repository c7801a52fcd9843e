/*
 * Butter Knife binding for ArticleFragment: the constructor looks up each @BindView field in the
 * inflated root and casts it to the field's type, and unbind clears those fields again.
 */
package com.campus.browser.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field description goes into that message.
    target.layoutSlideSearch = Utils.findRequiredViewAsType(source, R.id.layout_slide_search, "field 'layoutSlideSearch'", LinearLayout.class);
    target.ivSlideScan = Utils.findRequiredViewAsType(source, R.id.iv_slide_search_scan, "field 'ivSlideScan'", ImageView.class);
    target.mIvAddChannel = Utils.findRequiredViewAsType(source, R.id.iv_add_channel, "field 'mIvAddChannel'", ImageView.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without holding on to
    // it.
    target.layoutSlideSearch = null;
    target.ivSlideScan = null;
    target.mIvAddChannel = null;
    target.mSlidingTab = null;
    target.viewpager = null;
  }
}
