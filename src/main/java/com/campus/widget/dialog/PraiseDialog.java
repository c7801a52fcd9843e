package com.campus.widget.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.campus.base.R;

import app.core.util.PreferenceHelper;

/**
 * Asks the user to rate the app; "rate" opens the app store page (OpenMarketClickListener). It is
 * shown once: showing it clears "show_comment_dialog".
 */
public class PraiseDialog {
    private final Activity activity;

    public PraiseDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        PreferenceHelper.put("show_comment_dialog", false);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitleResource(R.string.dialog_praise_title);
        builder.setMessageResource(R.string.dialog_praise_message);
        builder.setConfirmButton(R.string.dialog_praise_confirm, new OpenMarketClickListener(activity));
        builder.setCancelButton(R.string.dialog_praise_cancel, null);
        builder.setGravity(Gravity.CENTER);
        builder.create().showDialog();
    }
}
