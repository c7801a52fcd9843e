/*
 * Binds HistoryFragment's empty-state layout and list to their views and routes taps on the clear
 * button through a debounced listener to onClick. unbind nulls the fields, detaches the listener,
 * and throws if called a second time.
 */
package com.campus.activity.hisfav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.campus.base.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View clearView;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", StickyListHeadersListView.class);
    // The clear button has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'onClick'");
    clearView = view;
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
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutEmpty = null;
    target.lv_history = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
