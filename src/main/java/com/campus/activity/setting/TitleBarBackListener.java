/*
 * Title bar back handler for the select-list screen. It routes the title bar's back action to the
 * activity's normal onBackPressed.
 */
package com.campus.activity.setting;

import com.campus.widget.TitleBarView;

class TitleBarBackListener implements TitleBarView.OnBackListener {
    final SelectListActivity activity;

    TitleBarBackListener(SelectListActivity selectListActivity) {
        this.activity = selectListActivity;
    }

    @Override
    public void onBack() {
        this.activity.onBackPressed();
    }
}
