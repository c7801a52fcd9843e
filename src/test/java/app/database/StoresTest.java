/*
 * Exercises the browser's local stores under Robolectric. Each test gets a store singleton through
 * getInstance, writes rows through it and reads them back to check ordering, deduplication, paging
 * and size caps. The ad-block store fills its cache after getInstance returns, so that test waits
 * for the cache before saving. Link suggestions search the site list that NavConfig loads.
 */
package app.database;

import com.campus.browser.bean.AdBlockItem;
import com.campus.browser.bean.AdListItem;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.HistoryItem;
import com.campus.browser.bean.InputRecentItem;
import com.campus.browser.bean.RecommendItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.database.StoreTestSupport.bookmark;

/** The browser's local stores (database "browser"). */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void bookmarksGoUnderTheRootAndIntoFolders() {
        BookmarkDao dao = BookmarkDao.getInstance();
        // add returns 1 for a new bookmark and -2 when the same title and URL are added again. The
        // root count of three below holds only if that second add stores no row.
        assertEquals(1, dao.add(bookmark("百度", "https://www.baidu.com")));
        assertEquals(-2, dao.add(bookmark("百度", "https://www.baidu.com")));
        // Folder flag 1 and uuid 777 make this the folder that the moved bookmark points to
        // through parent_uuid further down.
        BookmarkItem folder = bookmark("新闻", null);
        folder.setFolder(1);
        folder.setUuid(777L);
        dao.add(folder);
        dao.add(bookmark("新浪", "https://www.sina.com.cn"));

        List<BookmarkItem> root = dao.listRootItems();
        assertEquals(3, root.size());
        // The folder is expected first at the root even though 百度 was added before it.
        assertEquals("新闻", root.get(0).getTitle());
        List<BookmarkItem> folders = dao.listFolders();
        // The first folder listed has a uuid this test never sets, so the store already holds that
        // folder before the test. The new folder comes after it.
        assertEquals(120522L, folders.get(0).getUuid());
        assertEquals("新闻", folders.get(1).getTitle());

        BookmarkItem sina = dao.findByUrl("https://www.sina.com.cn");
        // A bookmark is moved by changing its parent_uuid and calling updateItem. It then leaves
        // the root list (3 becomes 2) and shows under folder 777.
        sina.setParent_uuid(777L);
        dao.updateItem(sina);
        assertEquals(1, dao.listByParentUuid(777L).size());
        assertEquals(2, dao.listRootItems().size());
        // deleteItem takes the row looked up by URL and returns true when it removes it.
        // existsByUrl then confirms the address is gone.
        assertTrue(dao.deleteItem(dao.findByUrl("https://www.baidu.com")));
        assertFalse(dao.existsByUrl("https://www.baidu.com"));
    }

    /**
     * Sets createAt explicitly so the test controls the times that newest-first paging sorts on.
     */
    private static HistoryItem visit(String title, String url, long time) {
        HistoryItem item = new HistoryItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setCreateAt(time);
        return item;
    }

    @Test
    public void historyIsDedupedAndPaged() {
        HistoryDao dao = HistoryDao.getInstance();
        // These four visits leave one row. The start page is not recorded, and the three news
        // visits, which share a title or a URL, collapse into a single entry titled 新闻.
        dao.addHistory(visit("首页", "file:///android_asset/page/start.html", 1));
        dao.addHistory(visit("新闻", "https://news.example.com/a", 2));
        dao.addHistory(visit("新闻", "https://news.example.com/b", 3));
        dao.addHistory(visit("其他", "https://news.example.com/a", 4));
        assertEquals(1, dao.queryAll().size());

        for (int i = 0; i < 44; i++) {
            dao.addHistory(visit("page " + i, "https://site" + i + ".example.com/", 100 + i));
        }
        // 1 + 44 = 45 rows split into pages of 40, so page 1 holds 40 and page 2 holds 5. Page
        // numbers start at 1.
        assertEquals(40, dao.getPage(1).size());
        assertEquals(5, dao.getPage(2).size());
        // the page visited again is the newest
        assertEquals("新闻", dao.getPage(1).get(0).getTitle());
        // Of the 44 new rows, the one with the largest createAt (143) comes right after the
        // revisited entry, so paging runs newest first.
        assertEquals("page 43", dao.getPage(1).get(1).getTitle());
    }

    @Test
    public void recentInputsKeepTheNewestFifteen() {
        InputRecentDao dao = InputRecentDao.getInstance();
        for (int i = 0; i < 20; i++) {
            dao.saveInputRecent(new InputRecentItem("word " + i, 1000 + i));
        }
        // Twenty distinct words are saved, then "word 3" again with a later time. The store keeps
        // at most 15, moves the repeated word to the top instead of adding a copy, and getLatest
        // returns that same top entry.
        dao.saveInputRecent(new InputRecentItem("word 3", 5000));
        List<InputRecentItem> items = dao.queryAll();
        assertEquals(15, items.size());
        assertEquals("word 3", items.get(0).content);
        assertEquals("word 3", dao.getLatest().content);
    }

    @Test
    public void recommendTilesStopAtThirty() {
        List<RecommendItem> tiles = new ArrayList<RecommendItem>();
        for (int i = 0; i < 35; i++) {
            RecommendItem item = new RecommendItem();
            item.t = "site " + i;
            item.u = "https://site" + i + ".example.com";
            tiles.add(item);
        }
        RecommendDao dao = RecommendDao.getInstance();
        // 35 tiles are offered and only 30 are kept. Adding a tile whose URL is already stored
        // returns 0. Each stored tile is given a colour from COLORS.
        dao.addRecommends(tiles);
        assertEquals(30, dao.getTop().size());
        assertTrue(dao.hasRecommend("https://site0.example.com"));
        assertEquals(0, dao.addRecommend(tiles.get(0)));
        assertTrue(RecommendDao.COLORS.contains(dao.getTop().get(0).color));
    }

    @Test
    public void userAdRulesAreKeptPerHost() throws Exception {
        final AdBlockDao dao = AdBlockDao.getInstance();
        // cachedItems is filled in the background after getInstance, so the test waits until it is
        // non-null before saving any rules.
        StoreTestSupport.waitFor(() -> dao.cachedItems != null);
        // Both identical rules for a.example.com are kept (count 2). The host summaries group
        // rules by host, giving 2 hosts for 3 rules.
        for (String host : new String[]{"a.example.com", "a.example.com", "b.example.com"}) {
            AdBlockItem item = new AdBlockItem();
            item.setHostName(host);
            item.setEventName("div.ad");
            dao.saveItem(item);
        }
        assertEquals(2, dao.getItemsByHost("a.example.com").size());
        List<AdListItem> hosts = dao.getHostSummaries();
        assertEquals(2, hosts.size());
        // removeByHost clears only the named host; the b.example.com rule stays.
        dao.removeByHost("a.example.com");
        assertEquals(0, dao.getItemsByHost("a.example.com").size());
        assertEquals(1, dao.getItemsByHost("b.example.com").size());
    }

    @Test
    public void fastLinksAreFoundByTitleOrAddress() throws Exception {
        // loadTopWebsites must run first to fill the list that findSuggest searches. A query
        // matches part of an address ("bai") or a title, and no match gives null.
        com.campus.website.nav.NavConfig.loadTopWebsites();
        assertEquals("https://www.baidu.com", SuggestLinkDao.getInstance().findSuggest("bai").url);
        assertEquals("新浪", SuggestLinkDao.getInstance().findSuggest("新浪").title);
        assertNull(SuggestLinkDao.getInstance().findSuggest("nowhere"));
    }
}
