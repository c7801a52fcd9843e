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
        // The list is cleared only if the activity has an adapter; the screen is left either way.
        if (activity.adapter != null) {
            activity.adapter.clear();
        }
        activity.onBackPressed();
    }
}
