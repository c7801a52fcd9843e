/*
 * Binds AddRecommendActivity's tab strip and pager fields from the inflated layout and wires the
 * back button to the activity's onClick through a debouncing listener. unbind clears those fields
 * and the listener, and it can run only once per binding.
 */
package com.campus.activity.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

public class AddRecommendActivity_ViewBinding implements Unbinder {
  private AddRecommendActivity target;

  private View backButton;

  @UiThread
  public AddRecommendActivity_ViewBinding(AddRecommendActivity target,
      View source) {
    this.target = target;

    target.sliding_tab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'sliding_tab'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The back button is kept in a field so unbind can detach its listener later.
    backButton = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClick'");
    backButton.setOnClickListener(new AddRecommendBackClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    AddRecommendActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliding_tab = null;
    target.viewpager = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
