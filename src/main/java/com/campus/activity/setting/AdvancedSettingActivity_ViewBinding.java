/*
 * Binds the title bar and the hot-word SettingItemView of AdvancedSettingActivity by id, and nulls
 * both on unbind. A missing or mistyped view makes the constructor throw.
 */
package com.campus.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.SettingItemView;
import com.campus.widget.TitleBarView;

public class AdvancedSettingActivity_ViewBinding implements Unbinder {
  private AdvancedSettingActivity target;

  @UiThread
  public AdvancedSettingActivity_ViewBinding(AdvancedSettingActivity target, View source) {
    this.target = target;

    target.tbv_advanced_setting = Utils.findRequiredViewAsType(source, R.id.tbv_advanced_setting, "field 'tbv_advanced_setting'", TitleBarView.class);
    target.layout_hot_word = Utils.findRequiredViewAsType(source, R.id.layout_hot_word, "field 'layout_hot_word'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSettingActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbv_advanced_setting = null;
    target.layout_hot_word = null;
  }
}
