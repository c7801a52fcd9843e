/*
 * Receives the downloaded sync database and merges it into the browser bookmarks through
 * BookmarkSyncManager. A successful merge schedules DeleteFileTask to remove the old cloud file by
 * fileId. The merged local bookmarks are then uploaded again whether or not the merge succeeded. A
 * failed download or a missing file ends the round with onFailure.
 */
package app.database;

import android.text.TextUtils;

import app.net.http.HttpRequest;

import com.campus.base.BrowserApp;

import java.io.File;

final class DownloadCallback extends HttpRequest.DataCallback {
    final String fileId;

    DownloadCallback(String objectId) {
        fileId = objectId;
    }

    @Override
    public void onResult(boolean success, String localFile) {
        if (success && !TextUtils.isEmpty(localFile)) {
            File file = new File(localFile);
            if (file.exists()) {
                // 与本地同步
                String bookmark_db = file.getAbsolutePath();

                if (!TextUtils.isEmpty(bookmark_db)) {
                    // getInstance reopens the static connection on this file, which sync then
                    // reads.
                    BookmarkSyncManager manager = BookmarkSyncManager.getInstance(bookmark_db);
                    boolean ret = manager.sync();
                    if (ret) {
                        // 删除云端数据库文件
                        BrowserApp.executeOnGlobalExecutor(new DeleteFileTask(DownloadCallback.this));
                    }

                    // 上传本地数据库
                    BookmarkCloudSync.uploadDb();
                }

                return;
            }

        }

        if (BookmarkCloudSync.listener != null) {
            BookmarkCloudSync.listener.onFailure();
            BookmarkCloudSync.listener = null;
        }
    }
}
