/*
 * Keeps the browser's settings as static calls over PreferenceHelper. Each setting is an int,
 * boolean or string stored under one KEY_ constant and read with its default on every call, so
 * only the parsed user is cached. Several setters post an EventInfo on the default EventBus right
 * after writing, so subscribers that re-read the value see the new one. Two pieces of process
 * state sit beside the preferences: downloadConfigured, which lets setDownloadPath also move the
 * running DownloadManager once configureDownload has run, and a parsed UserInfo kept with the JSON
 * it came from.
 */
package app.common.settings;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.base.BrowserApp;
import com.campus.bean.EventInfo;
import com.campus.bean.UserInfo;
import com.campus.util.FileUtils;
import com.transsion.downloader.DownloadConfig;
import com.transsion.downloader.DownloadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.core.util.PreferenceHelper;

/**
 * The browser's settings, kept in the app preferences (PreferenceHelper). Getters and setters
 * that the screens call under different names for one setting share one key; the defaults are
 * the ones SettingActivity.restoreDefaults sets.
 */
public class AppSettings {
    /**
     * These key strings are what is on disk. Changing one leaves the values stored under the old
     * string unreachable, so the setting silently reads as its default again.
     */
    private static final String KEY_SEARCH_ENGINE = "key_search_engine";
    private static final String KEY_FONT_SIZE = "key_font_size";
    private static final String KEY_SCREEN_ROTATION = "key_screen_rotation";
    private static final String KEY_UA_INDEX = "key_user_agent_index";
    private static final String KEY_UA_TYPE = "key_user_agent_type";
    private static final String KEY_TAB_STYLE = "key_tab_style";
    private static final String KEY_INCOGNITO = "key_incognito";
    private static final String KEY_TRANSLATE_ENGINE = "key_translate_engine";
    private static final String KEY_PAGE_MODE = "key_page_mode";
    private static final String KEY_FULLSCREEN = "key_fullscreen";
    private static final String KEY_FULLSCREEN_LOCKED = "key_fullscreen_locked";
    private static final String KEY_NO_PIC_MODE = "key_no_pic_mode";
    private static final String KEY_NIGHT_MODE = "key_night_mode";
    private static final String KEY_EYE_PROTECT = "key_eye_protect_mode";
    private static final String KEY_AD_BLOCK = "key_ad_block";
    private static final String KEY_AD_BLOCK_MODE = "key_ad_block_mode";
    /**
     * This is a prefix, not a full key: getPageScript appends the mode number to it.
     */
    private static final String KEY_PAGE_SCRIPT = "key_page_script_";
    private static final String KEY_SNIFF_VIDEO = "key_sniff_video";
    private static final String KEY_RESTORE_PAGE = "key_restore_page";
    private static final String KEY_HOT_WORD = "key_hot_word";
    private static final String KEY_QUICK_SEARCH = "key_quick_search";
    private static final String KEY_X5_CORE = "key_x5_core";
    private static final String KEY_SCRIPT_DISABLED = "key_script_disabled";
    private static final String KEY_SAVE_PASSWORD = "key_save_password_mode";
    private static final String KEY_HOME_MODE = "key_home_mode";
    private static final String KEY_HOME_URL = "custom_home_url";
    private static final String KEY_ICON_STYLE = "key_icon_style";
    private static final String KEY_WALLPAPER = "key_wallpaper";
    private static final String KEY_RECOMMEND_INIT = "key_recommend_initialized";
    private static final String KEY_RECOMMEND_NOTIFY = "key_recommend_notify";
    private static final String KEY_NAV_SAVED = "key_nav_data_saved";
    private static final String KEY_FEED_SHOWN = "key_feed_shown";
    private static final String KEY_NEED_REFRESH = "key_need_refresh";
    private static final String KEY_DOWNLOAD_PATH = "key_download_path";
    private static final String KEY_DELETE_PACKAGE = "key_delete_package";
    private static final String KEY_DOWNLOAD_OTHER = "key_download_other";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_PRIVACY_PASSWORD = "key_privacy_password";
    private static final String KEY_PRIVACY_SECRET = "key_privacy_secret";
    private static final String KEY_UPGRADE_INFO = "key_upgrade_info";
    private static final String KEY_UPGRADE_DISMISS = "key_upgrade_dismiss_time";
    private static final String KEY_LAUNCH_COUNT = "key_launch_count";
    private static final String KEY_LAUNCHER_URL = "key_launcher_url";
    private static final String KEY_POP_POSITION = "key_pop_position";
    private static final String KEY_LAST_SYNC = "key_last_sync_time";
    /**
     * No setter in this class writes this key; getTabCount only reads it.
     */
    private static final String KEY_TAB_COUNT = "tab_count";

