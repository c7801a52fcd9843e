/*
 * Fills HotListFragment's one RecyclerView field from the root and nulls it in unbind; a missing
 * or mistyped view fails at once, and a second unbind throws IllegalStateException.
 */
package com.campus.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class HotListFragment_ViewBinding implements Unbinder {
  private HotListFragment target;

  @UiThread
  public HotListFragment_ViewBinding(HotListFragment target, View source) {
    this.target = target;

    target.rv_hot_list = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'rv_hot_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_hot_list = null;
  }
}
