/*
 * Binds the result screen's three views by id from a source view and clears them again on unbind.
 */
package com.campus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.TitleBarView;

public class BarcodeResultActiity_ViewBinding implements Unbinder {
    private BarcodeResultActiity target;

    @UiThread
    public BarcodeResultActiity_ViewBinding(BarcodeResultActiity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is of another type,
        // so a layout change surfaces at bind time.
        target.tbv_capture_result = Utils.findRequiredViewAsType(source, R.id.tbv_capture_result, "field 'tbv_capture_result'", TitleBarView.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_capture_result, "field 'mTvResult'", TextView.class);
        target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_capture_copy, "field 'mTvCopy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BarcodeResultActiity target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbv_capture_result = null;
        target.mTvResult = null;
        target.mTvCopy = null;
    }
}
