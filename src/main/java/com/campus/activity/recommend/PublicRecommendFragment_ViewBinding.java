/*
 * Binds the public fragment's empty-state layout and list by id, and nulls both on unbind.
 * PublicRecommendFragment.initView reads recycleView, so this binding must run before it.
 */
package com.campus.activity.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class PublicRecommendFragment_ViewBinding implements Unbinder {
  private PublicRecommendFragment target;

  @UiThread
  public PublicRecommendFragment_ViewBinding(PublicRecommendFragment target,
      View source) {
    this.target = target;

    // Both fields are required, so a layout without either id fails here rather than later in
    // initView.
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PublicRecommendFragment target = this.target;
    // A repeat unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutEmpty = null;
    target.recycleView = null;
  }
}
