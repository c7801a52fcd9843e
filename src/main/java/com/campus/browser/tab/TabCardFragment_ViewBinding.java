/*
 * Connects TabCardFragment's annotated fields and click handlers to views inside the source view.
 * It looks up colorView, rl_tab_root, rdb_clear_tab and recyclerViewPager, then sends clicks on
 * the clear, add and back views through three listener objects that hold this binding and the
 * fragment. unbind works once: it nulls the fragment's fields and removes every click listener.
 */
package com.campus.browser.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.widget.channel.RemindDeleteButton;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class TabCardFragment_ViewBinding implements Unbinder {

    /**
     * Also serves as the unbound marker: null means unbind has already run.
     */
    private TabCardFragment target;

    private View clearButtonView;

    private View addTabView;

    private View backView;

    @UiThread
    public TabCardFragment_ViewBinding(final TabCardFragment target, View source) {
        this.target = target;
        // findRequiredView fails at once if the id is missing from the source layout, instead of
        // leaving a null field.
        target.colorView = Utils.findRequiredView(source, R.id.colorView, "field 'colorView'");
        target.rl_tab_root = Utils.findRequiredViewAsType(source, R.id.rl_tab_root, "field 'rl_tab_root'", RelativeLayout.class);
        // The clear button is both a field and a click target, so it is looked up once as a View,
        // then cast for the field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.rdb_clear_tab, "field 'rdb_clear_tab' and method 'onClick'");
        target.rdb_clear_tab = Utils.castView(view, R.id.rdb_clear_tab, "field 'rdb_clear_tab'", RemindDeleteButton.class);
        this.clearButtonView = view;
        clearButtonView.setOnClickListener(new TabCardBindingClickListener(this, target));

        target.recyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recycleViewPager, "field 'recyclerViewPager'", RecyclerViewPager.class);

        this.addTabView = Utils.findRequiredView(source, R.id.iv_add_tab, "method 'onClick'");
        addTabView.setOnClickListener(new TabCardBindingClickListenerSecond(this, target));

        this.backView = Utils.findRequiredView(source, R.id.iv_tab_back, "method 'onClick'");
        backView.setOnClickListener(new TabCardBindingClickListenerThird(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        TabCardFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind call fails at the null check above.
        this.target = null;

        target.colorView = null;
        target.rl_tab_root = null;
        target.rdb_clear_tab = null;
        target.recyclerViewPager = null;

        clearButtonView.setOnClickListener(null);
        clearButtonView = null;

        addTabView.setOnClickListener(null);
        addTabView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
