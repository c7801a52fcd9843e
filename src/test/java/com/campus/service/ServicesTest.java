/*
 * Runs the app's background tasks and services directly under Robolectric. Each test starts the
 * work and then polls with StoreTestSupport.waitFor until its effect appears: a toast, a callback,
 * settings, a preference or a database row. The downloader is set up before each test with the
 * app's files folder, and the ad-config test writes the local store's file in that folder by hand
 * before it runs the service.
 */
package com.campus.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static app.database.StoreTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.bean.MinePicItem;
import com.campus.bean.UserInfo;
import com.campus.util.DateFormatUtils;
import com.campus.util.FileUtils;
import com.transsion.downloader.DownloadConfig;
import com.transsion.downloader.DownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;
import app.database.AutoAdBlockDao;

/**
 * The services of the app that run outside the browser screens, against the local cloud store and
 * the app's folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServicesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The downloader is initialised again before each test, rooted in the app's files folder.
        DownloadManager.init(app, new DownloadConfig(app.getFilesDir().getPath(), 3, 3, false, true));
    }

    @Test
    public void saveImageWritesItToMyPictures() throws Exception {
        byte[] image = {1, 2, 3, 4, 5};
        // The saved file takes its name from the last path segment without the query, so the URL
        // gives cat.png.
        new SaveFileTask(image).execute("http://example.com/img/cat.png?w=200");
        // The task finishes asynchronously, and the toast is the signal; its custom view holds the
        // message.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast);
        assertEquals("保存成功", message.getText().toString());
        File saved = new File(FileUtils.getMinePicDirectory(), "cat.png");
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void myPicturesListsNewestFirst() throws Exception {
        File older = new File(FileUtils.getMinePicDirectory(), "a.jpg");
        File newer = new File(FileUtils.getMinePicDirectory(), "b.jpg");
        for (File file : new File[]{older, newer}) {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[]{9, 9});
            out.close();
        }
        // a.jpg is set sixty seconds back, so ordering by modification time puts b.jpg first.
        older.setLastModified(System.currentTimeMillis() - 60000);
        final List<ArrayList<MinePicItem>> result = new ArrayList<>();
        // The callback receives the whole list at once, and result::add records it.
        new MinePicService(result::add, MinePicService.PicStatus.MINE).execute();
        waitFor(() -> !result.isEmpty());
        assertEquals(2, result.get(0).size());
        assertEquals(newer.getAbsolutePath(), result.get(0).get(0).imagePath);
        assertEquals(older.getAbsolutePath(), result.get(0).get(1).imagePath);
    }

    @Test
    public void loginCreatesCloudUserAndProfileEditsReachIt() throws Exception {
        UserInfo info = new UserInfo();
        // The user note is what AppSettings later returns as the user id.
        info.setUserNote("qq-1001");
        info.setUserName("小明");
        info.setUserIcon("http://example.com/icon.png");
        info.setUserGender("1");
        final boolean[] loggedIn = {false};
        new UserService().saveUserInfo(app, info, new UserService.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void loginError() {
                fail("login error");
            }
        });
        // loginError fails the test at once, instead of letting it wait.
        waitFor(() -> loggedIn[0]);
        assertEquals("qq-1001", AppSettings.getUserId());
        assertEquals("小明", AppSettings.getUserInfo().getUserName());

        // Only the name and the birthday are sent; the gender still reading "1" afterwards shows
        // that the other fields are kept.
        Map<String, String> changes = new HashMap<>();
        changes.put("name", "小红");
        changes.put("birthday", "1990-04-01");
        new UserService().updateUserInfo(app, "qq-1001", changes);
        // Waits until the name arrives, then checks the birthday from the same update.
        waitFor(() -> "小红".equals(AppSettings.getUserInfo().getUserName()));
        assertEquals("1990-04-01", AppSettings.getUserInfo().getBirthDay());
        assertEquals("1", AppSettings.getUserInfo().getUserGender());
    }

    @Test
    public void birthdayGivesSignAndAge() {
        assertEquals("白羊座", UserService.calculateConstellation(DateFormatUtils.parseDate("1990-04-01", "yyyy-MM-dd")));
        // 19 and 20 January fall on either side of a sign boundary and are checked with
        // getConstellation; 1 April is checked with calculateConstellation.
        assertEquals("摩羯座", UserService.getConstellation(DateFormatUtils.parseDate("1990-01-19", "yyyy-MM-dd")));
        assertEquals("水瓶座", UserService.getConstellation(DateFormatUtils.parseDate("1990-01-20", "yyyy-MM-dd")));
        // An empty birthday gives age 0.
        assertEquals(0, UserService.calculateAge(""));
        String today = DateFormatUtils.formatDateMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        int year = Integer.parseInt(today.substring(0, 4));
        // The same month and day as today, twenty years back, gives exactly 20: if today's year
        // were Y, the birthday year is Y − 20.
        assertEquals(20, UserService.calculateAge((year - 20) + today.substring(4)));
    }

    @Test
    public void adConfigUpdateReplacesTheRules() throws Exception {
        File store = new File(app.getFilesDir(), "leancloud");
        store.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(store, "AdConfig.json"));
        // The file maps an object id to a record whose content is itself an escaped JSON string,
        // holding a list of hosts, each with its ad_url list.
        out.write(("{\"5b34826a67f356005b7cace8\":{\"content\":"
                + "\"[{\\\"host\\\":\\\"news.example.com\\\",\\\"ad_url\\\":[\\\"http://ads.example.com/a.js\\\"]}]\"}}")
                .getBytes("UTF-8"));
        out.close();
        // handleIntent() runs the IntentService's work on the calling thread, with version 5 as
        // the extra.
        Robolectric.buildIntentService(AdConfigService.class, new Intent().putExtra("version", 5))
                .create().handleIntent();
        // The handled version ends up in the preference, and the rule can then be read back from
        // AutoAdBlockDao by host.
        waitFor(() -> PreferenceHelper.getInt("key_ad_config_version", 0) == 5);
        waitFor(() -> {
            List<String> urls = AutoAdBlockDao.getInstance().getAdUrlsByHost("news.example.com");
            return urls != null && urls.contains("http://ads.example.com/a.js");
        });
    }
}
