/*
 * Keeps the browser's open tabs in one process-wide list with a current index and enforces a limit
 * of 16 tabs. It also saves the tabs and restores them across launches. saveState writes each kept
 * tab's Bundle as a marshalled Parcel into tabCacheDir, naming each file by its position in the
 * saved list. It puts the count, the selected index and the titles into preferences. restoreState
 * reads these back and creates every tab, but fills only the selected one. switchToTab fills the
 * others later through loadTabState, which deletes each file it reads. Adding tabs posts event
 * 2007 or 2005, and restoring posts 2005.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.campus.base.R;
import com.campus.browser.webcore.MixedWebView;
import com.campus.util.EventBusHelper;
import com.campus.util.FileUtils;
import com.campus.util.LocalCacheManager;
import com.campus.widget.ToastUtil;

import app.core.util.BaseFileUtils;
import app.core.util.Logger;
import app.core.util.PreferenceHelper;
import app.common.settings.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TabManager {
    /**
     * Shared instance. destroy sets it back to null, so the next getInstance builds a fresh
     * manager.
     */
    public static TabManager instance;
    // 标签页缓存目录
    public static final File tabCacheDir = FileUtils.resolveChildFile(BaseFileUtils.getRootDir(), new String[]{"tab_history_cache_file"});

    /**
     * 退出时是否需要清除标签页缓存。
     */
    public static boolean clearCacheOnDestroy = false;
    /**
     * Position of the selected tab in tabs, or -1 when none is selected. closeAllTabs and removing
     * the last tab both reset it to -1.
     */
    private int currentIndex = -1;
    private Context context;
    private List<TabWindow> tabs = new ArrayList<>();

    /**
     * Double-checked creation under the class lock. Only the first caller's context is kept, and
     * later contexts are ignored while the instance lives.
     */
    public static TabManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TabManager.class) {
                if (instance == null) {
                    instance = new TabManager(context);
                }
            }
        }
        return instance;
    }

    public TabManager(Context context) {
        this.context = context;
    }

    /**
     * 生成 Tab 视图截图
     */
    public Bitmap captureTabBitmap(View tabView) {
        // Draws the view into a full-size RGB_565 bitmap and returns a half-scale copy, so a
        // 1080x1920 view gives 540x960. The full-size bitmap is recycled in finally whatever
        // happens. A null or unmeasured view gives null, and so does any failure, which is only
        // logged.
        Bitmap bitmap = null;
        try {
            if (tabView == null) return null;
            if (tabView.getWidth() == 0 || tabView.getHeight() == 0) return null;
            try {
                bitmap = Bitmap.createBitmap(tabView.getWidth(), tabView.getHeight(), Bitmap.Config.RGB_565);
                tabView.draw(new Canvas(bitmap));
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                Logger.error(e);
            }
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return null;
    }

    /**
     * Matches by reference, not by equals. It logs and returns null when no tab holds this web
     * view.
     */
    public TabWindow getTabByWebView(MixedWebView webView) {
        for (TabWindow tabInfo : tabs) {
            if (tabInfo.getWebView() == webView) {
                return tabInfo;
            }
        }
        Logger.debug("getTabByWebView error...", new Object[0]);
        return null;
    }

    /**
     * 添加 Tab
     */
    public synchronized TabWindow addTab(String url) {
        // Inserts right after the selected tab but leaves currentIndex unchanged, so the new tab
        // opens behind the current one. With current 2, for example, the tab lands at 3 while 2
        // stays selected. With no selection (-1) it lands at 0. At 16 tabs it shows the limit
        // toast and returns null.
        int size = getTabCount();
        // 检查打开标签数量是否达到最大
        if (size < 16) {
            TabWindow tabInfo = new TabWindow(context, currentIndex + 1, url);
            tabInfo.setOpened(true);
            tabs.add(currentIndex + 1, tabInfo);
            EventBusHelper.postEvent(2007);
            return tabInfo;
        }
        ToastUtil.showToast(R.string.msg_max_window_size);
        return null;
    }

    /**
     * 清空标签历史缓存文件夹
     */
    public void clearTabCache() {
        // Deletes every saved Bundle file and the three preference keys, so restoreState finds
        // nothing and the next launch starts fresh.
        FileUtils.deleteRecursively(TabManager.tabCacheDir);
        // 清空所有缓存标签页
        PreferenceHelper.remove("tab_index");
        PreferenceHelper.remove("tab_count");
        PreferenceHelper.remove("tab_title");
        Logger.debug("clearTabCache...", new Object[0]);
    }

    /**
     * 移除 Tab
     */
    public void removeTab(int position) {
        // A working copy of the selection, changed only when position is in range. A removed tab
        // at or before the selection moves the selection back one, floored at 0. A removed tab
        // after the selection leaves the index as it is. With 5 tabs and current 3, removing 1
        // selects 2 and removing 4 keeps 3. The tab is destroyed before removal, and the new
        // selection goes through switchToTab, so a tab without a web view gets restored.
        int currentIndex = this.currentIndex;
        // 删除Tab时将当前tab也更新
        if (this.tabs.size() > position) {
            // 释放webview资源
            this.tabs.get(position).destroy();
            // 移除tab
            this.tabs.remove(position);
            // 选定要切换的tab
            currentIndex = position <= this.currentIndex ? (this.currentIndex <= 0 ? 0 : this.currentIndex - 1) : this.currentIndex;
            // 切换tab
            switchToTab(currentIndex);
        }
        // After the only tab is removed, switchToTab(0) is ignored on the empty list, so the index
        // is reset here.
        if (this.tabs.size() == 0) {
            this.currentIndex = -1;
        }
    }

    /**
     * 加载 TabWindow 存储的 webview 信息
     */
    public Bundle loadTabState(int index) {
        // The file is named by the index and deleted right after reading, so each saved state can
        // be loaded once. A missing directory or file gives null, and so does any read or
        // unmarshal failure.
        try {
            if (tabCacheDir.exists()) {
                File bundleFile = FileUtils.resolveChildFile(tabCacheDir, new String[]{String.valueOf(index)});
                if (bundleFile.exists()) {
                    byte[] bytes = FileUtils.readFileBytes(bundleFile);
                    FileUtils.deleteRecursively(bundleFile);
                    // Taken from the pool and recycled in finally, after a successful read as
                    // well.
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.unmarshall(bytes, 0, bytes.length);
                        parcel.setDataPosition(0);
                        // 读取返回bundle数据
                        return parcel.readParcelable(Bundle.class.getClassLoader());
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * 在当前标签页之后添加标签页
     */
    public synchronized TabWindow addTabAfterCurrent(String url) {

        // Increments the selection first and inserts there, so the new tab becomes current, right
        // after the old one. From -1 it lands at 0. At 16 tabs the selection is left untouched,
        // the limit toast shows and null is returned.
        if (getTabCount() < 16) {
            currentIndex++;
            TabWindow tabInfo = new TabWindow(context, currentIndex, url);
            tabs.add(currentIndex == -1 ? 0 : currentIndex, tabInfo);
            EventBusHelper.postEvent(2005);
            return tabInfo;
        }
        ToastUtil.showToast(R.string.msg_max_window_size);
        return null;

    }

    /**
     * 关闭所有标签页
     */
    public void closeAllTabs() {
        // Destroys every tab before emptying the list. The list object itself is kept, so anything
        // holding the result of getTabs sees it empty.
        if (this.tabs != null) {
            for (TabWindow tabInfo : this.tabs) {
                tabInfo.destroy();
            }
            this.tabs.removeAll(this.tabs);
        }
        this.currentIndex = -1;
    }

    /**
     * Compresses the half-scale capture to JPEG at quality 60. A failed capture gives null, and so
     * does a failed compression, whose exception is swallowed.
     */
    public byte[] captureTabJpeg(View tabView) {
        Bitmap bitmap = captureTabBitmap(tabView);
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = null;
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                bytes = byteArrayOutputStream.toByteArray();
            } catch (Exception exception) {
            }
            return bytes;
        }
        return null;
    }

    /**
     * 移除当前 Tab
     */
    public void removeCurrentTab() {
        // Does nothing when no tab is selected.
        if (currentIndex > -1) {
            removeTab(currentIndex);
        }
    }

    public void switchToTab(int index) {
        // Indexes at or past the size are ignored. A negative index passes this check and leaves
        // no current tab. A tab without a web view is rebuilt lazily from the cache file of its
        // id, which stays when tabs before it are closed.
        if (this.tabs.size() > index) {
            this.currentIndex = index;
            TabWindow currentTab = getCurrentTab();
            if (currentTab != null && currentTab.getWebView() == null) {
                currentTab.restoreState(loadTabState(currentTab.getTabId()));
            }
        }
    }

    /**
     * Tabs are destroyed whether or not they will be restored, so only what saveState wrote
     * earlier survives. The cache is wiped when restoring is off or clearCacheOnDestroy is set.
     * The flag is then reset, so it applies to one destroy only.
     */
    public void destroy() {
        // 关闭所有tab
        closeAllTabs();
        // 清除 instance
        instance = null;
        if (!AppSettings.isRestoreTabsEnabled() || clearCacheOnDestroy) {
            // 如果不需要恢复标签页，则直接清空缓存；
            // 如果需要恢复，则判断是否需要主动清除缓冲
            clearTabCache();
            // 清除成功后 将缓冲清除标志位置为false
            clearCacheOnDestroy = false;
        }
        Logger.debug("destroy...", new Object[0]);
    }

    /**
     * 收集各 tab 页面信息
     *
     * @return 返回含有各 tab bundle 数据的list
     */
    public List<Bundle> collectTabStates() {
        // Keeps only tabs that are not the home page and have back history, so positions in this
        // list can differ from tab positions. With tabs [home, A, B] where A and B can go back, A
        // is saved at 0 and B at 1. Each Bundle carries the tab's title under "title".
        ArrayList<Bundle> bundleList = new ArrayList<>();
        for (TabWindow tabInfo : this.tabs) {
            // 如果当前页面不是主页, 且能后退
            if (!tabInfo.isHomePage() && tabInfo.canGoBack()) {
                Bundle bundle = tabInfo.saveState();
                bundle.putString("title", tabInfo.getTitle());
                bundleList.add(bundle);
            }
        }
        return bundleList;
    }

    public List<TabWindow> getTabs() {
        return tabs;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Null when nothing is selected or the index lies past the end of the list.
     */
    public TabWindow getCurrentTab() {
        if (currentIndex >= 0 && currentIndex < tabs.size()) {
            return tabs.get(currentIndex);
        }
        return null;
    }

    public boolean isTabLimitReached() {
        return getTabCount() >= 16;
    }

    public void restoreState() {
        try {
            // Restores only when the cache directory holds files, the count is non-zero and the
            // index lies in 0..count-1. Otherwise the cache is cleared. Any exception also clears
            // it, such as a titles array shorter than the count.
            int tabCount = PreferenceHelper.getInt("tab_count");
            int tabIndex = PreferenceHelper.getInt("tab_index");
            File[] fileArray = tabCacheDir.listFiles();
            if (tabCacheDir.exists() && tabCount != 0 && tabIndex < tabCount && tabIndex >= 0 && fileArray != null && fileArray.length != 0) {
                // The saved tabs replace the start tab opened meanwhile, so that list positions
                // match the cache file names again.
                closeAllTabs();
                // 读取当前选中 index
                currentIndex = tabIndex;

                // 读 tab title jsonstring 并转换成 jsonarray
                String str_title = PreferenceHelper.getString("tab_title");
                JSONArray titles = JSON.parseArray(str_title);

                // 遍历缓存文件, 解析并创建相应 tabs
                for (int i = 0; i < tabCount; i++) {
                    // 取相应 title
                    String title = titles.getString(i);
                    // 仅恢复当前标签
                    TabWindow tabInfo = null;
                    // Only the selected tab is filled now, from file i. The others are created
                    // with position i and their saved title and are filled by switchToTab when
                    // first selected.
                    if (currentIndex == i) {
                        tabInfo = new TabWindow(context, i);
                        // 加载相应文件中 webview 的 bundle 数据
                        tabInfo.restoreState(loadTabState(i));
                    } else {
                        tabInfo = new TabWindow(context, i);
                        tabInfo.setFallbackTitle(title);
                    }
                    tabs.add(tabInfo);
                }
                EventBusHelper.postEvent(2005);
                Logger.debug("restoreState...", new Object[0]);
                return;
            }
            clearTabCache();
        } catch (Exception e) {
            Logger.error(e);
            clearTabCache();
        }
    }

    public void resumeTabs() {
        // Resumes every tab's web view and reapplies the settings, skipping null entries.
        if (this.tabs != null && this.tabs.size() > 0) {
            for (TabWindow tabInfo : this.tabs) {
                if (tabInfo != null) {
                    tabInfo.resumeWebView();
                    tabInfo.applySettings();
                }
            }
        }
    }

    public void saveState() {
        // 还原标签页开关关闭，或者标签页列表为空，直接略过执行
        if (!AppSettings.isRestoreTabsEnabled() || tabs.size() == 0) return;
        // 保存当前所有标签页到下次打开页面
        try {
            // The selected tab is found again by title. The last saved Bundle whose title equals
            // the current tab's title becomes tab_index, and 0 is used when none matches, for
            // example when the current tab is the home page.
            JSONArray jsonArray = new JSONArray();
            List<Bundle> ar = collectTabStates();
            int currentIndex = 0;
            for (int i = 0; i < ar.size(); i++) {
                Bundle bundle = ar.get(i);
                if (bundle != null) {
                    String title = bundle.getString("title");
                    jsonArray.add(title);
                    if (getCurrentTab() != null && getCurrentTab().getTitle().equals(title)) {
                        currentIndex = i;
                    }
                    // 保存标签页到缓存文件夹
                    if (!tabCacheDir.exists()) tabCacheDir.mkdirs();
                    File bundleFile = FileUtils.resolveChildFile(tabCacheDir, new String[]{String.valueOf(i)});
                    // A missing file is always written, even from an empty Bundle. An existing
                    // file is overwritten only by a non-empty one.
                    if (!bundleFile.exists() || bundle.size() != 0) {
                        Parcel parcel = Parcel.obtain();
                        parcel.writeParcelable(bundle, 0);
                        FileUtils.writeBytes(bundleFile, parcel.marshall());
                        parcel.recycle();
                    }
                }
            }
            // tab_count is the number of saved Bundles. restoreState uses it both as the number of
            // tabs and for the file names 0..count-1.
            PreferenceHelper.put("tab_index", Integer.valueOf(currentIndex));
            PreferenceHelper.put("tab_count", Integer.valueOf(ar.size()));
            PreferenceHelper.put("tab_title", jsonArray.toJSONString());

            LocalCacheManager.INSTANCE.clear("open_recovery_pop");
            Logger.debug("Tab SaveState...", new Object[0]);
        } catch (Exception e) {
            // Any failure drops the whole cache, so a half-written save is not restored at the
            // next launch.
            Logger.error(e);
            clearTabCache();
        }
    }
}
