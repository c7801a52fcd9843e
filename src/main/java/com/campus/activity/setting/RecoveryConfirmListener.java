/*
 * Confirm handler for the restore dialog of SettingActivity: it dismisses the dialog, shows the
 * recovery-success toast, then calls restoreDefaults, so the toast appears before the defaults are
 * restored.
 */
package com.campus.activity.setting;

import com.campus.base.R;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;

class RecoveryConfirmListener implements CustomDialog.ButtonClickListener {
    final SettingActivity activity;

    RecoveryConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        ToastUtil.showToast(R.string.msg_recovery_success);
        this.activity.restoreDefaults();
    }
}
