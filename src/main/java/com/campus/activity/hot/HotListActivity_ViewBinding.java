/*
 * Fills HotListActivity's tab strip and pager fields from the inflated root and nulls them in
 * unbind. A missing or wrongly typed id fails at once, and because unbind clears its target first,
 * a second call throws IllegalStateException.
 */
package com.campus.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

public class HotListActivity_ViewBinding implements Unbinder {
  private HotListActivity target;

  @UiThread
  public HotListActivity_ViewBinding(HotListActivity target, View source) {
    this.target = target;

    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_hotlist, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTab = null;
    target.viewPager = null;
  }
}
