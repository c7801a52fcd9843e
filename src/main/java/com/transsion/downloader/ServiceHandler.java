/*
 * Calls the service's onStartCommand with an empty Intent on the given looper for every message,
 * whatever its what value.
 */
package com.transsion.downloader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ServiceHandler extends Handler {

  final DownloadService service;

  ServiceHandler(DownloadService service, Looper looper) {
    super(looper);
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    service.onStartCommand(new Intent(), 0, 0);
  }
}
