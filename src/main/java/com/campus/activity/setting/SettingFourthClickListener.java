/*
 * Forwards a click to SettingActivity.onClick via ButterKnife's DebouncingOnClickListener, which
 * ignores a click that follows another before the main thread re-enables clicks; the binding is
 * stored too.
 */
package com.campus.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingFourthClickListener extends DebouncingOnClickListener {
    final SettingActivity target;
    final SettingActivity_ViewBinding binding;

    SettingFourthClickListener(SettingActivity_ViewBinding binding, SettingActivity settingActivity) {
        this.binding = binding;
        this.target = settingActivity;
    }

    @Override
    public void doClick(View v) {
        this.target.onClick(v);
    }
}
