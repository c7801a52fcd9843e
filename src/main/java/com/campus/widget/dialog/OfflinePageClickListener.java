/*
 * Click handler that reaches the dialog through the given MenuToolClickListener's dialog field.
 * When that dialog returns an activity, it starts the offline page activity from it.
 */
package com.campus.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.campus.activity.OfflinePageActivity;

class OfflinePageClickListener implements View.OnClickListener {

    final MenuPopupDialog.MenuToolClickListener dialogHost;

    OfflinePageClickListener(MenuPopupDialog.MenuToolClickListener dialog) {
        this.dialogHost = dialog;
    }

    @Override
    public void onClick(View v) {
        // Skips the click when getActivity returns null.
        if (dialogHost.dialog.getActivity() != null) {
            dialogHost.dialog.getActivity().startActivity(new Intent(dialogHost.dialog.getActivity(), OfflinePageActivity.class));
        }
    }
}
