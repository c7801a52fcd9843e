/*
 * Applies a pick from the sex dialog. Index 0 records sex code "1" in the pending changes and
 * index 1 records code "0". Each sets the display label that showUserInfo uses for that code.
 */
package com.campus.activity.setting;

import android.widget.TextView;

import com.campus.widget.dialog.SelectListDialog;

class SexChoiceListener implements SelectListDialog.OnSelectListener {
    final UserDetailActivity activity;

    SexChoiceListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public void onSelect(int index) {
        TextView view;
        String label;
        if (index == 0) {
            // Without a loaded user there is nothing to update later, so the pick is dropped.
            if (this.activity.userInfo == null) {
                return;
            }
            this.activity.changedInfo.put("sex", "1");
            view = this.activity.tvUserSex;
            label = "男";
        } else {
            // Any index other than 0 or 1 is ignored, and so is index 1 when no user is loaded.
            if (index != 1 || this.activity.userInfo == null) {
                return;
            }
            this.activity.changedInfo.put("sex", "0");
            view = this.activity.tvUserSex;
            label = "女";
        }
        view.setText(label);
    }
}
