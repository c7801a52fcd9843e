/*
 * Save callback for submitted feedback. On success it shows a completion toast and closes the
 * feedback screen.
 */
package com.campus.activity.setting;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.campus.base.R;
import com.campus.widget.ToastUtil;

import org.jetbrains.annotations.Nullable;

public final class FeedbackSaveCallback extends SaveCallback {
    final FeedbackActivity activity;

    FeedbackSaveCallback(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void done(@Nullable AVException aVException) {
        // When the save fails, nothing happens: the screen stays open and no message is shown.
        if (aVException == null) {
            ToastUtil.showToast(R.string.msg_feedback_feedback_complete);
            this.activity.finish();
        }
    }
}
