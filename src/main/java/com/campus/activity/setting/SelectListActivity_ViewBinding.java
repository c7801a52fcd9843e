/*
 * Binds SelectListActivity's title bar: the constructor finds the required view by id in the given
 * root and stores it in the activity's field. unbind clears that field and its own reference to
 * the activity.
 */
package com.campus.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class SelectListActivity_ViewBinding implements Unbinder {
    private SelectListActivity target;

    @UiThread
    public SelectListActivity_ViewBinding(SelectListActivity selectListActivity, View view) {
        this.target = selectListActivity;
        selectListActivity.tbv_setting_select_list = Utils.findRequiredViewAsType(view, R.id.tbv_setting_select_list, "field 'tbv_setting_select_list'", TitleBarView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SelectListActivity selectListActivity = this.target;
        // target is nulled on the first unbind, so a second call reaches this throw.
        if (selectListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectListActivity.tbv_setting_select_list = null;
    }
}
