/*
 * Runs the picture, offline page, scan result and rename screens under Robolectric. Each test
 * drives a screen with clicks and dialog confirms, then checks files on disk, returned results,
 * toasts and EventBus events. Background loads deliver on the main looper, so the helpers idle
 * that looper 500 ms at a time, and waitFor polls until a condition holds or about two seconds
 * pass. Test files are small real PNGs with set modification times, so the order the screens list
 * them in is predictable.
 */
package com.campus.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.util.FileUtils;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadService;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens started from the menu, the downloads and the scanner: pictures, offline pages, rename, scan text. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesJobsTest {

    /**
     * Filled by onEvent only while this test object is registered with EventBus.
     */
    private final List<EventInfo> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventInfo info) {
        events.add(info);
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs everything that falls due, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets background loads (AsyncTask, executors) finish and deliver on the main looper. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of a 10 ms sleep plus an idle. The final assert reports a timeout if
        // the condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.call());
    }

    private static String toastText() {
        // The app's toasts use a custom view, so the text is read from its tv_custom_toast child.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    private static void confirmDialog() {
        // Confirms whichever dialog was shown last, then idles so the confirmed action runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_confirm).performClick();
        idle();
    }

    private static File picture(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4x4 PNG that the screens can decode. The offline page test uses it for
            // its .mht and .txt files too.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The step must succeed, because the expected list order comes from these times.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void scanTextResultShowsTheTextAndCopiesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeResultActiity.class).putExtra("result", "hello");
        BarcodeResultActiity activity = Robolectric.buildActivity(BarcodeResultActiity.class, intent).setup().get();
        assertEquals("hello", ((TextView) activity.findViewById(R.id.tv_capture_result)).getText().toString());

        // Copy puts the text on the clipboard and shows the copy-success toast.
        activity.findViewById(R.id.tv_capture_copy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.msg_copy_success), toastText());
    }

    @Test
    public void myPicturesOpenInTheViewerAndPicturesDeletedThereLeaveTheGrid() throws Exception {
        File dir = new File(FileUtils.getMinePicDirectory());
        File older = picture(dir, "a.png", 1_000_000_000L);
        File newer = picture(dir, "b.png", 2_000_000_000L);
        final MinePicActivity pictures = Robolectric.buildActivity(MinePicActivity.class).setup().get();
        // The grid's adapter is set only after the background listing finishes.
        waitFor(() -> pictures.mGridView.getAdapter() != null);
        assertEquals(2, pictures.mGridView.getAdapter().getCount());

        // Position 1 holds the older picture, so the grid lists newest first. The click opens the
        // viewer for a result with request code PIC_DELETE and the picture's path in imageURL.
        pictures.mGridView.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult open = shadowOf(pictures).getNextStartedActivityForResult();
        assertEquals(MinePicActivity.PIC_DELETE, open.requestCode);
        assertEquals(older.getAbsolutePath(), open.intent.getStringExtra("imageURL"));

        // The viewer is started with the captured intent. Its counter 2/2 shows it opened on the
        // second of two pictures, with delete shown and save hidden for local pictures.
        PicBrowserActivity viewer = Robolectric.buildActivity(PicBrowserActivity.class, open.intent).setup().get();
        TextView counter = (TextView) viewer.findViewById(R.id.image_detail_currentpage);
        assertEquals("2/2", counter.getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_save).getVisibility());

        // After the confirm dialog, only the shown file is deleted and the counter drops to 1/1.
        viewer.findViewById(R.id.btn_delete).performClick();
        confirmDialog();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals("1/1", counter.getText().toString());

        // Back finishes the viewer with result code 1202. Passing that result to the grid makes it
        // drop the deleted picture.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        Intent result = shadowOf(viewer).getResultIntent();
        assertEquals(1202, shadowOf(viewer).getResultCode());
        shadowOf(pictures).receiveResult(open.intent, shadowOf(viewer).getResultCode(), result);
        assertEquals(1, pictures.mGridView.getAdapter().getCount());
    }

    @Test
    public void webPictureIsSavedIntoMyPictures() throws Exception {
        MockWebServer server = new MockWebServer();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Every request gets the same PNG bytes.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(body));
            }
        });
        server.start();
        String url = server.url("/cat.png").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicBrowserActivity.class)
                .putExtra("imageURL", url).putExtra("imgSource", PicBrowserActivity.WEB_PIC);
        PicBrowserActivity viewer = Robolectric.buildActivity(PicBrowserActivity.class, intent).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.image_detail_currentpage)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_delete).getVisibility());

        viewer.findViewById(R.id.btn_save).performClick();
        final File saved = new File(FileUtils.getMinePicDirectory(), "cat.png");
        // The server must stay up until the save toast appears, because the download runs in the
        // background. The finally block shuts it down even if waitFor times out.
        try {
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            server.shutdown();
        }
        assertEquals(viewer.getString(R.string.msg_save_success), toastText());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void myPicturesSelectModeDeletesTheSelectedPictures() throws Exception {
        File dir = new File(FileUtils.getMinePicDirectory());
        File first = picture(dir, "a.png", 1_000_000_000L);
        File second = picture(dir, "b.png", 2_000_000_000L);
        final MinePicActivity pictures = Robolectric.buildActivity(MinePicActivity.class).setup().get();
        waitFor(() -> pictures.mGridView.getAdapter() != null);

        AdapterView.OnItemLongClickListener longPress = pictures.mGridView.getOnItemLongClickListener();
        // A long press at position 0 enters select mode, showing the tool bar and select-all. It
        // also selects that position, the newest picture b.png, which the delete below removes.
        longPress.onItemLongClick(pictures.mGridView, null, 0, 0);
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.rlayout_tool).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.tv_selectall).getVisibility());

        // Delete asks for confirmation. After the confirm only the selected file goes, the grid
        // shrinks to 1, select mode ends and the screen stays open.
        pictures.findViewById(R.id.tv_mypic_delete).performClick();
        idle();
        confirmDialog();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, pictures.mGridView.getAdapter().getCount());
        assertEquals(View.GONE, pictures.findViewById(R.id.rlayout_tool).getVisibility());
        assertFalse(pictures.isFinishing());
    }

    @Test
    public void offlinePagesListNewestFirstOpenInTheBrowserAndDelete() throws Exception {
        File dir = new File(FileUtils.getPageDirectory());
        File old = picture(dir, "old.mht", 1_000_000_000L);
        File recent = picture(dir, "recent.mht", 2_000_000_000L);
        // Only .mht files are listed. other.txt is the newest file but is left out, so the count
        // is 2 with recent.mht first.
        picture(dir, "other.txt", 3_000_000_000L);
        // Registered before the screen starts so the event posted when a page opens reaches
        // onEvent.
        EventBus.getDefault().register(this);
        final OfflinePageActivity pages = Robolectric.buildActivity(OfflinePageActivity.class).setup().get();
        waitFor(() -> pages.adapter.getCount() > 0);
        assertEquals(2, pages.adapter.getCount());
        assertEquals(recent, pages.adapter.getItem(0).file);

        android.widget.ListView list = (android.widget.ListView) pages.findViewById(R.id.lv_offline_page);
        // A long press on row 1, old.mht, selects it and shows the delete icon in the action bar.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(View.VISIBLE, pages.findViewById(R.id.iv_actionbar_moveImage).getVisibility());
        pages.findViewById(R.id.iv_actionbar_moveImage).performClick();
        idle();
        confirmDialog();
        assertFalse(old.exists());
        assertEquals(1, pages.adapter.getCount());
        assertEquals(View.GONE, pages.findViewById(R.id.iv_actionbar_moveImage).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(pages).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.fromFile(recent).toString(), open.getStringExtra("url"));
        assertEquals(Uri.fromFile(recent).toString(), events.get(events.size() - 1).getMsg());
        assertTrue(pages.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void offlinePagesShowTheEmptyViewWithoutPages() throws Exception {
        final OfflinePageActivity pages = Robolectric.buildActivity(OfflinePageActivity.class).setup().get();
        // With no .mht pages, the empty layout is shown and the list is hidden.
        waitFor(() -> pages.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pages.findViewById(R.id.lv_offline_page).getVisibility());
    }

    private static ReNameActivity rename(Intent intent) {
        // Sets the component on the given intent, so callers only supply the extras.
        ReNameActivity activity = Robolectric.buildActivity(ReNameActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ReNameActivity.class)).setup().get();
        idle();
        return activity;
    }

    /** Taps the title bar's confirm button, as a person does. */
    private static void confirmRename(ReNameActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.et_rename)).setText(name);
        // The title bar's confirm button is found as the last touchable child that has a click
        // listener. If there is none, done stays null and the click throws.
        View done = null;
        for (View view : activity.findViewById(R.id.tbv_rename).getTouchables()) {
            if (view.hasOnClickListeners()) {
                done = view;
            }
        }
        done.performClick();
        idle();
    }

    @Test
    public void renameHandsTheNameBackToItsCaller() {
        ReNameActivity user = rename(new Intent().putExtra("name", "老名字").putExtra("from", ReNameActivity.USERNAME));
        assertEquals("老名字", ((EditText) user.findViewById(R.id.et_rename)).getText().toString());
        // A whitespace-only name is rejected with a toast and the screen stays open.
        confirmRename(user, "   ");
        assertFalse(user.isFinishing());
        assertEquals("名称不能为空.", toastText());
        // For USERNAME, the screen returns RESULT_OK with the new name in "name".
        confirmRename(user, "新名字");
        assertTrue(user.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        assertEquals("新名字", shadowOf(user).getResultIntent().getStringExtra("name"));

        // For CUSTOM_WEBSITE, the result code is 1205, the new text is in "url" and mode is 2.
        ReNameActivity site = rename(new Intent().putExtra("name", "http://a.com").putExtra("from", ReNameActivity.CUSTOM_WEBSITE));
        confirmRename(site, "http://b.com");
        assertEquals(1205, shadowOf(site).getResultCode());
        assertEquals("http://b.com", shadowOf(site).getResultIntent().getStringExtra("url"));
        assertEquals(2, shadowOf(site).getResultIntent().getIntExtra("mode", 0));
    }

    @Test
    public void renameOfADownloadedFileRenamesItOnDisk() throws IOException {
        File file = picture(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.png", 1_000_000_000L);
        // The download engine's service bound in this process, as on a device.
        IBinder engine = Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent());
        // Binding DownloadService in this test returns the binder above, so the rename goes
        // through the real service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), engine);
        DownloadBean bean = new DownloadBean();
        bean.setId(7);
        // localUri points at the file on disk, and that is the file the rename acts on.
        bean.setLocalUri(Uri.fromFile(file).toString());
        EventBus.getDefault().register(this);
        ReNameActivity activity = rename(new Intent().putExtra("name", "photo.png")
                .putExtra("from", ReNameActivity.DOWNLOAD_FILE).putExtra("info", bean));
        EditText field = (EditText) activity.findViewById(R.id.et_rename);
        // The selection 0..5 covers "photo" and leaves ".png" out, so only the base name is
        // preselected.
        assertEquals(0, field.getSelectionStart());
        assertEquals(5, field.getSelectionEnd());

        // The rename moves the file on disk, finishes the screen and posts event 1302 with the new
        // name in its bundle.
        confirmRename(activity, "holiday.png");
        EventBus.getDefault().unregister(this);
        assertFalse(file.exists());
        assertTrue(new File(file.getParentFile(), "holiday.png").exists());
        assertTrue(activity.isFinishing());
        assertEquals(1302, events.get(0).getId());
        assertEquals("holiday.png", events.get(0).getBundle().getString("name"));
    }

    @Test
    public void renameOfAMissingDownloadedFileKeepsTheScreenOpen() {
        DownloadBean bean = new DownloadBean();
        // A file URI with nothing behind it. The rename fails without a toast and the screen stays
        // open.
        bean.setLocalUri("file:///nowhere/gone.png");
        ReNameActivity activity = rename(new Intent().putExtra("name", "gone.png")
                .putExtra("from", ReNameActivity.DOWNLOAD_FILE).putExtra("info", bean));
        confirmRename(activity, "back.png");
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
