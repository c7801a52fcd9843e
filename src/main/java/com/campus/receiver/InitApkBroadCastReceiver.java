package com.campus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.campus.base.BrowserApp;

import app.common.settings.AppSettings;

/**
 * When an app is installed and the "delete package after install" switch is on, deletes the
 * downloaded APKs of that package (DeleteApkTask, off the main thread).
 */
public class InitApkBroadCastReceiver extends BroadcastReceiver {
    PackageManager packageManager;

    /** Registers the receiver at run time: from Android 8 a manifest entry no longer gets PACKAGE_ADDED. */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(new InitApkBroadCastReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || !AppSettings.isDeletePackageEnabled()) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        packageManager = context.getPackageManager();
        BrowserApp.executeOnGlobalExecutor(new DeleteApkTask(this, packageName));
    }
}
