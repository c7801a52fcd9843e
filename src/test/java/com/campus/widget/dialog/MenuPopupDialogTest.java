package com.campus.widget.dialog;

import android.os.Looper;
import android.widget.TextView;

import com.campus.activity.BrowserActivity;
import com.campus.base.R;
import com.campus.bean.EventInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.settings.AppSettings;
import app.database.BookmarkDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser menu sheet, opened from the bottom bar on a page: "add bookmark" stores the page,
 * closes the sheet and offers to edit the bookmark.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupDialogTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void addBookmarkStoresThePageAndClosesTheMenu() {
        AppSettings.setHomeMode(1); // the minimal home page loads no news feed
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        idle();
        EventBus.getDefault().post(new EventInfo(1001, "https://www.example.com/", null));
        idle();

        activity.findViewById(R.id.menubar_menu).performClick();
        idle();
        MenuPopupDialog menu = (MenuPopupDialog) activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog");
        assertTrue(menu.getDialog().isShowing());
        menu.getView().findViewById(R.id.menu_addfav).performClick();
        idle();

        assertTrue(BookmarkDao.getInstance().existsByUrl("https://www.example.com/"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog"));
        TextView edit = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.btn_custom_toast);
        assertEquals(activity.getString(R.string.msg_bookmark_already_added_click), edit.getText().toString());
        controller.pause().stop().destroy();
    }
}
