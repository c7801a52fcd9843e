/*
 * Binds HisFavActivity's tab strip and pager fields to their views and routes taps on the back
 * icon through a debounced listener to onClick. unbind clears the fields and the listener and may
 * run only once.
 */
package com.campus.activity.hisfav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;
import com.campus.widget.SlideViewPager;

public class HisFavActivity_ViewBinding implements Unbinder {
  private HisFavActivity target;

  private View backView;

  @UiThread
  public HisFavActivity_ViewBinding(final HisFavActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_hisfav, "field 'mViewPager'", SlideViewPager.class);
    // The back icon has no field, so only its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HisFavActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTab = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
