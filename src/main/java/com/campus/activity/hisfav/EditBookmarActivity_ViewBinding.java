/*
 * Connects an EditBookmarActivity to its layout. The constructor finds each required view in
 * source, stores it in the activity's field, and routes taps on the two close icons and the
 * location row to the activity's onClick. The clickable views are also kept here so unbind can
 * detach their listeners after nulling the activity's fields. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.campus.activity.hisfav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class EditBookmarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private EditBookmarActivity target;

  private View titleCloseView;

  private View urlCloseView;

  private View editLocationView;

  @UiThread
  public EditBookmarActivity_ViewBinding(final EditBookmarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tbv_edit_favorite = Utils.findRequiredViewAsType(source, R.id.tbv_edit_favorite, "field 'tbv_edit_favorite'", TitleBarView.class);
    target.et_favorite_title = Utils.findRequiredViewAsType(source, R.id.et_favorite_title, "field 'et_favorite_title'", AppCompatEditText.class);
    target.et_favorite_url = Utils.findRequiredViewAsType(source, R.id.et_favorite_url, "field 'et_favorite_url'", AppCompatEditText.class);
    // Found untyped first, so the same view can be cast for the field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_title_close, "field 'iv_title_close' and method 'onClick'");
    target.iv_title_close = Utils.castView(view, R.id.iv_title_close, "field 'iv_title_close'", ImageView.class);
    titleCloseView = view;
    // DebouncingOnClickListener ignores a further click that arrives right after the first, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_url_close, "field 'iv_url_close' and method 'onClick'");
    target.iv_url_close = Utils.castView(view, R.id.iv_url_close, "field 'iv_url_close'", ImageView.class);
    urlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_bookmark_path = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_path, "field 'tv_bookmark_path'", TextView.class);
    // This row has no field, only the click route to onClick.
    view = Utils.findRequiredView(source, R.id.rl_edit_location, "method 'onClick'");
    editLocationView = view;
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
    EditBookmarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbv_edit_favorite = null;
    target.et_favorite_title = null;
    target.et_favorite_url = null;
    target.iv_title_close = null;
    target.iv_url_close = null;
    target.tv_bookmark_path = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    titleCloseView.setOnClickListener(null);
    titleCloseView = null;
    urlCloseView.setOnClickListener(null);
    urlCloseView = null;
    editLocationView.setOnClickListener(null);
    editLocationView = null;
  }
}
