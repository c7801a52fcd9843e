/*
 * Points the user's CUserDb record at the newly uploaded database file. When records are found,
 * the first one gets the new dbfile URL and fileId and is saved with SaveDbCallback. When none is
 * found, a new record carrying the user id is created and saved with SaveNewDbCallback. A failed
 * query shows the toast and ends the round.
 */
package app.database;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.campus.base.R;
import com.campus.widget.ToastUtil;

import java.util.List;

final class UserDbQueryCallback extends FindCallback<AVObject> {
    final String userId;
    final String dbFile;
    final String fileId;

    /**
     * The parameter order is dbFile, fileId, userId, which uploadUserDb follows by passing the URL
     * first.
     */
    UserDbQueryCallback(String dbFile, String fileId, String userId) {
        this.dbFile = dbFile;
        this.fileId = fileId;
        this.userId = userId;
    }

    @Override
    public void done(List<AVObject> list, AVException e) {
        if (e == null) {
            AVObject userDb = null;
            SaveCallback saveDbCallback = null;
            if (list.size() > 0) {
                userDb = list.get(0);
                userDb.put("dbfile", dbFile);
                userDb.put("fileId", fileId);
                // Only the first match is updated; any further records for the same user are left
                // as they are.
                saveDbCallback = new SaveDbCallback(UserDbQueryCallback.this);
            } else {
                userDb = new AVObject("CUserDb");
                userDb.put("userid", userId);
                userDb.put("dbfile", dbFile);
                userDb.put("fileId", fileId);
                saveDbCallback = new SaveNewDbCallback(UserDbQueryCallback.this);
            }

            userDb.saveInBackground(saveDbCallback);
        } else {
            ToastUtil.showToast(R.string.bookmark_sync_fail);
            if (BookmarkCloudSync.listener != null) {
                BookmarkCloudSync.listener.onFailure();
                BookmarkCloudSync.listener = null;
            }
        }
    }
}
