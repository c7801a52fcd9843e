/*
 * Binds SearchActivity's annotated view fields to the views in a layout and routes taps on eight
 * views to numbered click listeners, then undoes both on unbind. The constructor looks each view
 * up by id in the source view, casts it to the field's type and stores it on the activity;
 * clickable views are also kept here so unbind can detach their listeners. unbind may run once
 * only: it clears the target first and throws on a second call.
 */
package com.campus.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as released.
   */
  private SearchActivity target;

  private View layoutSearchIconView;

  private View tvSearchView;

  private View flSearchDelView;

  private View tvSearchCopyView;

  private View tvSearchQrcodeView;

  private View shadowView;

  private View llSearchCopyItemView;

  private View tvInputCopyOpenView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast for the field, kept in its own field
    // and given a listener.
    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or of another type,
    // so a layout change surfaces here.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_search_icon, "field 'layout_search_icon' and method 'onClick'");
    target.layout_search_icon = Utils.castView(view, R.id.layout_search_icon, "field 'layout_search_icon'", LinearLayout.class);
    layoutSearchIconView = view;
    // Each listener receives this binding and the activity; the numbers follow the order in which
    // the views are bound here.
    view.setOnClickListener(new SearchBindingClick1(this, target));
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new SearchBindingClick2(this, target));
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_search_del, "field 'fl_search_del' and method 'onClick'");
    // fl_search_del and shadow_view are plain View fields, so no cast is needed.
    target.fl_search_del = view;
    flSearchDelView = view;
    view.setOnClickListener(new SearchBindingClick3(this, target));
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    target.layout_search_tool = Utils.findRequiredViewAsType(source, R.id.layout_search_tool, "field 'layout_search_tool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_copy, "field 'tv_search_copy' and method 'onClick'");
    target.tv_search_copy = Utils.castView(view, R.id.tv_search_copy, "field 'tv_search_copy'", TextView.class);
    tvSearchCopyView = view;
    view.setOnClickListener(new SearchBindingClick4(this, target));
    view = Utils.findRequiredView(source, R.id.tv_search_qrcode, "field 'tv_search_qrcode' and method 'onClick'");
    target.tv_search_qrcode = Utils.castView(view, R.id.tv_search_qrcode, "field 'tv_search_qrcode'", TextView.class);
    tvSearchQrcodeView = view;
    view.setOnClickListener(new SearchBindingClick5(this, target));
    view = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadow_view' and method 'onClick'");
    target.shadow_view = view;
    shadowView = view;
    view.setOnClickListener(new SearchBindingClick6(this, target));
    target.layout_input_recent = Utils.findRequiredViewAsType(source, R.id.layout_input_recent, "field 'layout_input_recent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_copy_item, "field 'll_search_copy_item' and method 'onClick'");
    target.ll_search_copy_item = Utils.castView(view, R.id.ll_search_copy_item, "field 'll_search_copy_item'", LinearLayout.class);
    llSearchCopyItemView = view;
    view.setOnClickListener(new SearchBindingClick7(this, target));
    target.tv_input_copy_url = Utils.findRequiredViewAsType(source, R.id.tv_input_copy_url, "field 'tv_input_copy_url'", TextView.class);
    // tv_input_copy_open has no activity field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_input_copy_open, "method 'onClick'");
    tvInputCopyOpenView = view;
    view.setOnClickListener(new SearchBindingClick8(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds these views.
    target.rootView = null;
    target.layout_search_icon = null;
    target.ivSearchIcon = null;
    target.tv_search = null;
    target.et_search = null;
    target.fl_search_del = null;
    target.rv_search = null;
    target.layout_search_tool = null;
    target.tv_search_copy = null;
    target.tv_search_qrcode = null;
    target.shadow_view = null;
    target.layout_input_recent = null;
    target.ll_search_copy_item = null;
    target.tv_input_copy_url = null;

    // Listeners come off the kept views before the references are dropped, so the views stop
    // calling back into the listeners made here.
    layoutSearchIconView.setOnClickListener(null);
    layoutSearchIconView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    flSearchDelView.setOnClickListener(null);
    flSearchDelView = null;
    tvSearchCopyView.setOnClickListener(null);
    tvSearchCopyView = null;
    tvSearchQrcodeView.setOnClickListener(null);
    tvSearchQrcodeView = null;
    shadowView.setOnClickListener(null);
    shadowView = null;
    llSearchCopyItemView.setOnClickListener(null);
    llSearchCopyItemView = null;
    tvInputCopyOpenView.setOnClickListener(null);
    tvInputCopyOpenView = null;
  }
}
