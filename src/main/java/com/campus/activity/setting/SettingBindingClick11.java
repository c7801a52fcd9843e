/*
 * Sends one bound view's click to SettingActivity.onClick. The Butter Knife base class skips
 * clicks that arrive right after another debounced click.
 */
package com.campus.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class SettingBindingClick11 extends DebouncingOnClickListener {
    final SettingActivity_ViewBinding binding;
    final SettingActivity activity;
    SettingBindingClick11(SettingActivity_ViewBinding binding, SettingActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
     @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
