/*
 * After the sync database file is saved to the cloud, passes its object id and URL to uploadUserDb
 * so the user's record can point at it. A failed save shows the toast and ends the round with
 * onFailure.
 */
package app.database;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;
import com.campus.base.R;
import com.campus.widget.ToastUtil;

final class SaveFileCallback extends SaveCallback {
    final AVFile file;

    SaveFileCallback(AVFile file) {
        this.file = file;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            String url = file.getUrl();
            BookmarkCloudSync.uploadUserDb(file.getObjectId(), url);
        } else {
            ToastUtil.showToast(R.string.bookmark_sync_fail);
            if (BookmarkCloudSync.listener != null) {
                BookmarkCloudSync.listener.onFailure();
                BookmarkCloudSync.listener = null;
            }
        }

    }
}
