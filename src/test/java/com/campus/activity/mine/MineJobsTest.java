/*
 * Drives the Mine hub and the screens it opens with real clicks, dialogs and started intents.
 * mine() builds the hub and runs its posted work. Each screen the hub launches is built from the
 * intent the hub actually started, so its extras arrive as they would in the app. Login, profile
 * saving and restore finish in the background, so the tests poll with StoreTestSupport.waitFor
 * before asserting. Results are read back from AppSettings, PreferenceHelper and the bookmark and
 * history DAOs rather than from the views alone.
 */
package com.campus.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.campus.activity.MinePicActivity;
import com.campus.activity.ReNameActivity;
import com.campus.activity.OfflinePageActivity;
import com.campus.activity.download.DownloadActivity;
import com.campus.activity.hisfav.HisFavActivity;
import com.campus.activity.setting.SettingActivity;
import com.campus.activity.setting.UserDetailActivity;
import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.HistoryItem;
import com.campus.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;
import app.database.BookmarkDao;
import app.database.HistoryDao;
import app.database.StoreTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine hub (browser menu's user entry) and its backup and restore screen. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** The text of the app's toast (ToastUtil). */
    static String toast() {
        // Reads the text view inside the latest toast's custom layout. Returns null when no toast
        // has been shown, so callers can compare the result with equals or assertEquals without a
        // null check.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    private static void idle() {
        // Runs every main-looper task due within the next second, including delayed posts shorter
        // than that. A task posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MineActivity mine() {
        // setup() takes the activity through create, start and resume to a visible state before
        // the posted work is idled.
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    @Test
    public void qqLoginShowsTheUserInTheHeader() throws Exception {
        MineActivity activity = mine();
        View login = activity.findViewById(R.id.layout_login);
        View user = activity.findViewById(R.id.layout_user);
        // Before login, the header shows the login layout and hides the user layout.
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, user.getVisibility());

        // Login finishes asynchronously, so the test waits for the user layout to appear before
        // checking the header.
        activity.findViewById(R.id.iv_qqicon).performClick();
        StoreTestSupport.waitFor(() -> user.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, login.getVisibility());
        // The signed-in name is Build.MODEL, both on screen and in the stored user info.
        assertEquals(Build.MODEL, ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(Build.MODEL, AppSettings.getUserInfo().getUserName());
        user.performClick();
        // getNextStartedActivity pops the intent started by the click, so each started intent can
        // be read only once.
        assertEquals(UserDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logged out elsewhere (the user screen writes "" under the key): the header follows
        PreferenceHelper.put("key_user_info", (Object) "");
        // An empty stored value reads back as no user. The header is checked right after the write
        // with no idle, so the switch back to the login layout has to happen synchronously.
        assertNull(AppSettings.getUserInfo());
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    /** Signs in through the QQ stand-in from the header, then opens the user screen. */
    private static UserDetailActivity signedInUserScreen() throws Exception {
        MineActivity hub = mine();
        View user = hub.findViewById(R.id.layout_user);
        hub.findViewById(R.id.iv_qqicon).performClick();
        StoreTestSupport.waitFor(() -> user.getVisibility() == View.VISIBLE);
        user.performClick();
        // Lets the click's posted work settle before the started intent is taken.
        idle();
        // Building the user screen from the hub's own intent gives it the same extras the hub
        // sent.
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    @Test
    public void profileEditsAreSavedWhenLeavingTheUserScreen() throws Exception {
        UserDetailActivity activity = signedInUserScreen();
        TextView name = activity.findViewById(R.id.tv_user_name);
        assertEquals(Build.MODEL, name.getText().toString());

        activity.findViewById(R.id.layout_user_name).performClick();
        Intent rename = shadowOf(activity).getNextStartedActivity();
        // The default of 0 makes the check fail if the "from" extra is missing.
        assertEquals(ReNameActivity.USERNAME, rename.getIntExtra("from", 0));
        // what ReNameActivity hands back for a user name
        shadowOf(activity).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("name", "新名字"));
        // receiveResult delivers the result to the screen as onActivityResult for that rename
        // intent.
        assertEquals("新名字", name.getText().toString());

        activity.findViewById(R.id.layout_user_sex).performClick();
        ListView sexes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // Position 1 picks the second entry of the sex list; it shows "女" and is stored as gender
        // "0" (checked below).
        sexes.performItemClick(null, 1, 1);
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_user_sex)).getText().toString());

        activity.findViewById(R.id.layout_user_age).performClick();
        WheelView year = ShadowDialog.getLatestDialog().findViewById(R.id.year);
        // The year wheel counts from 1950, so index 1990 - 1950 = 40 selects 1990. tv_confrim then
        // confirms the dialog.
        year.setCurrentItem(1990 - 1950);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrim).performClick();
        String constellation = ((TextView) activity.findViewById(R.id.tv_user_constellation)).getText().toString();
        // The constellation is derived from the picked date, so only its presence is checked here;
        // the same text must then be the one saved.
        assertFalse(constellation.isEmpty());

        // Leaving the screen is what saves the edits. The save is asynchronous, so the name is
        // polled first and the other fields are read once it has landed.
        activity.onBackPressed();
        StoreTestSupport.waitFor(() -> "新名字".equals(AppSettings.getUserInfo().getUserName()));
        assertEquals("0", AppSettings.getUserInfo().getUserGender());
        assertTrue(AppSettings.getUserInfo().getBirthDay().startsWith("1990-"));
        assertEquals(constellation, AppSettings.getUserInfo().getConstellation());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        UserDetailActivity activity = signedInUserScreen();
        // Logout asks first; confirm() accepts the dialog, after which the user info is gone and
        // the screen finishes.
        activity.findViewById(R.id.btn_logout).performClick();
        confirm();
        assertNull(AppSettings.getUserInfo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MineActivity activity = mine();
        ListView rows = activity.findViewById(R.id.lv_mine);
        Class<?>[] expected = {HisFavActivity.class, DownloadActivity.class, MinePicActivity.class, OfflinePageActivity.class, SyncDataActivity.class, SettingActivity.class};
        String[] names = activity.getResources().getStringArray(R.array.mine_array);
        // Adapter item i holds names[i - 1], so position 0 is not one of the array's rows. For
        // example, i = 5 gives the fifth name and opens SyncDataActivity, the row the backup test
        // uses.
        for (int i = 1; i <= 6; i++) {
            assertEquals(names[i - 1], rows.getAdapter().getItem(i));
            // The view is null because only the position and id matter. Each started intent is
            // popped before the next row is clicked.
            rows.performItemClick(null, i, i);
            assertEquals(expected[i - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void confirm() {
        // Clicks the confirm button of the latest custom dialog, then idles so the work the
        // confirm posts has run.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_confirm).performClick();
        idle();
    }

    @Test
    public void backupThenRestoreBringsBackBookmarksAndHistory() throws Exception {
        // Seeds one bookmark and one history visit that the backup must carry and the restore must
        // bring back.
        BookmarkItem bookmark = new BookmarkItem();
        bookmark.setTitle("书签");
        bookmark.setUrl("http://b.com/");
        BookmarkDao.getInstance().add(bookmark);
        HistoryItem visit = new HistoryItem();
        visit.setTitle("历史");
        visit.setUrl("http://h.com/");
        visit.setCreateAt(System.currentTimeMillis());
        HistoryDao.getInstance().addHistory(visit);

        MineActivity hub = mine();
        ((ListView) hub.findViewById(R.id.lv_mine)).performItemClick(null, 5, 5);
        SyncDataActivity activity = Robolectric.buildActivity(SyncDataActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // bookmarks are ticked by default; history is ticked by hand
        assertFalse(activity.siv_data_history.isChecked());
        // Ticking the box writes its preference at once, as the next assertion shows.
        activity.siv_data_history.setChecked(true);
        assertTrue(PreferenceHelper.get("backup_restore_histroy", false));

        activity.findViewById(R.id.ll_backup_data).performClick();
        confirm();
        // Backup completes within confirm()'s idle, so its success toast is checked directly.
        assertEquals(activity.getString(R.string.msg_backup_success), toast());

        // Both items are removed so that only the restore can bring them back.
        BookmarkDao.getInstance().deleteByUrl("http://b.com/");
        HistoryDao.getInstance().deleteAll();
        assertNull(BookmarkDao.getInstance().findByUrl("http://b.com/"));

        activity.findViewById(R.id.ll_restore_data).performClick();
        confirm();
        // Restore finishes asynchronously, so the test polls for its success toast.
        StoreTestSupport.waitFor(() -> activity.getString(R.string.msg_restore_success).equals(toast()));
        assertEquals("书签", BookmarkDao.getInstance().findByUrl("http://b.com/").getTitle());
        assertTrue(HistoryDao.getInstance().hasUrl("http://h.com/"));
    }

    @Test
    public void backupWithNothingTickedAsksToChoose() {
        // Built directly with an empty intent; the hub is not needed to reach this screen.
        SyncDataActivity activity = Robolectric.buildActivity(SyncDataActivity.class, new Intent()).setup().get();
        // History is unticked by default, so clearing bookmarks leaves nothing selected.
        activity.siv_data_bookmark.setChecked(false);
        activity.findViewById(R.id.ll_backup_data).performClick();
        assertEquals(activity.getString(R.string.msg_select_sync_data), toast());
        // The default of true means the assertion fails unless false was actually written.
        assertFalse(PreferenceHelper.get("backup_restore_bookmark", true));
    }
}
