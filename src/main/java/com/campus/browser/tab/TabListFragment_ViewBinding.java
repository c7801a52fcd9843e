/*
 * Binds TabListFragment's views from a layout. It finds each required view by id, assigns four of
 * them to fragment fields, and attaches a separate click listener to six of them. unbind reverses
 * this once, clearing the fragment fields and detaching every listener so the views no longer
 * reach the fragment. A second unbind throws IllegalStateException.
 */
package com.campus.browser.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class TabListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it shows whether the bindings are still live.
   */
  private TabListFragment target;

  /**
   * The clickable views are kept in these fields only so that unbind can detach their listeners.
   */
  private View viewTabListBg;

  private View viewTabAdd;

  private View viewTabDefaultMode;

  private View viewTabBack;

  private View viewTabCloseAll;

  private View viewTabSwitch;

  @UiThread
  public TabListFragment_ViewBinding(final TabListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing
    // from the layout, so binding fails at once.
    view = Utils.findRequiredView(source, R.id.view_tab_list_bg, "field 'view_tab_list_bg' and method 'onClick'");
    // This view is both a fragment field and a click target, so it is stored in both places.
    target.view_tab_list_bg = view;
    viewTabListBg = view;
    view.setOnClickListener(new TabListClickListenerA(this, target));
    // findRequiredViewAsType also throws when the found view is not of the given class.
    target.ll_tab_container = Utils.findRequiredViewAsType(source, R.id.ll_tab_container, "field 'll_tab_container'", LinearLayout.class);
    target.rv_tab_list = Utils.findRequiredViewAsType(source, R.id.rv_tab_list, "field 'rv_tab_list'", TabRecyclerView.class);
    target.tv_tab_default_mode = Utils.findRequiredViewAsType(source, R.id.tv_tab_default_mode, "field 'tv_tab_default_mode'", TextView.class);
    // These five views only get listeners and are not exposed as fragment fields.
    view = Utils.findRequiredView(source, R.id.rl_tab_add, "method 'onClick'");
    viewTabAdd = view;
    view.setOnClickListener(new TabListClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.fl_tab_default_mode, "method 'onClick'");
    viewTabDefaultMode = view;
    view.setOnClickListener(new TabListClickListenerC(this, target));
    view = Utils.findRequiredView(source, R.id.fl_tab_back, "method 'onClick'");
    viewTabBack = view;
    view.setOnClickListener(new TabListClickListenerD(this, target));
    view = Utils.findRequiredView(source, R.id.tv_tab_close_all, "method 'onClick'");
    viewTabCloseAll = view;
    view.setOnClickListener(new TabListClickListenerE(this, target));
    view = Utils.findRequiredView(source, R.id.iv_tab_switch, "method 'onClick'");
    viewTabSwitch = view;
    view.setOnClickListener(new TabListClickListenerF(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TabListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_tab_list_bg = null;
    target.ll_tab_container = null;
    target.rv_tab_list = null;
    target.tv_tab_default_mode = null;

    // Removing each listener drops its references to this binding and the fragment.
    viewTabListBg.setOnClickListener(null);
    viewTabListBg = null;
    viewTabAdd.setOnClickListener(null);
    viewTabAdd = null;
    viewTabDefaultMode.setOnClickListener(null);
    viewTabDefaultMode = null;
    viewTabBack.setOnClickListener(null);
    viewTabBack = null;
    viewTabCloseAll.setOnClickListener(null);
    viewTabCloseAll = null;
    viewTabSwitch.setOnClickListener(null);
    viewTabSwitch = null;
  }
}
