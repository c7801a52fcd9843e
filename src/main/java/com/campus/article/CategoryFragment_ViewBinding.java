/*
 * Binds CategoryFragment's close button and grid fields to views in the given root and clears them
 * on unbind. Each lookup is required, so a missing id or a wrong view type throws during
 * construction.
 */
package com.campus.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.ivCloseChannel = Utils.findRequiredViewAsType(source, R.id.iv_close_channel, "field 'ivCloseChannel'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseChannel = null;
    target.recycleView = null;
  }
}
