/*
 * Debounced click listener that stores the binding and activity, then sends each click through to
 * SettingActivity.onClick, which routes by the clicked view's id.
 */
package com.campus.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingClickListener3 extends DebouncingOnClickListener {
    final SettingActivity activity;
    final SettingActivity_ViewBinding binding;

    SettingClickListener3(SettingActivity_ViewBinding settingActivity_ViewBinding, SettingActivity settingActivity) {
        this.binding = settingActivity_ViewBinding;
        this.activity = settingActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
