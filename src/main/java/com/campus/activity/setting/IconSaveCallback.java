/*
 * Upload callback for a new head icon. When the AVFile save succeeds, it records the remote URL as
 * the pending icon change and loads that URL, circle-cropped, into the user's icon view. A failure
 * is only logged.
 */
package com.campus.activity.setting;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.campus.widget.CircleCropTransform;

import app.core.util.Logger;

class IconSaveCallback extends SaveCallback {
    final UserDetailActivity activity;
    final AVFile iconFile;

    IconSaveCallback(UserDetailActivity userDetailActivity, AVFile aVFile) {
        this.activity = userDetailActivity;
        this.iconFile = aVFile;
    }

    @Override
    public void done(AVException aVException) {
        if (aVException == null) {
            // The URL is taken from the saved file only after a successful save, so changedInfo
            // never gets an icon entry from a failed upload.
            String url = this.iconFile.getUrl();
            this.activity.changedInfo.put("icon", url);
            DrawableTypeRequest<String> request = Glide.with(this.activity).load(url);
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(this.activity)});
            request.into(this.activity.ivUserIcon);
            return;
        }
        Logger.log(aVException.toString(), new Object[0]);
    }
}
