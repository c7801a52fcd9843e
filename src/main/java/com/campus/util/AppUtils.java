/*
 * Gathers app-wide helpers that read the running package and its settings: the distribution
 * channel, version code and name, whether an intent has a handler, and the requested screen
 * orientation. Most methods go through the application context from BrowserApp or AppContext, so
 * that context must exist before they are called. migrateCacheDirs moves the picture and page
 * caches from fixed folders under the storage root into the directories FileUtils reports, and
 * skips the move once the saved app version is 34 or more.
 */
package com.campus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.campus.base.BrowserApp;
import com.meituan.android.walle.WalleChannelReader;

import app.core.AppContext;
import app.core.util.BaseFileUtils;
import app.core.util.PreferenceHelper;
import app.common.settings.AppSettings;

import java.io.File;
import java.util.List;

public class AppUtils {
    public static String getChannel() {
        // Reads the channel that the Walle library stores in the installed package, using the
        // global application context.
        return WalleChannelReader.getChannel(AppContext.getInstance().getContext());
    }

    /**
     * 设置屏幕方向
     */
    public static void applyOrientation(Activity context) {
        // Setting 0 lets the user's rotation choice apply, 1 locks portrait and 2 locks landscape;
        // any other value leaves the activity's current orientation request untouched.
        int value = AppSettings.getScreenOrientation();
        if(value==0){
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }else if(value==1){
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(value==2){
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * 检测 intent 是否可用
     */
    public static boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = BrowserApp.getAppContext().getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static boolean isIntentAvailable(Intent intent) {
        return canHandleIntent(intent);
    }

    public static int getVersionCode()
    {
        PackageInfo packInfo;
        // Falls back to 1 when the lookup of this app's own package info fails.
        int versionCode=1;
        try {
            Context context= BrowserApp.getAppContext();
            packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            versionCode = packInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        // Falls back to the string "0" when this app's own package info cannot be found.
        String versionName = String.valueOf(0);
        Context context = BrowserApp.getAppContext();
        PackageManager pkManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pkManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 功能是否开启
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 最新版本删除旧的缓存中的图片文件夹
     */
    public static void migrateCacheDirs(){
        // A missing key reads as 0, so a fresh install also runs the migration.
        int lastVerison = PreferenceHelper.get("key_app_version", 0);
        if(lastVerison>=34){
            return;
        }
        // The new directory is created before copying so copyDirectory always has a target.
        File newFile = new File(FileUtils.getMinePicDirectory());
        if(!newFile.exists()){
            newFile.mkdirs();
        }
        File oldFile = new File(FileUtils.getStorageRoot(), "campus/cache/mine_pic/");
        if(oldFile.exists()){
            BaseFileUtils.copyDirectory(oldFile,newFile);
        }
        // The old folder is deleted after the copy whether or not it existed, so its contents
        // survive only as the copy in the new directory.
        FileUtils.deleteRecursively(oldFile);

        File newPageCache = new File(FileUtils.getPageDirectory());
        if(!newPageCache.exists()){
            newPageCache.mkdirs();
        }
        File oldPageCache = new File(FileUtils.getStorageRoot(), "campus/cache/page/");
        if(oldPageCache.exists()){
            BaseFileUtils.copyDirectory(oldPageCache,newPageCache);
        }
        FileUtils.deleteRecursively(oldPageCache);
    }
}
