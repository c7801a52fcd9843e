/*
 * Check listener on the skin detail screen. It applies theme mode 2 when its button becomes
 * checked, and unchecking does nothing.
 */
package com.campus.activity.setting;

import android.widget.CompoundButton;

class SecondModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SkinDetailActivity activity;

    SecondModeCheckListener(SkinDetailActivity skinDetailActivity) {
        this.activity = skinDetailActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.applyTheme(2);
        }
    }
}
