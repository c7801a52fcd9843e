/*
 * Binds a suggestion holder's text view and choose icon from the inflated row, using Butter
 * Knife's required lookups, which fail with the field name if a view is absent or mistyped. unbind
 * nulls both fields and the target, and throws on a second call.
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

public class SuggestionsAdapter$SuggestionViewHolder_ViewBinding
  implements Unbinder
{
  private SuggestionsAdapter.SuggestionViewHolder target;

  @UiThread
  public SuggestionsAdapter$SuggestionViewHolder_ViewBinding(SuggestionsAdapter.SuggestionViewHolder target, View source)
  {
    this.target = target;
    target.tv_suggestion_item = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_item, "field 'tv_suggestion_item'", TextView.class);
    target.iv_suggestion_choose = Utils.findRequiredViewAsType(source, R.id.iv_suggestion_choose, "field 'iv_suggestion_choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SuggestionsAdapter.SuggestionViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_suggestion_item = null;
    target.iv_suggestion_choose = null;
  }
}
