/*
 * Binds the address bar and web container views of WebFragment from the inflated layout and clears
 * them again on unbind.
 */
package com.campus.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.AddressBar;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type fails here, with the field name
    // in the message.
    target.address_bar = Utils.findRequiredViewAsType(source, R.id.address_bar, "field 'address_bar'", AddressBar.class);
    target.layout_web_container = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'layout_web_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    // A second unbind throws because the target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that dereferences them must run
    // before unbinding.
    target.address_bar = null;
    target.layout_web_container = null;
  }
}
