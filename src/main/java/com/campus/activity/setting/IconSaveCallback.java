package com.campus.activity.setting;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;
import com.bumptech.glide.f_2;
import com.campus.widget.CircleCropTransform;

import app.core.util.Logger;

/**
 * Runs after the head-icon upload. The file URL only exists once the save has completed.
 */
class IconSaveCallback extends SaveCallback {
    final UserDetailActivity activity;
    final AVFile iconFile;

    IconSaveCallback(UserDetailActivity userDetailActivity, AVFile aVFile) {
        this.activity = userDetailActivity;
        this.iconFile = aVFile;
    }

    @Override
    public void done(AVException aVException) {
        // Records the URL so onBackPressed sends it with the other edits, then reloads the icon
        // from the remote copy.
        if (aVException == null) {
            String url = this.iconFile.getUrl();
            this.activity.changedInfo.put("icon", url);
            f_2 request = com.bumptech.glide.n.a(this.activity).a(url);
            request.a(new com.bumptech.glide.load.resource.bitmap.d[]{new CircleCropTransform(this.activity)});
            request.a(this.activity.ivUserIcon);
            return;
        }
        // On failure the error is only logged. The local crop stays on screen but is not saved to
        // the profile.
        Logger.log(aVException.toString(), new Object[0]);
    }
}
