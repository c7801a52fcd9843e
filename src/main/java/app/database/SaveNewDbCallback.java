/*
 * Finishes a round after a new CUserDb record was created for the user, with the same steps as for
 * an updated record. On success it stores the formatted sync time, empties the intermediate
 * bookmark table and calls onSuccess; on failure it shows the toast and calls onFailure. Both
 * paths clear the listener, so a new round must set one again.
 */
package app.database;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.campus.base.R;
import com.campus.util.DateFormatUtils;
import com.campus.widget.ToastUtil;

import app.common.settings.AppSettings;
import app.core.util.Logger;

class SaveNewDbCallback extends SaveCallback {
    final UserDbQueryCallback queryCallback;

    SaveNewDbCallback(UserDbQueryCallback callback) {
        queryCallback = callback;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            Logger.info("同步成功。");
            AppSettings.setLastSyncTime(DateFormatUtils.formatDateTime(System.currentTimeMillis()));
            RemoteBookmarkDao.getInstance().syncFromLocal();
            if (BookmarkCloudSync.listener != null) {
                BookmarkCloudSync.listener.onSuccess();
            }
        } else {
            ToastUtil.showToast(R.string.bookmark_sync_fail);
            if (BookmarkCloudSync.listener != null) {
                BookmarkCloudSync.listener.onFailure();
            }
        }

        BookmarkCloudSync.listener = null;
    }

}
