/*
 * Handles the confirm button on the rename screen. It reads the edited text and acts on it
 * according to which caller opened ReNameActivity, as recorded in its from field: it passes the
 * name on, returns it as an activity result, or renames a file. It then closes the screen in most
 * cases.
 */
package com.campus.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.campus.util.DownloadHelper;
import com.campus.widget.TitleBarView;
import com.campus.widget.ToastUtil;

class RenameConfirmListener implements TitleBarView.OnConfirmListener {

    final ReNameActivity activity;

    RenameConfirmListener(ReNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String text = activity.et_rename.getText().toString();

        // Whitespace-only input counts as empty and shows a toast. The untrimmed text is what gets
        // passed on, so "  a " keeps its spaces.
        if (!TextUtils.isEmpty(text.trim())) {
            if (activity.from == ReNameActivity.DOWNLOAD) {
                DownloadHelper.updateDialogFileName(text);
            } else if (activity.from == ReNameActivity.USERNAME) {
                Intent intent = new Intent();
                intent.putExtra("name", text);
                activity.setResult(Activity.RESULT_OK, intent);
            } else if (activity.from == ReNameActivity.DOWNLOAD_FILE) {
                // This branch returns before finish(), so the activity stays open; renameFile
                // decides what happens next.
                activity.renameFile(text);
                return;
            } else if (activity.from == ReNameActivity.CUSTOM_WEBSITE) {
                Intent intent = new Intent();
                intent.putExtra("url", text);
                intent.putExtra("mode", 2);
                activity.setResult(ReNameActivity.RESULT_OK, intent);
            } else {
                // Any other from value does nothing and keeps the screen open.
                return;
            }

            activity.finish();
        } else {
            ToastUtil.showToast("名称不能为空.");
        }
    }

}
