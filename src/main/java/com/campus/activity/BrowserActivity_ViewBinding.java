/*
 * Binds the browser screen's home container, web container and slide layout by id from a source
 * view, and clears them on unbind.
 */
package com.campus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        // The home container is looked up as a plain View since its field is typed View; the other
        // two must be FrameLayouts or binding throws.
        target.fragment_home_container = Utils.findRequiredView(source, R.id.fragment_home_container, "field 'fragment_home_container'");
        target.fragment_web_container = Utils.findRequiredViewAsType(source, R.id.fragment_web_container, "field 'fragment_web_container'", FrameLayout.class);
        target.slide_layout = Utils.findRequiredViewAsType(source, R.id.slide_layout, "field 'slide_layout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity target = this.target;
        // A second unbind throws because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragment_home_container = null;
        target.fragment_web_container = null;
        target.slide_layout = null;
    }
}
