/*
 * Tests the download centre's task list and holds helpers that DownloadFilesTest also uses.
 * openDownloads goes the browser's way: menuOnPage shows MenuPopupDialog over a host with one page
 * tab, the download item's intent builds DownloadActivity, and it waits until the list fragment
 * has its first result. row lays the list out at a fixed size so it has child rows. tap,
 * longPress, choose, confirm and clickText act on rows, popup entries, the latest dialog and text
 * labels. Tests then check the EngineSupport rows, the files in engine.dir and the fragment's
 * state.
 */
package com.campus.activity.download;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.campus.activity.ReNameActivity;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.TabManager;
import com.campus.host.AppHost;
import com.campus.widget.dialog.CustomDialog;
import com.campus.widget.dialog.MenuPopupDialog;


import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download centre's task list, opened from the browser menu, on the real download engine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    /**
     * JUnit makes a new instance per test, so each test has its own EngineSupport.
     */
    @Rule
    public final EngineSupport engine = new EngineSupport();

    /** The browser menu over a page tab, shown in its host, which starts the screen of a tapped item. */
    public static MenuPopupDialog menuOnPage() {
        // A plain FragmentActivity serves as host; one tab is added and switched to so the menu is
        // shown over a page tab.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabManager tabs = TabManager.getInstance(host);
        tabs.addTab("https://www.example.com/");
        tabs.switchToTab(0);
        MenuPopupDialog menu = new MenuPopupDialog();
        menu.show(host, "MenuPopupDialog");
        // Runs the work show queued on the main looper, so the menu's view and activity are set
        // when callers use them.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Menu → downloads, as the browser opens it; waits for the first query to come back. */
    static DownloadActivity openDownloads(EngineSupport engine) throws Exception {
        MenuPopupDialog menu = menuOnPage();
        FragmentActivity host = menu.getActivity();
        // The download item starts DownloadActivity from the host; its intent is then built into
        // the real screen.
        menu.getView().findViewById(R.id.menu_download).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, started).setup().get();
        DownloadListFragment list = listOf(activity);
        // downloads stays null until the fragment's first query returns, so non-null means the
        // list has loaded once.
        engine.waitFor(() -> list.downloads != null);
        return activity;
    }

    static DownloadListFragment listOf(DownloadActivity activity) {
        // Page 0 of the pager is the task list fragment.
        return (DownloadListFragment) activity.getDownloadPagerAdapter().getItem(0);
    }

    /** The row on screen at the position (the sticky list's wrapper view). */
    public static View row(ListView list, int position) {
        // Measures and lays out the list at a fixed 480 by 800 so it has child views; children are
        // indexed from the first visible position, so a position off screen gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static void tap(ListView list, int position) {
        // Passes the position as both position and id.
        list.performItemClick(row(list, position), position, position);
    }

    /** Finger down on the row (below a day header) and a long press there, as the list reports it. */
    public static void longPress(ListView list, int position) {
        View row = row(list, position);
        // Down then cancel at 40 pixels from the left and 10 above the row's bottom: the fragment
        // sees a touch point (see touchY later) but no click, and the point falls below any day
        // header inside the row's wrapper.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, row.getBottom() - 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 40, row.getBottom() - 10, 0));
        // The long press is sent straight to the listener with the laid-out row instead of being
        // waited out.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
    }

    /** Taps the entry of the popup menu that is showing. */
    public static void choose(Activity activity, String entry) {
        // The menu is the latest PopupWindow the application recorded; its content is a
        // LinearLayout whose first child lists the entries.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) ((LinearLayout) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < items.getCount(); i++) {
            // Entries match by equals on adapter items, so the adapter must hold the entry strings
            // themselves.
            if (entry.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no entry has the text.
        throw new AssertionError("no entry " + entry);
    }

    /**
     * Takes the latest dialog; with tick true its checkbox is set before confirm is clicked.
     */
    public static Dialog confirm(boolean tick) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        if (tick) {
            ((CheckBox) dialog.findViewById(R.id.cb_custom_dialog)).setChecked(true);
        }
        dialog.findViewById(R.id.tv_custom_dialog_confirm).performClick();
        // Runs what the confirm click queued, then returns the dialog for more checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void menuOpensListOfTasksUnderTodayWithFreeSpace() throws Exception {
        engine.add("notes.txt", true);
        DownloadActivity activity = openDownloads(engine);
        DownloadListFragment fragment = listOf(activity);
        engine.waitFor(() -> fragment.downloads.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = AppHost.texts(fragment.getView());
        assertTrue(texts.toString(), texts.contains("notes.txt"));
        // A task added during the test is listed under the today header.
        assertTrue(texts.toString(), texts.contains("今天"));
        // The size line starts with the free-space prefix.
        assertTrue(fragment.sizeText.getText().toString().startsWith("可用 "));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        assertTrue(fragment.editButton.isEnabled());
    }

    @Test
    public void tapPausesARunningTaskAndTapResumesIt() throws Exception {
        // A non-zero throttle slows the engine's transfer so the task is still running when
        // tapped.
        engine.throttle = 512;
        int id = engine.add("slow.zip", false);
        DownloadActivity activity = openDownloads(engine);
        DownloadListFragment fragment = listOf(activity);
        ListView list = fragment.listView.getWrappedList();
        // Waits for some bytes to arrive and for the list to hold the task, so the tap hits a
        // running row.
        engine.waitFor(() -> engine.row(id).getCurrentBytes() > 0 && fragment.downloads.size() == 1);

        tap(list, 0);
        // A tap may first ask in a CustomDialog; it is confirmed only if one is showing.
        if (ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()) {
            confirm(false);
        }
        // Both the engine row and the list item must reach status 193 after the first tap.
        engine.waitFor(() -> engine.row(id).getStatus() == 193 && fragment.downloads.get(0).getStatus() == 193);
        long saved = engine.row(id).getCurrentBytes();
        // Some bytes were saved, but fewer than the whole body, so the task stopped partway.
        assertTrue(saved > 0 && saved < engine.body.length);

        // Throttle removed so the resumed transfer finishes; the second tap resumes the same row.
        engine.throttle = 0;
        tap(list, 0);
        // the row says 200 before the slice is merged into the file; the list hears of it after
        engine.waitFor(() -> engine.row(id).getStatus() == 200 && fragment.downloads.get(0).getStatus() == 200);
        // The final file has exactly the body's length, so the resumed part joined the saved
        // bytes.
        assertEquals(engine.body.length, new File(engine.dir, "slow.zip").length());
    }

    @Test
    public void longPressDeleteWithFileRemovesTaskAndFile() throws Exception {
        int id = engine.add("gone.zip", true);
        DownloadActivity activity = openDownloads(engine);
        DownloadListFragment fragment = listOf(activity);
        engine.waitFor(() -> fragment.downloads.size() == 1);
        ListView list = fragment.listView.getWrappedList();

        longPress(list, 0);
        // touchY comes from longPress's down event.
        assertTrue(fragment.touchY > 0);
        choose(activity, "删除");
        // Confirms with the checkbox ticked; the file must then be removed along with the task.
        confirm(true);

        engine.waitFor(() -> engine.row(id) == null);
        assertFalse(new File(engine.dir, "gone.zip").exists());
        // Advances the main looper by 600 ms so delayed work after the delete runs before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(0, fragment.adapter.getCount());
        // With no tasks left, the edit button is disabled.
        assertFalse(fragment.editButton.isEnabled());
    }

    @Test
    public void editModeSelectAllDeletesTasksAndKeepsFiles() throws Exception {
        int first = engine.add("one.zip", true);
        int second = engine.add("two.zip", true);
        DownloadActivity activity = openDownloads(engine);
        DownloadListFragment fragment = listOf(activity);
        engine.waitFor(() -> fragment.downloads.size() == 2);

        // Edit mode swaps the toolbars and keeps delete disabled until something is selected.
        fragment.editButton.performClick();
        assertTrue(fragment.editMode);
        assertEquals(View.VISIBLE, fragment.toolLayout2.getVisibility());
        assertEquals(View.GONE, fragment.toolLayout1.getVisibility());
        assertFalse(fragment.deleteConfirmButton.isEnabled());

        fragment.selectAllButton.performClick();
        assertTrue(fragment.downloads.get(0).isSelected() && fragment.downloads.get(1).isSelected());
        // The select-all button's label changes to its undo text.
        assertEquals("取消全选", fragment.selectAllButton.getText().toString());
        assertTrue(fragment.deleteConfirmButton.isEnabled());

        fragment.deleteConfirmButton.performClick();
        // Confirms unticked; one.zip is checked below to still exist.
        confirm(false);
        engine.waitFor(() -> engine.row(first) == null && engine.row(second) == null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(0, fragment.adapter.getCount());
        assertFalse(fragment.editMode);
        assertEquals(View.VISIBLE, fragment.toolLayout1.getVisibility());
        assertTrue(new File(engine.dir, "one.zip").exists());
    }

    @Test
    public void backLeavesEditModeBeforeClosing() throws Exception {
        engine.add("keep.zip", true);
        DownloadActivity activity = openDownloads(engine);
        DownloadListFragment fragment = listOf(activity);
        engine.waitFor(() -> fragment.downloads.size() == 1);
        fragment.editButton.performClick();
        ListView list = fragment.listView.getWrappedList();
        tap(list, 0);
        assertTrue(fragment.downloads.get(0).isSelected());

        // The first back press only leaves edit mode, clearing the selection and restoring the
        // normal toolbar.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(fragment.editMode);
        assertFalse(fragment.downloads.get(0).isSelected());
        assertEquals(View.VISIBLE, fragment.toolLayout1.getVisibility());

        // The second back press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnFinishedTextOpensItInTheBrowser() throws Exception {
        engine.add("read.txt", true);
        DownloadActivity activity = openDownloads(engine);
        DownloadListFragment fragment = listOf(activity);
        engine.waitFor(() -> fragment.downloads.size() == 1);

        // Tapping a finished text file starts a view intent instead of a pause or resume.
        tap(fragment.listView.getWrappedList(), 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The intent carries the file's path, targets BrowserActivity, must resolve through the
        // package manager, and the download screen finishes.
        assertEquals(Uri.fromFile(new File(engine.dir, "read.txt")).getPath(), started.getData().getPath());
        assertEquals("com.campus.activity.BrowserActivity", started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        assertTrue(activity.isFinishing());
    }

    /** A page's download renamed in the download dialog is listed under the new name. */
    @Test
    public void downloadDialogRenameIsTheNameTheListShows() throws Exception {
        // Grants both storage permissions before the browser is started, so the download path does
        // not depend on asking for them.
        shadowOf(engine.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity browser = AppHost.start();
        // Posts an EventInfo with code 1001 and the page URL on the default EventBus, then idles
        // so the browser's handling of it runs.
        EventBus.getDefault().post(new EventInfo(1001, "https://www.example.com/page", null));
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's web view wraps a platform WebView; getIWebView returns it, so its shadow's
        // download listener can be reached.
        WebView page = (WebView) TabManager.getInstance(browser).getCurrentTab().getWebView().getIWebView();
        // the engine hands the page's download to the browser
        shadowOf(page).getDownloadListener().onDownloadStart(engine.server.url("/report.pdf").toString(),
                "Mozilla/5.0", null, "application/pdf", engine.body.length);
        // Polls until the latest dialog is the download dialog, recognised by its rename button.
        engine.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_download_rename) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the file report.pdf for the given URL.
        assertEquals("report.pdf", ((TextView) dialog.findViewById(R.id.tv_download_file)).getText().toString());

        // The rename button starts ReNameActivity from the browser; after done, the dialog's
        // confirm starts the download.
        dialog.findViewById(R.id.iv_download_rename).performClick();
        ReNameActivity rename = Robolectric.buildActivity(ReNameActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("季度报告.pdf");
        clickText(rename.findViewById(R.id.tbv_rename), "完成");
        dialog.findViewById(R.id.tv_custom_dialog_confirm).performClick();
        File file = new File(engine.dir, "季度报告.pdf");
        // Waits until the whole body has landed under the new name.
        engine.waitFor(() -> file.length() == engine.body.length);

        // Opens a fresh download screen through the menu and checks that its single row shows the
        // new name.
        DownloadListFragment list = listOf(openDownloads(engine));
        engine.waitFor(() -> list.downloads.size() == 1);
        assertTrue(AppHost.texts(row(list.listView.getWrappedList(), 0)).contains("季度报告.pdf"));
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        // Fails with the text as message when nothing shows it.
        View view = find(root, text);
        assertNotNull(text, view);
        // Walks up to the first clickable ancestor and stops at the root when none is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View root, String text) {
        // Depth-first in child order; the first match wins, and null means no view shows the text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
