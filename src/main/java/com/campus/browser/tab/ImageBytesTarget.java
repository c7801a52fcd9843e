/*
 * Receives an image that Glide has loaded as a byte array and hands the bytes to SaveFileTask, run
 * with the source URL. TabWindow.downloadFile creates one per download. If Glide fails, a
 * save-error toast is shown instead.
 */
package com.campus.browser.tab;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.campus.base.R;
import com.campus.service.SaveFileTask;
import com.campus.widget.ToastUtil;

class ImageBytesTarget extends SimpleTarget<byte[]> {

    final TabWindow window;
    final String url;

    ImageBytesTarget(TabWindow window, String url) {
        super();
        this.window = window;
        this.url = url;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        ToastUtil.showToast(R.string.msg_save_error);
    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> transition) {
        (new SaveFileTask(resource)).execute(url);
    }
}
