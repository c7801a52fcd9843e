/*
 * Drives the history and bookmark screens through Robolectric on the app's own BookmarkDao and
 * HistoryDao stores. Each test seeds rows through the helpers, opens HisFavActivity the way the
 * browser menu does, and waits for a fragment's adapter to reach a row count. It then acts on list
 * rows through the DownloadListTest helpers and checks both the views and the stores. URLs handed
 * to the browser are caught on EventBus by an Opened subscriber that lives only between setUp and
 * tearDown. Screens that a screen starts are taken from the shadow's started-intent queue and
 * built by hand, and their results are passed back with receiveResult, so the order of the
 * getNextStartedActivity calls matters.
 */
package com.campus.activity.hisfav;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.campus.activity.BrowserActivity;
import com.campus.activity.download.DownloadListTest;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.HistoryItem;
import com.campus.host.AppHost;
import com.campus.widget.dialog.MenuPopupDialog;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.settings.AppSettings;
import app.database.BookmarkDao;
import app.database.HistoryDao;
import app.database.StoreTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History and bookmarks, opened from the browser menu, on the app's stores. */
@RunWith(RobolectricTestRunner.class)
public class HisFavTest {

    /** The URLs the screens hand to the browser (event 1001). */
    public static class Opened {
        final List<String> urls = new ArrayList<>();

        /**
         * EventBus calls this for every EventInfo posted while the instance is registered; any id
         * other than 1001 is ignored.
         */
        @Subscribe
        public void onEvent(EventInfo info) {
            if (info.getId() == 1001) {
                urls.add(info.getMsg());
            }
        }
    }

    /**
     * One subscriber per test instance, registered in setUp and unregistered in tearDown, so a
     * later test's bus never holds an earlier test's list.
     */
    private final Opened opened = new Opened();
    private BookmarkDao bookmarks;

    @Before
    public void setUp() throws Exception {
        // The shared store singleton: the helpers add through it and the asserts read back from
        // it.
        bookmarks = BookmarkDao.getInstance();
        EventBus.getDefault().register(opened);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(opened);
        // Runs the main-looper tasks the test left queued, so they finish before the next test
        // starts.
        idle();
    }

    private BookmarkItem bookmark(String title, String url) {
        BookmarkItem item = new BookmarkItem();
        item.setTitle(title);
        item.setUrl(url);
        // the store orders by the time of adding: each bookmark gets a later millisecond
        long now = System.currentTimeMillis();
        // Spins until the clock passes now, so three bookmarks added back to back get three
        // distinct times and list newest first as "[丙, 乙, 甲]".
        while (System.currentTimeMillis() == now) {
            Thread.yield();
        }
        bookmarks.add(item);
        // Reads the row back by URL so the returned item carries the id the store gave it; callers
        // compare that id and pass the item to updateItem.
        return bookmarks.findByUrl(url);
    }

    /**
     * setFolder(1) makes the row a folder, and its uuid is the value a bookmark's parent_uuid must
     * match to sit inside it; unlike bookmark, this returns the instance it built rather than a
     * row read back.
     */
    private BookmarkItem folder(String title, long uuid) {
        BookmarkItem item = new BookmarkItem();
        item.setTitle(title);
        item.setFolder(1);
        item.setUuid(uuid);
        bookmarks.add(item);
        return item;
    }

    /**
     * The createAt time passed in decides both the order and the day group the row shows under in
     * the history list.
     */
    private static HistoryItem visit(String title, String url, long time) {
        HistoryItem item = new HistoryItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setCreateAt(time);
        HistoryDao.getInstance().addHistory(item);
        return item;
    }

