/*
 * Binds the container and the bottom bar of a ReadModeActivity by id, and throws if either view is
 * missing or has the wrong type. unbind nulls both fields and drops the target. A second unbind
 * call throws, because the target has already been cleared.
 */
package com.campus.browser.readmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.readmode.ReadModeBottomBar;

public class ReadModeActivity_ViewBinding implements Unbinder {
  private ReadModeActivity target;

  @UiThread
  public ReadModeActivity_ViewBinding(ReadModeActivity target, View source) {
    this.target = target;

    target.flayout_readmode_container = Utils.findRequiredViewAsType(source, R.id.flayout_readmode_container, "field 'flayout_readmode_container'", FrameLayout.class);
    target.readmode_bottombar = Utils.findRequiredViewAsType(source, R.id.readmode_bottombar, "field 'readmode_bottombar'", ReadModeBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flayout_readmode_container = null;
    target.readmode_bottombar = null;
  }
}
