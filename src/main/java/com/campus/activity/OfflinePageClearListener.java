package com.campus.activity;

import com.campus.widget.dialog.CustomDialog;

class OfflinePageClearListener implements CustomDialog.ClickListener {
    final OfflinePageActivity activity;

    OfflinePageClearListener(OfflinePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        // The selected pages are deleted only if the activity has an adapter; edit mode is left
        // either way.
        if (activity.adapter != null) {
            activity.adapter.deleteSelected();
        }
        activity.onBackPressed();
    }
}