    /** Event that tells every screen to apply the stored night mode (BaseActivity). */
    private static final int EVENT_NIGHT_MODE = 6009;
    /** The upgrade prompt stays away this long after it was dismissed. */
    private static final long UPGRADE_PROMPT_INTERVAL = 24L * 60 * 60 * 1000;

    /** WebSettings text zoom (percent) for each row of the font size list. */
    public static final int[] textZoomLevels = {75, 100, 125, 150, 175};
    /**
     * This is the same array object as textZoomLevels, not a copy, so a write through either name
     * changes both.
     */
    public static final int[] textZoomSizes = textZoomLevels;

    /**
     * Set only by configureDownload, after DownloadManager.init returns; if init throws, it stays
     * false. Being static, it starts false in every new process.
     */
    private static boolean downloadConfigured;
    /**
     * Parsed from userInfoJson; null when that string is empty or failed to parse.
     */
    private static UserInfo userInfo;
    /**
     * The raw JSON that userInfo was built from. getUserInfo compares the stored string with it to
     * decide whether to parse again, and loadUserInfo sets it to null to force that.
     */
    private static String userInfoJson;

    // ---- search, text, screen, user agent, tabs

    public static int getSearchEngine() {
        return PreferenceHelper.getInt(KEY_SEARCH_ENGINE, 0);
    }

    public static void setSearchEngine(int index) {
        PreferenceHelper.put(KEY_SEARCH_ENGINE, index);
    }

    public static int getDefaultEngineIndex() {
        return getSearchEngine();
    }

    public static int getFontSize() {
        // The default row 1 maps to textZoomLevels[1], which is 100%.
        return PreferenceHelper.getInt(KEY_FONT_SIZE, 1);
    }

    public static void setFontSize(int index) {
        PreferenceHelper.put(KEY_FONT_SIZE, index);
    }

    public static int getTextZoomIndex() {
        // Clamps the stored row into 0..length-1 so an out-of-range value cannot index past the
        // array. A stored 7 gives 4 (175%), and -2 gives 0 (75%).
        return Math.max(0, Math.min(getFontSize(), textZoomLevels.length - 1));
    }

    /** 0 follows the sensor/user, 1 portrait, 2 landscape. */
    public static int getScreenRotation() {
        return PreferenceHelper.getInt(KEY_SCREEN_ROTATION, 0);
    }

    public static int getScreenOrientation() {
        return getScreenRotation();
    }

    public static void setScreenRotation(int value) {
        PreferenceHelper.put(KEY_SCREEN_ROTATION, value);
    }

    public static int getUserAgentIndex() {
        return PreferenceHelper.getInt(KEY_UA_INDEX, 0);
    }

    public static void setUserAgentIndex(int index) {
        PreferenceHelper.put(KEY_UA_INDEX, index);
    }

    /** The row of the custom user agent, whose text is in the pref "custom_useragent". */
    public static void setUserAgentMode(int index) {
        // Writes KEY_UA_INDEX, the same key as setUserAgentIndex, and posts no event.
        setUserAgentIndex(index);
    }

    /** 3 is the desktop (PC) mode of the menu. */
    public static int getUserAgentType() {
        return PreferenceHelper.getInt(KEY_UA_TYPE, 0);
    }

    /** Stores the type and tells the open page to take its user agent (6008). */
    public static void setUserAgentType(int type) {
        // The write comes before the post, so a subscriber reading getUserAgentType gets the new
        // type.
        PreferenceHelper.put(KEY_UA_TYPE, type);
        EventBus.getDefault().post(new EventInfo(6008));
    }

    public static int getTabStyle() {
        return PreferenceHelper.getInt(KEY_TAB_STYLE, 0);
    }

    public static int getTabShowStyle() {
        return getTabStyle();
    }

    public static void setTabStyle(int style) {
        PreferenceHelper.put(KEY_TAB_STYLE, style);
    }

    /** The number of tabs TabManager saved. */
    public static int getTabCount() {
        return PreferenceHelper.getInt(KEY_TAB_COUNT, 0);
    }

    public static boolean isIncognito() {
        return PreferenceHelper.getBoolean(KEY_INCOGNITO, false);
    }

