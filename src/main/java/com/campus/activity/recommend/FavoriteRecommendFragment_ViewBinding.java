/*
 * Binds the favorites fragment's empty-state layout by id and clears it on unbind. The posted list
 * update checks this field for null before using it.
 */
package com.campus.activity.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class FavoriteRecommendFragment_ViewBinding implements Unbinder {
  private FavoriteRecommendFragment target;

  @UiThread
  public FavoriteRecommendFragment_ViewBinding(FavoriteRecommendFragment target,
      View source) {
    this.target = target;

    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FavoriteRecommendFragment target = this.target;
    // A repeat unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_empty = null;
  }
}
