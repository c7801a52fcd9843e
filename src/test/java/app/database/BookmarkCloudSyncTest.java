package app.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.database.StoreTestSupport.bookmark;

/**
 * Bookmark sync of a signed-in user through the cloud store: the first sync uploads the
 * bookmarks, a later one downloads that copy and merges it into the local bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkCloudSyncTest {
    private final List<String> outcomes = new ArrayList<String>();

    private void sync() throws Exception {
        final int before = outcomes.size();
        BookmarkCloudSync.setListener(new BookmarkCloudSync.SyncListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFailure() {
                outcomes.add("failure");
            }
        });
        StoreTestSupport.waitFor(() -> outcomes.size() > before);
    }

    @Test
    public void uploadsThenMergesTheCloudCopy() throws Exception {
        AppSettings.saveUserId("user-1");
        BookmarkDao.getInstance().add(bookmark("百度", "https://www.baidu.com"));
        BookmarkDao.getInstance().add(bookmark("知乎", "https://www.zhihu.com"));

        sync();
        // the bookmarks are lost on this device; the next sync brings the cloud copy back
        BookmarkDao.getInstance().deleteByUrl("https://www.baidu.com");
        BookmarkDao.getInstance().deleteByUrl("https://www.zhihu.com");
        BookmarkDao.getInstance().add(bookmark("京东", "https://www.jd.com"));
        sync();
        assertEquals("success", outcomes.get(1));
        assertTrue(BookmarkDao.getInstance().existsByUrl("https://www.baidu.com"));
        assertTrue(BookmarkDao.getInstance().existsByUrl("https://www.zhihu.com"));
        assertTrue(BookmarkDao.getInstance().existsByUrl("https://www.jd.com"));
    }
}