    public static void setIncognito(boolean incognito) {
        // The value is stored before EventInfo 2010 is posted, so subscribers that read
        // isIncognito see the new state.
        PreferenceHelper.put(KEY_INCOGNITO, incognito);
        EventBus.getDefault().post(new EventInfo(2010));
    }

    public static int getTranslateEngine() {
        return PreferenceHelper.getInt(KEY_TRANSLATE_ENGINE, 0);
    }

    public static void setTranslateEngine(int index) {
        PreferenceHelper.put(KEY_TRANSLATE_ENGINE, index);
    }

    // ---- page turning by gesture (the "slide page" switch)

    public static void setPageMode(int mode) {
        PreferenceHelper.put(KEY_PAGE_MODE, mode);
    }

    /** The slide-page switch of the settings screen. */
    public static void setPushEnabled(boolean enabled) {
        // Writes 1 or 0. isSlidePageEnabled treats any non-zero value as on, so this switch and
        // that reader agree.
        setPageMode(enabled ? 1 : 0);
    }

    public static boolean isSlidePageEnabled() {
        // Any non-zero mode counts as enabled; isGestureEnabled and isTouchGestureEnabled return
        // exactly this.
        return PreferenceHelper.getInt(KEY_PAGE_MODE, 0) != 0;
    }

    public static boolean isGestureEnabled() {
        return isSlidePageEnabled();
    }

    public static boolean isTouchGestureEnabled() {
        return isSlidePageEnabled();
    }

    // ---- full screen

    public static boolean isFullScreen() {
        return PreferenceHelper.getBoolean(KEY_FULLSCREEN, false);
    }

    public static boolean isFullscreen() {
        return isFullScreen();
    }

    public static void setFullscreen(boolean fullscreen) {
        PreferenceHelper.put(KEY_FULLSCREEN, fullscreen);
    }

    public static void setFullScreenEnabled(boolean fullscreen) {
        setFullscreen(fullscreen);
    }

    /** The bottom bar hides itself while browsing in full screen. */
    public static boolean isAutoHideEnabled() {
        // Reads the full-screen key itself; there is no separate auto-hide key.
        return isFullScreen();
    }

    public static boolean isFullscreenLocked() {
        // No setter in this class writes this key, so it reads its default of false.
        return PreferenceHelper.getBoolean(KEY_FULLSCREEN_LOCKED, false);
    }

    // ---- images: 0 shows images, 1 blocks them, 2 blocks them off WiFi

    public static int getPictureMode() {
        return PreferenceHelper.getInt(KEY_NO_PIC_MODE, 0);
    }

    /** Stores the mode and tells the open page to take it and reload (2009). */
    public static void setNoPicMode(int mode) {
        PreferenceHelper.put(KEY_NO_PIC_MODE, mode);
        EventBus.getDefault().post(new EventInfo(2009));
    }

    public static boolean isNoPicEnabled() {
        // Both 1 and 2 count as enabled, so the off-WiFi mode reads true here whatever the
        // network.
        return getPictureMode() != 0;
    }

    public static boolean isNoImageMode() {
        return isNoPicEnabled();
    }

    public static void setNoImageEnabled(boolean enabled) {
        // This setter can only store 0 or 1, so using it replaces a stored 2.
        setNoPicMode(enabled ? 1 : 0);
    }

    // ---- night mode, eye protection

