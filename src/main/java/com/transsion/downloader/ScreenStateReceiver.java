/*
 * Records screen on or off in the service and sends its handler an empty message, so the service's
 * start logic runs again on each screen change.
 */
package com.transsion.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {

  final DownloadService service;

  ScreenStateReceiver(DownloadService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any other action leaves screenOn unchanged but still triggers the refresh below.
    if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
      service.screenOn = true;
    } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
      service.screenOn = false;
    }
    //顺便刷一下下载状态
    service.handler.sendEmptyMessage(0);
  }
}
