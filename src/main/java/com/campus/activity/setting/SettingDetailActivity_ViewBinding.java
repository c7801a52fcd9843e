/*
 * Binds SettingDetailActivity's title bar field to its view and clears it again in unbind. The
 * constructor throws if source has no such view, and unbind throws on a second call because the
 * first call nulls target.
 */
package com.campus.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class SettingDetailActivity_ViewBinding implements Unbinder {
  private SettingDetailActivity target;

  @UiThread
  public SettingDetailActivity_ViewBinding(SettingDetailActivity target, View source) {
    this.target = target;

    target.tbv_setting_detail = Utils.findRequiredViewAsType(source, R.id.tbv_setting_detail, "field 'tbv_setting_detail'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbv_setting_detail = null;
  }
}
