/*
 * Drives the download screens against EngineSupport, a JUnit rule whose add takes a file name and
 * returns a task id, and whose waitFor, row and dir let a test poll until the engine and the
 * screens agree. Each test seeds tasks and opens the downloads through DownloadListTest's helpers,
 * which follow the browser menu. It then moves on to the files tab's tiles, the list of one type,
 * file detail, rename or the settings screen. Robolectric builds each screen from the intent the
 * screen before it started. Assertions check both what the screens show and the task rows and
 * files under engine.dir.
 */
package com.campus.activity.download;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.campus.activity.ReNameActivity;
import com.campus.base.R;
import com.campus.host.AppHost;
import com.suke.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.common.settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The downloaded-files tab, the list of one type, file detail with rename, and the download
 * settings with the save-path chooser, on the real download engine.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFilesTest {

    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own
     * EngineSupport rule.
     */
    @Rule
    public final EngineSupport engine = new EngineSupport();

    /** Opens the downloads, swipes to the files tab and taps the tile; returns the intent sent. */
    private Intent tapTile(DownloadActivity activity, int tile) {
        // Page 1 of the pager is the files tab; page 0 is the task list that
        // DownloadListTest.listOf reads.
        activity.viewPager.setCurrentItem(1);
        // Runs what the page switch queued on the main looper, so the files fragment's view is
        // there to search.
        shadowOf(Looper.getMainLooper()).idle();
        // The type tiles and their counters live in the files fragment's head view.
        View head = activity.getDownloadPagerAdapter().getItem(1).getView().findViewById(R.id.download_head_view);
        head.findViewById(tile).performClick();
        // Null if the tile started nothing; callers then fail as soon as they read the intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void filesTabCountsFinishedTasksByTypeAndOpensTheVideoList() throws Exception {
        // One video, one text and one archive, so each of those counters should read one and the
        // APK counter zero.
        engine.add("clip.mp4", true);
        engine.add("notes.txt", true);
        engine.add("pack.zip", true);
        DownloadActivity activity = DownloadListTest.openDownloads(engine);
        // Waits until the task list holds all three tasks before the files tab is opened and
        // counted.
        engine.waitFor(() -> DownloadListTest.listOf(activity).downloads.size() == 3);

        // The tap also starts the video list; the counters are read from the same head view
        // afterwards.
        Intent started = tapTile(activity, R.id.layout_download_file_video);
        View head = activity.getDownloadPagerAdapter().getItem(1).getView();
        // Each counter shows the number, a space, then 个.
        assertEquals("1 个", ((TextView) head.findViewById(R.id.tv_download_video_num)).getText().toString());
        assertEquals("1 个", ((TextView) head.findViewById(R.id.tv_download_text_num)).getText().toString());
        assertEquals("1 个", ((TextView) head.findViewById(R.id.tv_download_rar_num)).getText().toString());
        assertEquals("0 个", ((TextView) head.findViewById(R.id.tv_download_apk_num)).getText().toString());

        // The list screen is built from the started intent, so the type the tile chose reaches it
        // only through that intent; its title and the one video's name must then show.
        assertEquals(DownloadListFileActivity.class.getName(), started.getComponent().getClassName());
        DownloadListFileActivity list = Robolectric.buildActivity(DownloadListFileActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("视频"));
        assertTrue(AppHost.texts(list.listView).contains("clip.mp4"));
    }

    @Test
    public void listOfOneTypeDeletesOnlyTheTickedFile() throws Exception {
        // Two archives, so both land in the archive list; the ids tell them apart once the list's
        // own order is known.
        int keep = engine.add("a.zip", true);
        int drop = engine.add("b.zip", true);
        DownloadActivity downloads = DownloadListTest.openDownloads(engine);
        engine.waitFor(() -> DownloadListTest.listOf(downloads).downloads.size() == 2);
        Intent started = tapTile(downloads, R.id.layout_download_file_rar);
        DownloadListFileActivity activity = Robolectric.buildActivity(DownloadListFileActivity.class, started).setup().get();
        ListView list = activity.listView;
        // The list's order is not fixed by the order of add, so the row of the task to delete is
        // found by comparing ids.
        int dropAt = activity.downloadList.get(0).getId() == drop ? 0 : 1;

        // The toolbar's more button enters edit mode, which brings up the bottom bar with the
        // delete action.
        activity.toolBarMore.performClick();
        assertTrue(activity.editMode);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        // In edit mode a tap ticks the row; both the item's selected flag and the row's image view
        // must show it, and the other row must stay unticked.
        DownloadListTest.tap(list, dropAt);
        assertTrue(activity.downloadList.get(dropAt).isSelected());
        assertTrue(DownloadListTest.row(list, dropAt).findViewById(R.id.iv_download_list_item).isSelected());
        assertFalse(DownloadListTest.row(list, 1 - dropAt).findViewById(R.id.iv_download_list_item).isSelected());

        activity.confirmDeleteView.performClick();
        // Confirms with the dialog's checkbox left unticked.
        DownloadListTest.confirm(false);
        engine.waitFor(() -> engine.row(drop) == null);
        // Only the ticked task's file is gone; the other file stays and keep's row still reads
        // status 200.
        assertFalse(new File(engine.dir, "b.zip").exists());
        assertTrue(new File(engine.dir, "a.zip").exists());
        assertEquals(200, engine.row(keep).getStatus());
        // Advances the main looper by 600 ms so delayed work after the delete runs before the
        // adapter count and edit mode are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, activity.adapter.getCount());
        assertFalse(activity.editMode);
    }

    @Test
    public void detailShowsTheFileAndRenameRenamesTaskAndFile() throws Exception {
        int id = engine.add("old.zip", true);
        DownloadActivity downloads = DownloadListTest.openDownloads(engine);
        DownloadListFragment fragment = DownloadListTest.listOf(downloads);
        engine.waitFor(() -> fragment.downloads.size() == 1);
        // Long-presses the only row of the task list; its popup menu then offers the detail entry,
        // which starts FileDetailActivity.
        DownloadListTest.longPress(fragment.listView.getWrappedList(), 0);
        DownloadListTest.choose(downloads, "详情");
        Intent detailIntent = shadowOf(downloads).getNextStartedActivity();
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, detailIntent).setup().get();
        assertEquals("old.zip", detail.nameText.getText().toString());
        // The path text is the download folder with a trailing slash, without the file name.
        assertEquals(engine.dir.getPath() + "/", detail.pathText.getText().toString());
        // The size only has to be non-empty, since its formatting is not pinned here.
        assertFalse(detail.sizeText.getText().toString().isEmpty());

        detail.findViewById(R.id.tv_file_rename).performClick();
        Intent renameIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReNameActivity.class.getName(), renameIntent.getComponent().getClassName());
        // The rename screen gets from=3 from the detail screen; the test pins that extra.
        assertEquals(3, renameIntent.getIntExtra("from", 0));
        ReNameActivity rename = Robolectric.buildActivity(ReNameActivity.class, renameIntent).setup().get();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("new.zip");
        // The done button is found by its text inside the rename toolbar and clicked through its
        // nearest clickable parent.
        DownloadListTest.clickText(rename.findViewById(R.id.tbv_rename), "完成");

        // The rename reaches the engine row asynchronously, so the row's title is polled before
        // the files are checked.
        engine.waitFor(() -> "new.zip".equals(engine.row(id).getTitle()));
        assertTrue(new File(engine.dir, "new.zip").exists());
        assertFalse(new File(engine.dir, "old.zip").exists());
        // The detail screen, built earlier and not destroyed, must show the new name too.
        assertEquals("new.zip", detail.nameText.getText().toString());
        // The task list's copy of the task gets the new title on its own schedule, so it has a
        // wait of its own.
        engine.waitFor(() -> "new.zip".equals(fragment.downloads.get(0).getTitle()));
    }

    @Test
    public void listOfOneTypeShowsAndOpensTheRenamedFile() throws Exception {
        engine.add("notes.txt", true);
        DownloadActivity downloads = DownloadListTest.openDownloads(engine);
        engine.waitFor(() -> DownloadListTest.listOf(downloads).downloads.size() == 1);
        // The new name has a space and non-ASCII letters, so the path checked below must carry
        // both unchanged.
        DownloadListFileActivity activity = renameFirstOfType(downloads, R.id.layout_download_file_text, "读书 笔记.txt");

        // Tapping a file in the list of one type starts an activity to open it; that intent's data
        // path must be the renamed file.
        DownloadListTest.tap(activity.listView, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(new File(engine.dir, "读书 笔记.txt").getPath(), open.getData().getPath());
        DownloadListFragment fragment = DownloadListTest.listOf(downloads);
        engine.waitFor(() -> "读书 笔记.txt".equals(fragment.downloads.get(0).getTitle()));
        // Opening the same file from the task list must give the same data URI as from the list of
        // one type.
        DownloadListTest.tap(fragment.listView.getWrappedList(), 0);
        assertEquals(open.getData(), shadowOf(downloads).getNextStartedActivity().getData());
    }

    /** Opens the list of one type from its tile and renames its first file there. */
    private DownloadListFileActivity renameFirstOfType(DownloadActivity downloads, int tile, String name) throws Exception {
        // Opens the tile's list, then long-presses its first row so the rename entry can start
        // ReNameActivity.
        Intent started = tapTile(downloads, tile);
        DownloadListFileActivity activity = Robolectric.buildActivity(DownloadListFileActivity.class, started).setup().get();
        DownloadListTest.longPress(activity.listView, 0);
        DownloadListTest.choose(activity, "重命名");
        ReNameActivity rename = Robolectric.buildActivity(ReNameActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.et_rename)).setText(name);
        DownloadListTest.clickText(rename.findViewById(R.id.tbv_rename), "完成");
        // Waits until the list's first row shows the new name, so callers get the list after its
        // refresh.
        engine.waitFor(() -> AppHost.texts(DownloadListTest.row(activity.listView, 0)).contains(name));
        return activity;
    }

    /** After a rename the list of one type keeps its own entries: a delete cancelled there chooses nothing elsewhere. */
    @Test
    public void listOfOneTypeKeepsItsOwnEntriesAfterARename() throws Exception {
        // One video and one text file; only the video ends up in the video list.
        int talk = engine.add("talk.mp4", true);
        int notes = engine.add("notes.txt", true);
        DownloadActivity downloads = DownloadListTest.openDownloads(engine);
        DownloadListFragment fragment = DownloadListTest.listOf(downloads);
        engine.waitFor(() -> fragment.downloads.size() == 2);
        // Renames talk.mp4 to lecture.mp4 inside the video list.
        DownloadListFileActivity activity = renameFirstOfType(downloads, R.id.layout_download_file_video, "lecture.mp4");

        // A delete started from the video list, then cancelled with the dialog's cancel button.
        DownloadListTest.longPress(activity.listView, 0);
        DownloadListTest.choose(activity, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_cancel).performClick();
        // Finds the notes task's row by id, since the task list's order may differ from the add
        // order.
        int notesAt = fragment.downloads.get(0).getId() == notes ? 0 : 1;
        // Deletes notes from the task list; the wait and assert below check that notes is gone and
        // talk's row, touched by the cancelled delete, still exists.
        DownloadListTest.longPress(fragment.listView.getWrappedList(), notesAt);
        DownloadListTest.choose(downloads, "删除");
        DownloadListTest.confirm(false);
        engine.waitFor(() -> engine.row(notes) == null);
        assertNotNull(engine.row(talk));
    }

    @Test
    public void settingsToggleDeletePackageAndChooseTheSavePath() throws Exception {
        // The controller is kept so the screen can be paused and resumed later to read the path
        // again.
        ActivityController<DownloadConfigActivity> screen = Robolectric.buildActivity(DownloadConfigActivity.class).setup();
        DownloadConfigActivity config = screen.get();
        // The click flips the setting whatever its start value, so the result is compared with the
        // value read before.
        boolean before = AppSettings.isDeletePackageEnabled();
        config.findViewById(R.id.layout_delete_package).performClick();
        assertEquals(!before, AppSettings.isDeletePackageEnabled());
        // Gives the switch a second of main-looper time before its checked state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(!before, ((SwitchButton) config.findViewById(R.id.sb_delete_package)).isChecked());
        // The current path shown at first contains the engine's download folder.
        assertTrue(((TextView) config.findViewById(R.id.tv_current_path)).getText().toString().contains(engine.dir.getPath()));

        // The folder is made in Robolectric's external storage; mkdirs returns false when it
        // already exists, so isDirectory also accepts that case.
        File target = new File(android.os.Environment.getExternalStorageDirectory(), "MyDownloads");
        assertTrue(target.mkdirs() || target.isDirectory());
        config.findViewById(R.id.layout_download_config).performClick();
        Intent chooser = shadowOf(config).getNextStartedActivity();
        SelectFileActivity select = Robolectric.buildActivity(SelectFileActivity.class, chooser).setup().get();
        ListView folders = select.findViewById(R.id.lv_filepath);
        // Finds the folder's position in the chooser by name; -1 means it is not listed.
        int at = -1;
        for (int i = 0; i < folders.getCount(); i++) {
            if (((File) folders.getAdapter().getItem(i)).getName().equals("MyDownloads")) {
                at = i;
            }
        }
        assertTrue("folder listed", at >= 0);
        // Clicks the folder's row by position, with the position also used as id.
        folders.performItemClick(null, at, at);
        View save = select.findViewById(R.id.tv_save_path);
        // Once a folder is chosen, the save button's parent must be visible.
        assertEquals(View.VISIBLE, ((ViewGroup) save.getParent()).getVisibility());
        save.performClick();
        // Saving finishes the chooser and stores the folder's absolute path in the settings.
        assertTrue(select.isFinishing());
        assertEquals(target.getAbsolutePath(), AppSettings.getDownloadPath());

        // Pause then resume makes the settings screen show the path again, which must now contain
        // the chosen folder.
        screen.pause().resume();
        assertTrue(((TextView) config.findViewById(R.id.tv_current_path)).getText().toString()
                .contains(target.getAbsolutePath()));
    }

    @Test
    public void otherAppSwitchShowsOnlyWithADownloadAppInstalled() {
        // With no such package installed the other-app switch is hidden.
        DownloadConfigActivity without = Robolectric.buildActivity(DownloadConfigActivity.class).setup().get();
        assertEquals(View.GONE, without.findViewById(R.id.sb_download_other).getVisibility());

        // Installs a package with this name in the shadow package manager; only a screen built
        // after the install is checked for the switch.
        PackageInfo adm = new PackageInfo();
        adm.packageName = "com.dv.adm";
        adm.applicationInfo = new ApplicationInfo();
        adm.applicationInfo.packageName = "com.dv.adm";
        shadowOf(engine.app.getPackageManager()).installPackage(adm);
        DownloadConfigActivity with = Robolectric.buildActivity(DownloadConfigActivity.class).setup().get();
        assertEquals(View.VISIBLE, with.findViewById(R.id.sb_download_other).getVisibility());
        boolean before = AppSettings.isDownloadOtherEnabled();
        with.findViewById(R.id.layout_download_other).performClick();
        // The row's click flips the setting, compared with the value read just before.
        assertEquals(!before, AppSettings.isDownloadOtherEnabled());
    }
}
