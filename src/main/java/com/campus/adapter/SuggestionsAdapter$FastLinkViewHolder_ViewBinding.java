/*
 * Binds a fast-link holder's three views from the inflated row and clears them on unbind,
 * following the Butter Knife Unbinder pattern. The constructor looks up each view by id and casts
 * it, and fails with a message naming the field if the view is missing or of another type. unbind
 * can succeed once: it drops its target and nulls the fields, and a second call throws.
 */
package com.campus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class SuggestionsAdapter$FastLinkViewHolder_ViewBinding implements Unbinder
{
  private SuggestionsAdapter.FastLinkViewHolder target;

  @UiThread
  public SuggestionsAdapter$FastLinkViewHolder_ViewBinding(SuggestionsAdapter.FastLinkViewHolder target, View source)
  {
    this.target = target;
    target.iv_search_fastlink = Utils.findRequiredViewAsType(source, R.id.iv_search_fastlink, "field 'iv_search_fastlink'", ImageView.class);
    target.tv_search_fastlink_title = Utils.findRequiredViewAsType(source, R.id.tv_search_fastlink_title, "field 'tv_search_fastlink_title'", TextView.class);
    target.tv_search_fastlink_url = Utils.findRequiredViewAsType(source, R.id.tv_search_fastlink_url, "field 'tv_search_fastlink_url'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SuggestionsAdapter.FastLinkViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_search_fastlink = null;
    target.tv_search_fastlink_title = null;
    target.tv_search_fastlink_url = null;
  }
}
