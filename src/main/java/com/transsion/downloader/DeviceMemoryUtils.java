/*
 * Reports whether the platform marks this device as low on RAM.
 */
package com.transsion.downloader;

import android.app.ActivityManager;
import android.os.Build;

public class DeviceMemoryUtils {
    public static boolean isLowRamDevice() {
        // Starts as true, so before KitKat or when the lookup throws, the device counts as
        // low-RAM.
        boolean lowRam = true;
        try {
            ActivityManager activityManager = (ActivityManager) DownloadManager.getContext().getSystemService("activity");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                lowRam = activityManager.isLowRamDevice();
            }
        } catch (Exception e) {
            DownloadLog.logThrowable(e);
        }
        return lowRam;
    }
}
