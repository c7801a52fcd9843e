/*
 * Handles the head-icon choice list. Index 0 opens the Crop image picker, index 1 asks for camera
 * permission, and any other index is ignored. Both paths return through
 * UserDetailActivity.onActivityResult.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.SelectListDialog;
import com.soundcloud.android.crop.Crop;

class HeadIconChoiceListener implements SelectListDialog.OnSelectListener {
    final UserDetailActivity activity;

    HeadIconChoiceListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public void onSelect(int i) {
        if (i == 0) {
            Crop.pickImage(this.activity);
        } else if (i == 1) {
            this.activity.requestCameraPermission();
        }
    }
}
