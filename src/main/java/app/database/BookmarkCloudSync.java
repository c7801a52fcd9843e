/*
 * Drives one bookmark sync round against the cloud store as a chain of background callbacks that
 * share the static listener. setListener stores the listener and looks up the user's CUserDb
 * record. DbFileQueryCallback then either downloads the stored database file through downloadDb
 * or, when no record exists, calls uploadDb. After a download is merged, uploadDb copies the local
 * bookmarks into the sync cache database and saves it as a cloud file, and uploadUserDb points the
 * user's record at that file. Each callback that reports a result to the listener also clears it.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.common.settings.AppSettings;
import app.core.AppContext;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;
import com.campus.widget.ToastUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.util.List;

/**
 * 书签同步
 */
public class BookmarkCloudSync {
    /**
     * Shared by every callback of the round. Each one that reports a result sets this back to
     * null, so a new round needs a new setListener call.
     */
    public static SyncListener listener;

    /**
     * Start of a round. The listener must be stored before the query runs because the callbacks
     * read it from the static field. Only an exception thrown while building or starting the query
     * lands in this catch; background failures arrive in DbFileQueryCallback.
     */
    public static void setListener(SyncListener listener) {
        try {
            BookmarkCloudSync.listener = listener;

            // 查找用户
            queryUserDb();

        } catch (Exception e) {
            e.printStackTrace();
            if (BookmarkCloudSync.listener != null) {
                BookmarkCloudSync.listener.onFailure();
                BookmarkCloudSync.listener = null;
            }
        }
    }

    private static void queryUserDb() {
        // The callbacks use only the first record that matches the user id.
        AVQuery<AVObject> query = new AVQuery<AVObject>("CUserDb");
        String usrId = AppSettings.getUserId();
        query.whereEqualTo("userid", usrId);
        query.findInBackground(new DbFileQueryCallback());
    }

    /**
     * 上传数据库
     */
    static void uploadDb() {
        try {
            SQLiteDatabase sqLiteDatabase;

            // The cache table is emptied first so the uploaded file holds exactly the current
            // local bookmarks, not rows from an earlier round.
            TableUtils.clearTable(SyncCacheHelper.getInstance().getConnectionSource(),
                    BookmarkItem.class);
            Dao<BookmarkItem, Integer> bookmarkDao = SyncCacheHelper.getInstance().getDao(BookmarkItem.class);

            List<BookmarkItem> bookmarkItemList = BookmarkDao.getInstance().queryAll();

            bookmarkDao.create(bookmarkItemList);

            // Closing the singleton drops its instance. The fresh helper below is opened only to
            // read the file path, and it is closed before the file is handed to the upload.
            SyncCacheHelper.getInstance().close();

            // 获取底层数据库
            sqLiteDatabase = new SyncCacheHelper(AppContext.getInstance().getContext(),
                    "sync_cache.db",
                    null, 101).getReadableDatabase();

            String localFile = sqLiteDatabase.getPath();
            sqLiteDatabase.close();
            // The cloud file takes the local file name, sync_cache.db.
            AVFile file = AVFile.withAbsoluteLocalPath(new File(localFile).getName(), localFile);
            file.saveInBackground(new SaveFileCallback(file));

        } catch (Exception e) {
            e.printStackTrace();

            ToastUtil.showToast(R.string.bookmark_sync_fail);

            if (BookmarkCloudSync.listener != null) {
                BookmarkCloudSync.listener.onFailure();
                BookmarkCloudSync.listener = null;
            }
        }
    }

    /**
     * 从远程拉数据库
     */
    static void downloadDb(String fileId, String dbfile) {
        // 云端已有数据，拉下来与本地同步
        String userFilePath = AppContext.getInstance().getContext().getFilesDir()
                .toString();
        // The download writes sync_cache.db into the app files directory, so that directory must
        // exist first.
        File file = new File(userFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.setUrl(dbfile);
        builder.setTargetFile(new File(userFilePath, "sync_cache.db"));
        // fileId travels with the callback so that the cloud copy can be deleted after a
        // successful merge.
        builder.setCallback(new DownloadCallback(fileId));
        dispatcher.execute(builder.build());
    }

    /**
     * 上传用户数据库
     */
    static void uploadUserDb(String fileId, String fileUrl) {
        String userid = AppSettings.getUserId();
        // An empty URL ends the round here: no query runs and no listener method is called.
        if (!TextUtils.isEmpty(fileUrl)) {
            AVQuery<AVObject> query = new AVQuery<AVObject>("CUserDb");
            query.whereEqualTo("userid", userid);
            // UserDbQueryCallback either updates the record it finds or creates a new one for this
            // user id.
            query.findInBackground(new UserDbQueryCallback(fileUrl, fileId, userid));
        }
    }

    /**
     * onSuccess is called only by the two save callbacks, after the user record points at the new
     * file.
     */
    public interface SyncListener {
        void onSuccess();

        void onFailure();

    }

}
