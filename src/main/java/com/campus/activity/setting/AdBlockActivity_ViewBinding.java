/*
 * Binds the title bar, import text and host list of AdBlockActivity to the views with matching
 * ids, and nulls them again on unbind. Butter Knife's findRequiredViewAsType throws if a view is
 * missing or of the wrong type.
 */
package com.campus.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class AdBlockActivity_ViewBinding implements Unbinder {
  private AdBlockActivity target;

  @UiThread
  public AdBlockActivity_ViewBinding(AdBlockActivity target, View source) {
    this.target = target;

    target.tbv_setting_ad_block = Utils.findRequiredViewAsType(source, R.id.tbv_setting_ad_block, "field 'tbv_setting_ad_block'", TitleBarView.class);
    target.tv_add_adblock = Utils.findRequiredViewAsType(source, R.id.tv_add_ad_block, "field 'tv_add_adblock'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_ad_block, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdBlockActivity target = this.target;
    // A second unbind throws, because the first sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbv_setting_ad_block = null;
    target.tv_add_adblock = null;
    target.listView = null;
  }
}
