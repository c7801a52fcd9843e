/*
 * Saves an image that Glide has decoded as a bitmap into the picture directory as a PNG, then
 * opens a share dialog on the saved file. TabWindow.saveImage creates one per request, passing the
 * tab and the source URL. Glide calls onResourceReady on success and onLoadFailed on error; the
 * error path shows a save-error toast.
 */
package com.campus.browser.tab;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.campus.base.R;
import com.campus.util.FileUtils;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.ShareDialog;

import app.core.util.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;

// 保存图片
class BitmapSaveTarget extends SimpleTarget<Bitmap> {

    final TabWindow window;
    final String url;

    BitmapSaveTarget(TabWindow window, String url) {
        super();
        this.window = window;
        this.url = url;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        try {
            // The file name is derived from the URL. An empty name skips both the save and the
            // dialog, and no message is shown.
            String fileName = FileNameUtils.getFileName(url);

            if(!TextUtils.isEmpty(fileName)) {
                File file = FileUtils.getOrCreateFile(FileUtils.getPicDirectory(), fileName);
                // When no file can be created, the call ends silently and no dialog appears.
                if(file == null) {
                    return;
                }

                FileOutputStream output = new FileOutputStream(file);
                try {
                    // PNG is lossless, so Android ignores the quality value 100 for this format.
                    resource.compress(Bitmap.CompressFormat.PNG, 100, output);
                } finally {
                    // Closing in finally releases the stream even when compress throws. The
                    // exception then reaches the outer catch, and no dialog is shown.
                    output.close();
                }

                ShareDialog dialog = new ShareDialog(window.getContext());
                dialog.setImagePath(file.getAbsolutePath());
                dialog.show();
            }
        } catch (Exception e) {
            // Failures here are only printed, so the user sees no toast on this path, unlike
            // onLoadFailed.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        ToastUtil.showToast(R.string.msg_save_error);
    }
}
