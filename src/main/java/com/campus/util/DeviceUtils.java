/*
 * Groups device and package queries: byte-size formatting, showing and hiding the soft keyboard,
 * clipboard reads and writes, installed-package lookup, external storage totals, session age and
 * screen configuration checks. The storage methods compute bytes from StatFs block counts and pass
 * them to formatBytesDouble, while formatBytes serves callers that hold an exact long size.
 * isAppInstalled, isInternational and isTablet return another method's result unchanged.
 * Context-dependent calls use the global application context from AppContext or BrowserApp, so
 * they assume it is already set.
 */
package com.campus.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.campus.base.BrowserApp;

import app.core.AppContext;
import app.core.util.PreferenceHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {


    /**
     * Converts bytes to well-formatted string.<br />
     * Supports double type of bytes
     */
    public static String formatBytesDouble(double bytes) {
        // retStr stays null below 1024, so small values print with no unit, for example 512.0.
        String retStr = null;

        // Each step divides by 1024: 1536 gives 1.5KB and 1572864 gives 1.5MB. Only the GB branch
        // rounds to two decimals, so 3221225472 becomes 3.00, then 3.0GB; KB and MB values print
        // with Double.toString's full precision.
        if (bytes >= 1024) { // > 1KB
            double tmp = (bytes / (double) 1024);
            if (tmp >= 1024) { // > 1MB
                tmp = (tmp / (double) 1024);
                retStr = "MB";
            } else {
                retStr = "KB";
            }
            if (tmp >= 1024) { // > 1GB
                tmp = (Double.parseDouble(new DecimalFormat("#.00").format(tmp / (double) 1024)));
                retStr = "GB";
            }
            bytes = tmp;
        }
        StringBuilder resultBuffer = new StringBuilder(Double.toString(bytes));
        if (retStr != null) {
            resultBuffer.append(retStr);
        }
        return resultBuffer.toString();
    }

    public static String formatBytes(long file_size) {
        DecimalFormat df = null;
        String result = "";
        if (file_size < 0) {
            return result;
        }
        try {
            // The pattern always keeps two decimals, so 1536 bytes gives 1.50KB; sizes under 1024
            // print as a whole number followed by bytes.
            df = new DecimalFormat("####.00");
            if (file_size < 1024) {
                result = file_size + "bytes";
            } else if (file_size < 1024 * 1024) {
                float tempSize = file_size / 1024F;
                result = df.format(tempSize) + "KB";
            } else if (file_size < 1024 * 1024 * 1024) {
                float tempSize = file_size / 1024F / 1024F;
                result = df.format(tempSize) + "MB";
            } else if (file_size < 1024L * 1024 * 1024 * 1024) {
                float tempSize = file_size / 1024F / 1024F / 1024F;
                result = df.format(tempSize) + "GB";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 延迟执行
     */
    public static void runAfterDelay(final Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, typically the main thread; the activity finishes 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }

        }, 500);
    }

    public static boolean isFeatureEnabled() {
        return false;
    }


    /**
     * dismiss the keyboard on given view.
     *
     * @param view the view on which to hide keyboard.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * show the keyboard on given edit view.
     *
     * @param editText the view on which to show keyboard.
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @SuppressLint("NewApi")
    public static void copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context mContext = AppContext.getInstance().getContext();
        // Below Honeycomb only the older android.text.ClipboardManager exists; both branches store
        // the trimmed text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clip = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text.trim());
        } else {
            android.content.ClipboardManager clip = (android.content.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text.trim());

        }
    }


    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isSessionExpired() {
        // A missing start time reads as 0, which makes the session count as expired; otherwise it
        // expires once more than one hour has passed since the stored time.
        long tokenStartTime = PreferenceHelper.get("key_start_time", 0L);
        return System.currentTimeMillis() - tokenStartTime > (60 * 60 * 1000);
    }

    public static boolean isPackageInstalled(String packageName) {
        PackageManager pm = BrowserApp.getAppContext().getPackageManager();
        // Scans every installed package and compares names without regard to case, returning on
        // the first match.
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                String pak = apps.get(i).packageName;
                if (pak.equalsIgnoreCase(packageName) ||
                        pak.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static PackageInfo findInstalledPackage(String name) {
        PackageManager pm = AppContext.getInstance().getContext().getPackageManager();
        // Uses the same case-insensitive scan as isPackageInstalled, but returns the matching
        // PackageInfo, or null when none matches.
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                String pak = apps.get(i).packageName;
                if (pak.equalsIgnoreCase(name) ||
                        pak.equalsIgnoreCase(name)) {
                    return apps.get(i);
                }
            }
        }
        return null;
    }

    public static String getTotalStorageSize() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            // Total bytes are block size times block count, computed in double so the product
            // cannot overflow; null is returned when external storage is not mounted.
            StatFs sf = new StatFs(path.getPath());
            double blockSize = sf.getBlockSizeLong();
            double totalBlocks = sf.getBlockCountLong();
            double n = blockSize * totalBlocks;
            return formatBytesDouble(n);
        }
        return null;
    }

    public static String getAvailableStorageSize() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            double blockSize = sf.getBlockSizeLong();
            // Counts only the blocks available to apps, so the result can be smaller than the free
            // space StatFs reports.
            double availableBlocks = sf.getAvailableBlocksLong();
            double n = blockSize * availableBlocks;
            return formatBytesDouble(n);
        }
        return null;
    }

    public static boolean isPortrait(Activity ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    //提取剪切板的文本
    public static String getClipboardText() {
        String strRet = "";
        try {
            Context mContext = BrowserApp.getAppContext();
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads only the first clip item; any exception, such as an item with no text, is
            // caught and yields the empty string.
            if (clipboard != null && clipboard.getPrimaryClip() != null &&
                    clipboard.getPrimaryClip().getItemCount() > 0) {
                strRet = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strRet;
    }

    public static boolean isMillisTimestamp(String timestamp) {
        // The pattern also matches an empty string, so the length check decides: only exactly 13
        // digits count, the width of epoch milliseconds for current times.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(timestamp);
        if (!isNum.matches()) {
            return false;
        }
        int length = timestamp.length();
        return length == 13;
    }


    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    /** The international edition: the same switch as isFeatureEnabled. */
    public static boolean isInternational() {
        return isFeatureEnabled();
    }

    /** A product bar code: 8, 12, 13 or 14 digits (EAN/UPC). */
    public static boolean isBarcode(String text) {
        // String.matches anchors the pattern to the whole text, so surrounding spaces or letters
        // fail; null is checked first so no exception is thrown.
        return text != null && text.matches("\\d{8}|\\d{12,14}");
    }

    public static boolean isRtl() {
        Configuration config = AppContext.getInstance().getContext().getResources().getConfiguration();
        // The layout direction follows the locale, so this is true for right-to-left languages
        // such as Arabic or Hebrew.
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Large or extra large screens (tablets). */
    public static boolean isLargeScreen() {
        Configuration config = AppContext.getInstance().getContext().getResources().getConfiguration();
        // The size bits are compared as numbers; LARGE and XLARGE are the two highest size values,
        // so the comparison covers both.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet() {
        return isLargeScreen();
    }
}
