package app.database;

import android.os.Looper;

import com.campus.browser.bean.BookmarkItem;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Each test gets a new app (new files dir), so the stores' singletons are dropped before it. */
public final class StoreTestSupport {
    private StoreTestSupport() {
    }

    public static void resetStores() throws Exception {
        Class<?>[] stores = {BrowserDatabase.class, BookmarkDao.class, HistoryDao.class, InputRecentDao.class,
                RecommendDao.class, AdBlockDao.class, AutoAdBlockDao.class, SuggestLinkDao.class,
                RemoteBookmarkDao.class, SyncCacheHelper.class, BookmarkSyncManager.class};
        for (Class<?> store : stores) {
            Field field = store.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        BookmarkSyncManager.connectionSource = null;
    }

    public static BookmarkItem bookmark(String title, String url) {
        BookmarkItem item = new BookmarkItem();
        item.setTitle(title);
        item.setUrl(url);
        return item;
    }

    /** Runs the main looper until the condition holds (work of other threads lands there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
