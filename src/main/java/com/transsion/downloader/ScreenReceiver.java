package com.transsion.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Screen on/off on the client side. The service keeps its own screen state (ScreenStateReceiver),
 * which decides when downloads waiting for the screen go on; nothing on this side reads it.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("DownloadManager", "screen " + intent.getAction());
    }
}