    public static boolean isNightMode() {
        return PreferenceHelper.getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightModeEnabled(boolean enabled) {
        // Stores the mode without posting EVENT_NIGHT_MODE; setNightMode adds the post.
        PreferenceHelper.put(KEY_NIGHT_MODE, enabled);
    }

    /** Stores the mode and tells the open screens to apply it. */
    public static void setNightMode(Context context, boolean enabled) {
        // The write comes first so screens reacting to the event read the new mode.
        setNightModeEnabled(enabled);
        EventBus.getDefault().post(new EventInfo(EVENT_NIGHT_MODE));
    }

    public static int getEyeProtectMode() {
        return PreferenceHelper.getInt(KEY_EYE_PROTECT, 0);
    }

    public static void setEyeProtectMode(int mode) {
        PreferenceHelper.put(KEY_EYE_PROTECT, mode);
    }

    // ---- ad block, scripts

    public static boolean isAdBlockEnabled() {
        // Defaults to true, unlike most switches here, so ad blocking is on until turned off.
        return PreferenceHelper.getBoolean(KEY_AD_BLOCK, true);
    }

    public static void setAdBlockEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_AD_BLOCK, enabled);
    }

    /** Non-zero: the page script of that mode is injected when a page has loaded. */
    public static int getAdBlockMode() {
        return PreferenceHelper.getInt(KEY_AD_BLOCK_MODE, 0);
    }

    public static String getPageScript(int mode) {
        // The key is the prefix plus the mode; for example, mode 2 reads key_page_script_2.
        // Returns "" when nothing is stored for that mode.
        return PreferenceHelper.getString(KEY_PAGE_SCRIPT + mode, "");
    }

    public static boolean isScriptDisabled() {
        return PreferenceHelper.getBoolean(KEY_SCRIPT_DISABLED, false);
    }

    public static int getSavePasswordMode() {
        return PreferenceHelper.getInt(KEY_SAVE_PASSWORD, 0);
    }

    // ---- switches of the settings screen

    public static boolean isSniffVideoEnabled() {
        return PreferenceHelper.getBoolean(KEY_SNIFF_VIDEO, true);
    }

    public static boolean isSniffEnabled() {
        return isSniffVideoEnabled();
    }

    public static void setSniffVideoEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_SNIFF_VIDEO, enabled);
    }

    /** The sniff-video switch of the settings screen. */
    public static void setImageEnabled(boolean enabled) {
        // Writes KEY_SNIFF_VIDEO only. Image loading is governed by the picture mode keys, not by
        // this call.
        setSniffVideoEnabled(enabled);
    }

    public static boolean isRestorePageEnabled() {
        // Default true; isRestoreTabsEnabled and isRecoveryEnabled read this same key.
        return PreferenceHelper.getBoolean(KEY_RESTORE_PAGE, true);
    }

    public static boolean isRestoreTabsEnabled() {
        return isRestorePageEnabled();
    }

    public static boolean isRecoveryEnabled() {
        return isRestorePageEnabled();
    }

    public static void setRestorePageEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_RESTORE_PAGE, enabled);
    }

    /** The restore-page switch of the settings screen. */
    public static void setJavaScriptEnabled(boolean enabled) {
        // Writes KEY_RESTORE_PAGE only; isScriptDisabled reads a different key.
        setRestorePageEnabled(enabled);
    }

    public static boolean isHotWordEnabled() {
        return PreferenceHelper.getBoolean(KEY_HOT_WORD, true);
    }

    public static boolean isShowHotWords() {
        return isHotWordEnabled();
    }

    public static void setHotWordEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_HOT_WORD, enabled);
    }

    /** The hot-word switch of the settings screen. */
    public static void setCacheEnabled(boolean enabled) {
        // Writes KEY_HOT_WORD only; isHotWordEnabled and isShowHotWords read it back, with a
        // default of true.
        setHotWordEnabled(enabled);
    }

    public static boolean isQuickSearchEnabled() {
        return PreferenceHelper.getBoolean(KEY_QUICK_SEARCH, false);
    }

    public static void setQuickSearchEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_QUICK_SEARCH, enabled);
    }

    /** Row 1 of the core list is the X5 core. */
    public static void setSelectionFlag(boolean x5) {
        // true stores the X5 core choice; isX5CoreEnabled and isX5Enabled read it back, with a
        // default of false.
        PreferenceHelper.put(KEY_X5_CORE, x5);
    }

    public static boolean isX5CoreEnabled() {
        return PreferenceHelper.getBoolean(KEY_X5_CORE, false);
    }

    public static boolean isX5Enabled() {
        return isX5CoreEnabled();
    }

    // ---- home page: 0 intact, 1 minimal, 2 a web page (custom_home_url)

    public static int getHomeMode() {
        return PreferenceHelper.getInt(KEY_HOME_MODE, 0);
    }

    public static int getHomeStyle() {
        return getHomeMode();
    }

    /** Style of the home tiles: 0 rounded squares, other values larger oval icons. */
    public static int getIconStyle() {
        return PreferenceHelper.getInt(KEY_ICON_STYLE, 0);
    }

    public static int getCircleStyle() {
        return getIconStyle();
    }

    public static void setHomeMode(int mode) {
        PreferenceHelper.put(KEY_HOME_MODE, mode);
    }

    public static void setHomeUrl(String url) {
        PreferenceHelper.put(KEY_HOME_URL, url);
    }

    public static String getHomeUrl() {
        return PreferenceHelper.getString(KEY_HOME_URL, "");
    }

    /** The home skin: the wallpaper JSON that SkinDetailActivity stores, "" for the default. */
    public static void setHomePage(String json) {
        // Writes the wallpaper key. setWallpaperJson performs the same write, and getWallpaperJson
        // reads it back with "" when unset.
        PreferenceHelper.put(KEY_WALLPAPER, json);
    }

    public static void setWallpaperJson(String json) {
        setHomePage(json);
    }

    public static String getWallpaperJson() {
        return PreferenceHelper.getString(KEY_WALLPAPER, "");
    }

    public static boolean isRecommendInitialized() {
        return PreferenceHelper.getBoolean(KEY_RECOMMEND_INIT, false);
    }

    public static void setRecommendInitialized(boolean initialized) {
        PreferenceHelper.put(KEY_RECOMMEND_INIT, initialized);
    }

    public static boolean isRecommendNotifyEnabled() {
        // Default true, so these notifications stay on until setRecommendEnabled(false) is called.
        return PreferenceHelper.getBoolean(KEY_RECOMMEND_NOTIFY, true);
    }

    public static void setRecommendEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_RECOMMEND_NOTIFY, enabled);
    }

    public static boolean isNavDataSaved() {
        return PreferenceHelper.getBoolean(KEY_NAV_SAVED, false);
    }

    public static void setNavDataSaved(boolean saved) {
        PreferenceHelper.put(KEY_NAV_SAVED, saved);
    }

    public static void setFeedShown(boolean shown) {
        PreferenceHelper.put(KEY_FEED_SHOWN, shown);
    }

    public static void setNeedRefresh(boolean refresh) {
        PreferenceHelper.put(KEY_NEED_REFRESH, refresh);
    }

    // ---- downloads

    public static boolean isDownloadConfigured() {
        return downloadConfigured;
    }

    /** Starts the download manager of this process on the stored download folder. */
    public static synchronized void configureDownload() {
        // three downloads at once, three slices each, also on mobile data, with notifications
        DownloadConfig config = new DownloadConfig(getDownloadPath(), 3, 3, false, true);
        // Uses the folder that getDownloadPath returns at this moment; later folder changes reach
        // the manager through setDownloadPath.
        DownloadManager.init(BrowserApp.getAppContext(), config);
        // Set only after init, so setDownloadPath never calls DownloadManager.getInstance before
        // init has run.
        downloadConfigured = true;
    }

    public static String getDownloadPath() {
        String path = PreferenceHelper.getString(KEY_DOWNLOAD_PATH, "");
        // An empty stored path falls back to FileUtils' download directory. The fallback is
        // returned, not stored, so it is worked out again on each call.
        if (TextUtils.isEmpty(path)) {
            path = FileUtils.getDownloadDirectory().getAbsolutePath();
        }
        return path;
    }

    public static File getDownloadDir() {
        // Builds a File from the path without creating or checking the folder.
        return new File(getDownloadPath());
    }

    public static File getDownloadFolder() {
        return getDownloadDir();
    }

    public static void setDownloadPath(String path) {
        PreferenceHelper.put(KEY_DOWNLOAD_PATH, path);
        // Before configureDownload runs, the path is only stored, and configureDownload reads it
        // later. After that, the running manager is switched as well.
        if (downloadConfigured) {
            DownloadManager.getInstance().setDownloadDir(path);
        }
    }

    public static boolean isDeletePackageEnabled() {
        return PreferenceHelper.getBoolean(KEY_DELETE_PACKAGE, false);
    }

    public static void setDeletePackageEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_DELETE_PACKAGE, enabled);
    }

    /** Hand downloads to an installed download app (ADM/IDM). */
    public static boolean isDownloadOtherEnabled() {
        // Default false; isUseExternalBrowser reads this same key.
        return PreferenceHelper.getBoolean(KEY_DOWNLOAD_OTHER, false);
    }

    public static boolean isUseExternalBrowser() {
        return isDownloadOtherEnabled();
    }

    public static void setDownloadOtherEnabled(boolean enabled) {
        PreferenceHelper.put(KEY_DOWNLOAD_OTHER, enabled);
    }

    // ---- user

    /** Stores the signed-in user as JSON; "" signs out. */
    public static void saveUserInfo(String json) {
        // Leaves the cached user alone. getUserInfo notices the new string on its next call and
        // parses it then.
        PreferenceHelper.put(KEY_USER_INFO, json);
    }

    /** The signed-in user, or null. */
    public static synchronized UserInfo getUserInfo() {
        String json = PreferenceHelper.getString(KEY_USER_INFO, "");
        // TextUtils.equals accepts nulls, so the first call, with userInfoJson still null, always
        // parses. After that, parsing happens only when the stored string differs from the last
        // one seen.
        if (!TextUtils.equals(json, userInfoJson)) {
            userInfoJson = json;
            // Cleared before parsing, so an empty string or a failed parse yields null rather than
            // the previous user.
            userInfo = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    userInfo = JSON.parseObject(json, UserInfo.class);
                } catch (Exception e) {
                    // A bad JSON string is still recorded in userInfoJson, so it is not parsed
                    // again until the stored value changes or loadUserInfo runs.
                    e.printStackTrace();
                }
            }
        }
        return userInfo;
    }

    public static UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }

    /** Reads the stored user again. */
    public static synchronized void loadUserInfo() {
        // Forgetting the last string makes the comparison in getUserInfo fail, which forces a
        // fresh parse even when the stored JSON is unchanged.
        userInfoJson = null;
        getUserInfo();
    }

    public static void saveUserId(String id) {
        PreferenceHelper.put(KEY_USER_ID, id);
    }

    public static String getUserId() {
        return PreferenceHelper.getString(KEY_USER_ID, "");
    }

    public static void setLastSyncTime(String time) {
        PreferenceHelper.put(KEY_LAST_SYNC, time);
    }

    // ---- privacy space

    public static String getPrivacyPassword() {
        return PreferenceHelper.getString(KEY_PRIVACY_PASSWORD, "");
    }

    public static void setPrivacyPassword(String password) {
        PreferenceHelper.put(KEY_PRIVACY_PASSWORD, password);
    }

    public static boolean hasPrivacyPassword() {
        // True for any non-empty stored string.
        return !TextUtils.isEmpty(getPrivacyPassword());
    }

    public static String getPrivacySecret() {
        return PreferenceHelper.getString(KEY_PRIVACY_SECRET, "");
    }

    public static void setPrivacySecret(String json) {
        PreferenceHelper.put(KEY_PRIVACY_SECRET, json);
    }

    // ---- upgrade, launch

    /** The version info of the app config ({version, control, message}). */
    public static void setVersionName(String json) {
        PreferenceHelper.put(KEY_UPGRADE_INFO, json);
    }

    public static String getUpgradeInfo() {
        return PreferenceHelper.getString(KEY_UPGRADE_INFO, "");
    }

    public static void setUpgradeDismissTime(long time) {
        PreferenceHelper.put(KEY_UPGRADE_DISMISS, time);
    }

    public static boolean canShowUpgradePrompt() {
        // A time that was never set reads 0, so the gap is far beyond the interval and the prompt
        // may show.
        long dismissed = PreferenceHelper.get(KEY_UPGRADE_DISMISS, 0L);
        // Example: dismissed at T, 23 hours later the gap is 82,800,000 ms, which is not over
        // 86,400,000, so the result is false; 25 hours later it is true. A clock set backwards
        // makes the gap negative, which also gives false.
        return System.currentTimeMillis() - dismissed > UPGRADE_PROMPT_INTERVAL;
    }

    public static int getLaunchCount() {
        return PreferenceHelper.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(int count) {
        PreferenceHelper.put(KEY_LAUNCH_COUNT, count);
    }

    public static String getLauncherUrl() {
        return PreferenceHelper.getString(KEY_LAUNCHER_URL, "");
    }

    public static void setLauncherUrl(String url) {
        PreferenceHelper.put(KEY_LAUNCHER_URL, url);
    }

    /** Where the floating button was left: {x, y}, or null when never moved. */
    public static int[] getPopPosition() {
        String value = PreferenceHelper.getString(KEY_POP_POSITION, "");
        // An empty string splits into one element, so a position that was never stored fails the
        // length check and returns null.
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            // Example: "120,340" gives {120, 340}, while "120,abc" throws and returns null. Spaces
            // are not trimmed, so "120, 340" also returns null.
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void setLocation(int[] location) {
        // Writes the first two elements as "x,y", the form getPopPosition parses. An array shorter
        // than two elements throws ArrayIndexOutOfBoundsException.
        PreferenceHelper.put(KEY_POP_POSITION, location[0] + "," + location[1]);
    }
}
