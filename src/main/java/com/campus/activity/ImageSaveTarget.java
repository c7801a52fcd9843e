/*
 * Receives the current picture from Glide as bytes and hands them to SaveFileTask along with the
 * activity's currentPath, or shows a save-error toast if loading fails.
 */
package com.campus.activity;

import android.graphics.drawable.Drawable;

import com.campus.base.R;
import com.campus.service.SaveFileTask;
import com.campus.widget.ToastUtil;

class ImageSaveTarget extends com.bumptech.glide.request.target.SimpleTarget<byte[]> {
    final PicBrowserActivity activity;

    ImageSaveTarget(PicBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        ToastUtil.showToast(R.string.msg_save_error);
    }

    @Override
    public void onResourceReady(byte[] bytes, com.bumptech.glide.request.animation.GlideAnimation<? super byte[]> glideAnimation) {
        // currentPath is read when the bytes arrive, not when save was pressed.
        new SaveFileTask(bytes)
                .execute(activity.currentPath);
    }
}