    /** Menu → history and bookmarks, as the browser opens it. */
    private HisFavActivity open() {
        // menuOnPage gives the browser's popup menu over an open page; clicking its history entry
        // queues the intent, and the activity is built from that same intent so it gets the extras
        // the browser sets.
        MenuPopupDialog menu = DownloadListTest.menuOnPage();
        FragmentActivity host = menu.getActivity();
        menu.getView().findViewById(R.id.menu_hisfav).performClick();
        return Robolectric.buildActivity(HisFavActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BookmarkFragment bookmarksOf(FragmentActivity activity) {
        // get() throws if no BookmarkFragment is attached yet, which ends the test at once.
        return (BookmarkFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookmarkFragment).findFirst().get();
    }

    private static BookmarkFragment loaded(FragmentActivity activity, int rows) throws Exception {
        BookmarkFragment fragment = bookmarksOf(activity);
        // The list loads off the calling thread, so this polls until the adapter holds exactly
        // rows items; rows of 0 waits for an empty list.
        StoreTestSupport.waitFor(() -> fragment.adapter.getCount() == rows);
        return fragment;
    }

    /** The text of the app's toast (ToastUtil). */
    private static String toast() {
        // Reads the text view of the app's own toast layout on the latest toast; tests poll for a
        // toast before calling this where it comes late.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    /**
     * Titles in adapter order, as shown on screen.
     */
    private static List<String> titles(BookmarkFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (BookmarkItem item : fragment.adapter.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void bookmarksListFoldersFirstAndTapOpensTheUrlInTheBrowser() throws Exception {
        bookmark("百度", "https://www.baidu.com/");
        folder("新闻", 777L);
        HisFavActivity activity = open();
        BookmarkFragment fragment = loaded(activity, 2);
        idle();
        // Folders sort ahead of bookmarks, so the folder is row 0 even though it was added after
        // the bookmark.
        assertEquals("新闻", fragment.adapter.getItem(0).getTitle());
        assertTrue(AppHost.texts(fragment.mLvFavority).contains("百度"));
        assertEquals(View.GONE, fragment.mLayoutEmpty.getVisibility());

        // Row 1 is the bookmark; tapping it both posts event 1001 and starts BrowserActivity.
        DownloadListTest.tap(fragment.mLvFavority, 1);
        assertEquals("[https://www.baidu.com/]", opened.urls.toString());
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderTapShowsTheFolderWithItsBookmarks() throws Exception {
        folder("新闻", 777L);
        BookmarkItem inside = bookmark("新浪", "https://www.sina.com.cn/");
        // The bookmark is moved into the folder by matching the folder's uuid 777, so only the
        // folder and the other bookmark stay at the top level.
        inside.setParent_uuid(777L);
        bookmarks.updateItem(inside);
        bookmark("百度", "https://www.baidu.com/");
        HisFavActivity activity = open();
        BookmarkFragment fragment = loaded(activity, 2);

        DownloadListTest.tap(fragment.mLvFavority, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Tapping a folder starts HandleBookmarkActivity, which lists just that folder's contents.
        HandleBookmarkActivity folder = Robolectric.buildActivity(HandleBookmarkActivity.class, intent).setup().get();
        BookmarkFragment inFolder = loaded(folder, 1);
        assertEquals("[新浪]", titles(inFolder).toString());
        assertEquals(View.VISIBLE, inFolder.tbv_bookmark.getVisibility());
        assertTrue(AppHost.texts(inFolder.tbv_bookmark).contains("新闻"));
        // Inside a folder the folder's name shows in the title bar and the bookmark tool row is
        // hidden.
        assertEquals(View.GONE, inFolder.rl_bookmark_tool.getVisibility());
    }

    @Test
    public void addFolderSavesANewNameAndRefusesADuplicate() throws Exception {
        HisFavActivity activity = open();
        // With an empty store the list settles at 0 rows and the empty layout shows.
        BookmarkFragment fragment = loaded(activity, 0);
        assertEquals(View.VISIBLE, fragment.mLayoutEmpty.getVisibility());
        activity.findViewById(R.id.tv_add_folder).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        HandleBookmarkActivity add = Robolectric.buildActivity(HandleBookmarkActivity.class, intent).setup().get();
        TextView save = add.findViewById(R.id.tv_folder_save);
        // Save stays disabled until the name field has text.
        assertFalse(save.isEnabled());
        ((EditText) add.findViewById(R.id.et_add_folder)).setText("工作");
        assertTrue(save.isEnabled());
        save.performClick();
        assertTrue(add.isFinishing());
        // listFolders returns one row besides the folders added, so the new folder is at index 1
        // and size - 1 counts the added folders.
        assertEquals(1, bookmarks.listFolders().size() - 1);
        assertEquals("工作", bookmarks.listFolders().get(1).getTitle());
        loaded(activity, 1);

        // A second add screen is built from the same intent; the same name is refused with a
        // toast, the screen stays open and the folder count stays at 2.
        HandleBookmarkActivity again = Robolectric.buildActivity(HandleBookmarkActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.et_add_folder)).setText("工作");
        again.findViewById(R.id.tv_folder_save).performClick();
        assertEquals("该文件夹已存在", toast());
        assertFalse(again.isFinishing());
        assertEquals(2, bookmarks.listFolders().size());
    }

    @Test
    public void editRenamesAndMovesABookmarkIntoAFolder() throws Exception {
        folder("新闻", 777L);
        BookmarkItem item = bookmark("百度", "https://www.baidu.com/");
        HisFavActivity activity = open();
        BookmarkFragment fragment = loaded(activity, 2);
        // Row 1 is the bookmark, since the folder sorts first at row 0.
        DownloadListTest.longPress(fragment.mLvFavority, 1);
        DownloadListTest.choose(activity, "编辑");
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        EditBookmarActivity edit = Robolectric.buildActivity(EditBookmarActivity.class, editIntent).setup().get();
        assertEquals("百度", edit.et_favorite_title.getText().toString());

        // Clearing the title makes save refuse with a toast and keep the screen open.
        edit.iv_title_close.performClick();
        DownloadListTest.clickText(edit.tbv_edit_favorite, "保存");
        assertEquals("标题和网址不能为空", toast());
        assertFalse(edit.isFinishing());

        // The location row starts the folder picker; its list holds the same two rows as
        // listFolders, and row 1 is the folder 新闻.
        edit.findViewById(R.id.rl_edit_location).performClick();
        Intent pickIntent = shadowOf(edit).getNextStartedActivity();
        HandleBookmarkActivity pick = Robolectric.buildActivity(HandleBookmarkActivity.class, pickIntent).setup().get();
        ListView folders = pick.findViewById(R.id.lv_bookmark_folder);
        StoreTestSupport.waitFor(() -> folders.getCount() == 2);
        DownloadListTest.tap(folders, 1);
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver results by itself, so the picker's code and intent are
        // handed to the edit screen here.
        shadowOf(edit).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("新闻", edit.tv_bookmark_path.getText().toString());

        edit.et_favorite_title.setText("百度一下");
        DownloadListTest.clickText(edit.tbv_edit_favorite, "保存");
        assertTrue(edit.isFinishing());
        BookmarkItem stored = bookmarks.findByUrl("https://www.baidu.com/");
        assertEquals("百度一下", stored.getTitle());
        assertEquals(777L, stored.getParent_uuid());
        // Handing the edit result to the list screen makes it reload; the bookmark has left the
        // top level, so one row, the folder, stays.
        shadowOf(activity).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        loaded(activity, 1);
        assertEquals("[新闻]", titles(fragment).toString());
        // Same id as before, so the edit updated the existing row instead of adding a new one.
        assertEquals(item.getId(), bookmarks.listByParentUuid(777L).get(0).getId());

        // a folder has no URL: its name alone is edited and saved
        DownloadListTest.longPress(fragment.mLvFavority, 0);
        DownloadListTest.choose(activity, "编辑");
        EditBookmarActivity folder = Robolectric.buildActivity(EditBookmarActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        folder.et_favorite_title.setText("要闻");
        folder.et_favorite_url.setText("https://www.example.com/");
        DownloadListTest.clickText(folder.tbv_edit_favorite, "保存");
        assertTrue(folder.isFinishing());
        assertEquals("要闻", bookmarks.listFolders().get(1).getTitle());
        // the URL typed is not saved onto the folder: the open page's star stays off
        MenuPopupDialog menu = DownloadListTest.menuOnPage();
        assertEquals("加入书签", ((TextView) menu.getView().findViewById(R.id.tv_menu_add_bookmark)).getText().toString());
    }

    @Test
    public void longPressDeleteAndPinChangeTheStore() throws Exception {
        bookmark("甲", "https://a.example.com/");
        bookmark("乙", "https://b.example.com/");
        bookmark("丙", "https://c.example.com/");
        HisFavActivity activity = open();
        BookmarkFragment fragment = loaded(activity, 3);
        assertEquals("[丙, 乙, 甲]", titles(fragment).toString());

        // Row 2 is 甲, the oldest; pinning sets its top flag to 1, and the reloaded list puts it
        // first as [甲, 丙, 乙].
        DownloadListTest.longPress(fragment.mLvFavority, 2);
        DownloadListTest.choose(activity, "置顶");
        assertEquals(1, bookmarks.findByUrl("https://a.example.com/").getTop());
        StoreTestSupport.waitFor(() -> "甲".equals(fragment.adapter.getItem(0).getTitle()));

        // After the pin, row 1 is 丙, so deleting it removes the c URL and leaves [甲, 乙].
        DownloadListTest.longPress(fragment.mLvFavority, 1);
        DownloadListTest.choose(activity, "删除");
        DownloadListTest.confirm(false);
        assertNull(bookmarks.findByUrl("https://c.example.com/"));
        loaded(activity, 2);
        assertEquals("[甲, 乙]", titles(fragment).toString());
    }

    @Test
    public void moreEntersEditModeAndDeletesTheTickedBookmarks() throws Exception {
        bookmark("甲", "https://a.example.com/");
        bookmark("乙", "https://b.example.com/");
        bookmark("丙", "https://c.example.com/");
        HisFavActivity activity = open();
        BookmarkFragment fragment = loaded(activity, 3);

        // The 更多 entry switches the adapter to edit mode; the long-pressed row 0 (丙) becomes
        // ticked as well, as the later asserts show.
        DownloadListTest.longPress(fragment.mLvFavority, 0);
        DownloadListTest.choose(activity, "更多");
        idle();
        assertTrue(fragment.adapter.isEditMode());
        assertEquals(View.VISIBLE, fragment.ll_delete_tool.getVisibility());
        // In edit mode a tap ticks the row's checkbox instead of opening it.
        DownloadListTest.tap(fragment.mLvFavority, 2);
        assertTrue(((CheckBox) DownloadListTest.row(fragment.mLvFavority, 2).findViewById(R.id.delcheckbox)).isChecked());

        fragment.ll_delete_tool.performClick();
        DownloadListTest.confirm(false);
        // Both the long-pressed row (丙) and the tapped row (甲) were deleted; only 乙 remains, and
        // the screen leaves edit mode but stays open.
        assertNull(bookmarks.findByUrl("https://c.example.com/"));
        assertNull(bookmarks.findByUrl("https://a.example.com/"));
        assertNotNull(bookmarks.findByUrl("https://b.example.com/"));
        assertFalse(fragment.adapter.isEditMode());
        assertEquals(View.GONE, fragment.ll_delete_tool.getVisibility());
        assertFalse(activity.isFinishing());
        loaded(activity, 1);
    }

    @Test
    public void syncRowSyncsTheBookmarksOfTheSignedInUser() throws Exception {
        // The sync row reads the user name from the stored user info and shows it after a slash,
        // as "/小明".
        AppSettings.saveUserInfo("{\"userName\":\"小明\"}");
        AppSettings.saveUserId("user-9");
        bookmark("百度", "https://www.baidu.com/");
        HisFavActivity activity = open();
        BookmarkFragment fragment = loaded(activity, 1);
        assertEquals("/小明", fragment.tvSyncUser.getText().toString());

        // Syncing reports back with a toast; the poll waits until the success text is the latest
        // toast.
        fragment.layoutSyncUser.performClick();
        StoreTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "同步成功".equals(toast()));
        final List<AVObject> records = new ArrayList<>();
        // Queries the CUserDb cloud class by user id; the callback fills records, and exactly one
        // record is expected for this user.
        new AVQuery<AVObject>("CUserDb").whereEqualTo("userid", "user-9").findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                records.addAll(list);
            }
        });
        StoreTestSupport.waitFor(() -> records.size() == 1);
        // The sync leaves the local list as it was, with one row.
        assertEquals(1, fragment.adapter.getCount());
    }

    private HistoryFragment history(HisFavActivity activity, int rows) throws Exception {
        // Page 1 of the pager is the history tab; idling lets its fragment attach before it is
        // looked up.
        activity.mViewPager.setCurrentItem(1);
        idle();
        HistoryFragment fragment = (HistoryFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryFragment).findFirst().get();
        StoreTestSupport.waitFor(() -> fragment.adapter.getCount() == rows);
        return fragment;
    }

    @Test
    public void historyShowsTodayAndTapOpensTheUrlInTheBrowser() throws Exception {
        // Two days back puts this entry outside today's group, so the list gets a 今天 heading only
        // for the newer one.
        visit("昨天的页", "https://old.example.com/", System.currentTimeMillis() - 2 * 86400000L);
        visit("新闻", "https://news.example.com/", System.currentTimeMillis());
        HisFavActivity activity = open();
        HistoryFragment fragment = history(activity, 2);
        idle();
        List<String> texts = AppHost.texts(fragment.lv_history);
        assertTrue(texts.toString(), texts.contains("今天"));
        assertEquals("新闻", fragment.adapter.getItem(0).getTitle());

        // lv_history wraps a ListView, and taps must go to the wrapped list.
        DownloadListTest.tap(fragment.lv_history.getWrappedList(), 0);
        assertEquals("[https://news.example.com/]", opened.urls.toString());
        // Unlike a bookmark tap, a history tap finishes this screen after posting the URL.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyLongPressDeleteRemovesTheEntryForGood() throws Exception {
        visit("甲", "https://a.example.com/", System.currentTimeMillis() - 1000);
        visit("乙", "https://b.example.com/", System.currentTimeMillis());
        HisFavActivity activity = open();
        HistoryFragment fragment = history(activity, 2);

        DownloadListTest.longPress(fragment.lv_history.getWrappedList(), 0);
        DownloadListTest.choose(activity, "删除");
        // Row 0 is 乙, the newer entry; deleting it leaves 甲 in both the adapter and the store's
        // first page.
        assertEquals(1, fragment.adapter.getCount());
        assertEquals(1, HistoryDao.getInstance().getPage(1).size());
        assertEquals("甲", HistoryDao.getInstance().getPage(1).get(0).getTitle());

        // A freshly opened screen also loads one row, so the delete reached the store and not just
        // the adapter.
        history(open(), 1);
    }

    @Test
    public void clearEmptiesTheHistory() throws Exception {
        visit("甲", "https://a.example.com/", System.currentTimeMillis());
        HisFavActivity activity = open();
        HistoryFragment fragment = history(activity, 1);
        activity.findViewById(R.id.tv_history_clear).performClick();
        DownloadListTest.confirm(false);
        assertEquals(0, fragment.adapter.getCount());
        assertEquals(View.VISIBLE, fragment.mLayoutEmpty.getVisibility());
        assertTrue(HistoryDao.getInstance().getPage(1).isEmpty());
    }

    @Test
    public void historyLoadsTheNextPageWhenTheLastRowShows() throws Exception {
        long now = System.currentTimeMillis();
        // 45 visits one second apart, 页0 newest and 页44 oldest.
        for (int i = 0; i < 45; i++) {
            visit("页" + i, "https://example.com/" + i, now - i * 1000L);
        }
        HisFavActivity activity = open();
        // The first page holds 40 rows, so five visits wait for the next page.
        HistoryFragment fragment = history(activity, 40);
        ListView list = fragment.lv_history.getWrappedList();
        // Asking the adapter for row 39, the last one loaded, makes it load the next page,
        // bringing the count to 45 with 页44 last.
        list.getAdapter().getView(39, null, list);
        StoreTestSupport.waitFor(() -> fragment.adapter.getCount() == 45);
        assertEquals("页44", fragment.adapter.getItem(44).getTitle());
    }
}
