/*
 * Fills MinHomeFragment's view fields from the inflated root, wires two click targets, and clears
 * everything again in unbind. Each id is looked up with a required lookup, so a missing or wrongly
 * typed view fails at once. Clicks on the search layout and the scan icon both reach the
 * fragment's onClick through debounced listeners. The two clicked views are kept in fields so that
 * unbind can detach their listeners. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.campus.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.website.nav.RecommendViewPager;
import com.campus.widget.MinStartFrameLayout;

public class MinHomeFragment_ViewBinding implements Unbinder {
  private MinHomeFragment target;

  private View viewLayoutSearch;

  private View viewSearchScan;

  @UiThread
  public MinHomeFragment_ViewBinding(final MinHomeFragment target, View source) {
    this.target = target;

    View view;
    target.minStartLinearLayout = Utils.findRequiredViewAsType(source, R.id.min_start_linear_layout, "field 'minStartLinearLayout'", MinStartFrameLayout.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    target.childRoot = Utils.findRequiredViewAsType(source, R.id.layout_startpage_content, "field 'childRoot'", LinearLayout.class);
    // Fetched as a plain View so the same object can be cast into the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    viewLayoutSearch = view;
    view.setOnClickListener(new LayoutSearchClickListener(this, target));
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_search_qr = Utils.findRequiredViewAsType(source, R.id.iv_search_qr, "field 'iv_search_qr'", ImageView.class);
    target.recommendViewPager = Utils.findRequiredViewAsType(source, R.id.nav_recommend_viewpager, "field 'recommendViewPager'", RecommendViewPager.class);
    // The scan icon has no field on the fragment; it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_search_scan, "method 'onClick'");
    viewSearchScan = view;
    view.setOnClickListener(new ScanClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MinHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minStartLinearLayout = null;
    target.iv_search_icon = null;
    target.childRoot = null;
    target.layoutSearch = null;
    target.tv_search = null;
    target.iv_search_qr = null;
    target.recommendViewPager = null;

    // Detaching the listeners drops their references to the fragment and this binding.
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewSearchScan.setOnClickListener(null);
    viewSearchScan = null;
  }
}
