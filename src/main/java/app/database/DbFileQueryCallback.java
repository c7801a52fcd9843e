/*
 * Handles the first lookup of the user's CUserDb record. When a record exists, its dbfile URL and
 * fileId start a download and merge; when none exists, the local bookmarks are uploaded as the
 * first cloud copy. A failed query shows the failure toast and ends the round through the
 * listener.
 */
package app.database;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.campus.base.R;
import com.campus.widget.ToastUtil;

import java.util.List;

final class DbFileQueryCallback extends FindCallback<AVObject> {

    @Override
    public void done(List<AVObject> list, AVException avException) {
        if (avException == null) {
            if (list.size() > 0) {
                AVObject object = list.get(0);
                String dbfile = object.getString("dbfile");
                String fileId = object.getString("fileId");
                BookmarkCloudSync.downloadDb(fileId, dbfile);
            } else {
                BookmarkCloudSync.uploadDb();
            }
        } else {
            ToastUtil.showToast(R.string.bookmark_sync_fail);
            if (BookmarkCloudSync.listener != null) {
                BookmarkCloudSync.listener.onFailure();
                BookmarkCloudSync.listener = null;
            }
        }
    }
}
