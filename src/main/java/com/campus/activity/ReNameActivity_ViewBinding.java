/*
 * Butter Knife binding for ReNameActivity that assigns the title bar and the text field from the
 * inflated view and sets both to null on unbind.
 */
package com.campus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class ReNameActivity_ViewBinding implements Unbinder {
    private ReNameActivity target;

    @UiThread
    public ReNameActivity_ViewBinding(ReNameActivity target, View source) {
        this.target = target;

        target.tbv_rename = Utils.findRequiredViewAsType(source, R.id.tbv_rename, "field 'tbv_rename'", TitleBarView.class);
        target.et_rename = Utils.findRequiredViewAsType(source, R.id.et_rename, "field 'et_rename'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        ReNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbv_rename = null;
        target.et_rename = null;
    }
}
