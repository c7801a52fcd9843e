/*
 * Connects the privacy entry view to PrivacyPopupDialog.onClick through a debouncing click
 * listener. unbind detaches it, and a second unbind throws.
 */
package com.campus.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.campus.base.R;

public class PrivacyPopupDialog_ViewBinding implements Unbinder {
  private PrivacyPopupDialog target;

  private View viewPrivacyPop1;

  @UiThread
  public PrivacyPopupDialog_ViewBinding(final PrivacyPopupDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks tv_privacy_pop_1, using the description in the error message.
    view = Utils.findRequiredView(source, R.id.tv_privacy_pop_1, "method 'onClick'");
    viewPrivacyPop1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PrivacyPopupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the view's reference to the dialog.
    viewPrivacyPop1.setOnClickListener(null);
    viewPrivacyPop1 = null;
  }
}
