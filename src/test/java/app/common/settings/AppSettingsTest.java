package app.common.settings;

import com.campus.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.util.PreferenceHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Settings written under one name are read back under the other names the screens use. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void pairsShareOneSetting() {
        AppSettings.setScreenRotation(2);
        assertEquals(2, AppSettings.getScreenOrientation());
        AppSettings.setHomeMode(1);
        assertEquals(1, AppSettings.getHomeStyle());
        AppSettings.setSelectionFlag(true);
        assertTrue(AppSettings.isX5Enabled() && AppSettings.isX5CoreEnabled());
        AppSettings.setDownloadOtherEnabled(true);
        assertTrue(AppSettings.isUseExternalBrowser());
        AppSettings.setLocation(new int[]{120, 340});
        assertArrayEquals(new int[]{120, 340}, AppSettings.getPopPosition());
        assertSame(AppSettings.textZoomLevels, AppSettings.textZoomSizes);
        AppSettings.setPushEnabled(true);
        assertTrue(AppSettings.isSlidePageEnabled() && AppSettings.isTouchGestureEnabled());
        AppSettings.setImageEnabled(false);
        assertFalse(AppSettings.isSniffVideoEnabled());
        AppSettings.setJavaScriptEnabled(false);
        assertFalse(AppSettings.isRestoreTabsEnabled());
        AppSettings.setCacheEnabled(false);
        assertFalse(AppSettings.isShowHotWords());
        AppSettings.setFullScreenEnabled(true);
        assertTrue(AppSettings.isFullscreen());

        PreferenceHelper.put("tab_count", (Object) 4);
        assertEquals(4, AppSettings.getTabCount());
        AppSettings.setHomeUrl("https://m.example.com");
        assertEquals("https://m.example.com", PreferenceHelper.getString("custom_home_url", ""));

        assertNull(AppSettings.getUserInfo());
        AppSettings.saveUserInfo("{\"userName\":\"小明\",\"userNote\":\"u1\"}");
        UserInfo user = AppSettings.getCurrentUser();
        assertEquals("小明", user.getUserName());
        PreferenceHelper.put("key_user_info", (Object) "");
        assertNull(AppSettings.getUser());
    }
}
