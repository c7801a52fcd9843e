/*
 * Fills the public row holder's five view fields by id from the row view and nulls them on unbind.
 * The holder's constructor shows layout_add_recommend right after binding, so this must have run
 * first.
 */
package com.campus.activity.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class PublicRecommendAdapter$PublicRecommendViewHolder_ViewBinding
    implements Unbinder {
  private PublicRecommendAdapter.PublicRecommendViewHolder target;

  @UiThread
  public PublicRecommendAdapter$PublicRecommendViewHolder_ViewBinding(
      PublicRecommendAdapter.PublicRecommendViewHolder target, View source) {
    this.target = target;

    // These ids match the favorites row binding because both adapters inflate the same row layout.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_bookmark_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.urlname, "field 'title'", TextView.class);
    target.layout_add_recommend = Utils.findRequiredViewAsType(source, R.id.layout_add_recommend, "field 'layout_add_recommend'", LinearLayout.class);
    target.tv_add_recommend = Utils.findRequiredViewAsType(source, R.id.tv_add_recommend, "field 'tv_add_recommend'", TextView.class);
    target.tv_add_recommend_status = Utils.findRequiredViewAsType(source, R.id.tv_add_recommend_status, "field 'tv_add_recommend_status'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PublicRecommendAdapter.PublicRecommendViewHolder target = this.target;
    // Guards against a second unbind: target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.layout_add_recommend = null;
    target.tv_add_recommend = null;
    target.tv_add_recommend_status = null;
  }
}
