/*
 * Turns DownloadBean snapshots into system notifications, using the download id as the
 * notification id. A custom-layout ongoing notification covers the active, paused and waiting
 * statuses, and a one-off notification is shown for status 200 or 400. showNotification is the
 * entry point and does nothing unless the manager's config enables notifications. It then runs the
 * progress path, the completion path and a cancel, each deciding from the bean alone. Reusing the
 * id means each call replaces the previous notification for that download. After a completion
 * notification is posted, the bean is marked notified and the database helper records it, so later
 * calls with that bean skip it.
 */
package com.transsion.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

public class DownloadNotifier {

  final String notificationTag = "DownloadNotification";
  /**
   * On Android O and later every notification uses this channel, which the constructor creates
   * with low importance.
   */
  final String channelId = "my_download_channel";
  private Context context;
  private NotificationManager notificationManager;
  /**
   * Database helper; only its updateNotifyComplete is used here.
   */
  private DownloadDBHelper callback;

  public DownloadNotifier(Context context, DownloadDBHelper callback) {
    this.context = context;
    this.notificationManager = (NotificationManager) context.getSystemService(
        Context.NOTIFICATION_SERVICE);
    this.callback = callback;

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(channelId,
          context.getResources().getString(R.string.download_status_downloading),
          NotificationManager.IMPORTANCE_LOW /* 重要性级别 */);
      notificationManager.createNotificationChannel(channel);
    }
  }

  private void cancelNotification(DownloadBean downloadBean) {
    // Runs last in showNotification, so when the bean asks for it, a notification posted a moment
    // earlier for the same id is removed.
    if (downloadBean.shouldCancelNotification()) {
      notificationManager.cancel(downloadBean.getId());
    }
  }

  private void showProgressNotification(DownloadBean downloadBean) {
    Notification.Builder builder = new Notification.Builder(context);
    RemoteViews contentView = new RemoteViews(context.getPackageName(),
        R.layout.download_notification_layout);
    // An unknown total (zero or less) shows only the bytes so far and an empty bar; otherwise the
    // text is "done/total" and the bar shows a percent.
    if (downloadBean.getTotalBytes() <= 0) {
      contentView.setTextViewText(R.id.download_size,
          DownloadHelpers.formatSize(downloadBean.getCurrentBytes()));
      contentView.setProgressBar(R.id.download_progress, 100, 0, false);
    } else {
      contentView.setTextViewText(R.id.download_size,
          DownloadHelpers.formatSize(downloadBean.getCurrentBytes()) + "/" + DownloadHelpers
              .formatSize(downloadBean.getTotalBytes()));
      contentView.setProgressBar(R.id.download_progress, 100,
          computePercent(downloadBean.getTotalBytes(), downloadBean.getCurrentBytes()), false);
    }
    Log.i(notificationTag, "update bean notification status=" + downloadBean.getStatus());
    int iconResource = android.R.drawable.stat_sys_download_done;
    // Any status not listed returns before anything is posted, which leaves 200 and 400 to the
    // completion path. For 190 and 192 the speed text is set only when the speed is positive;
    // otherwise the layout's own text stays.
    switch (downloadBean.getStatus()) {
      case 190:
      case 192:
        // getInstance throws if the manager was not initialised in this process.
        long speed = DownloadManager.getInstance().getSpeed(downloadBean.getId());
        if (speed > 0) {
          SpannableStringBuilder ssb = DownloadSpeedTextView
              .buildSpeedText(context.getApplicationContext(), speed);
          contentView.setTextViewText(R.id.download_speed, ssb);
        }
        contentView.setImageViewResource(R.id.download_status, R.drawable.download_processing);
        iconResource = android.R.drawable.stat_sys_download;
        break;
      case 191:
      case 194:
      case 196:
        contentView.setTextViewText(R.id.download_speed,
            context.getString(R.string.download_status_downloading));
        contentView.setImageViewResource(R.id.download_status, R.drawable.download_processing);
        iconResource = android.R.drawable.stat_sys_download;
        break;
      case 193:
        builder.setContentText(context.getString(R.string.download_status_pause));
        contentView.setImageViewResource(R.id.download_status, R.drawable.download_pause);
        contentView.setTextViewText(R.id.download_speed,
            context.getString(R.string.download_status_pause));
        break;
      case 195:
        contentView.setTextViewText(R.id.download_speed,
            context.getString(R.string.download_status_waiting));
        break;
      default:
        return;
    }
    builder.setSmallIcon(iconResource);
    // Ongoing stops the user from swiping it away; FLAG_AUTO_CANCEL below still removes it on tap.
    builder.setOngoing(true);
    builder.setWhen(downloadBean.getTimestamp());
    //title maybe null
    String title = downloadBean.getDisplayName();
    if (TextUtils.isEmpty(title)) {
      title = context.getResources().getString(R.string.download_missing_title);
    }
    builder.setContentTitle(title);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      builder.setChannelId(channelId);
    }
    contentView.setTextViewText(R.id.download_title, title);
    Intent notificationIntent = new Intent(context, DownloadReceiver.class);
    notificationIntent.putExtra("action", 1);
    notificationIntent.putExtra("download_item", downloadBean);
    // The request code is the download id, so each download keeps its own PendingIntent, and
    // FLAG_UPDATE_CURRENT replaces its extras with the latest bean.
    PendingIntent pendingIntent = PendingIntent
        .getBroadcast(context, downloadBean.getId(), notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pendingIntent);
    Notification n;
    // Builder.build is used from Jelly Bean on; older releases use getNotification.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
      n = builder.build();
    } else {
      n = builder.getNotification();
    }
    // The custom view is set on the built notification and replaces the builder's standard layout.
    n.contentView = contentView;
    n.flags |= Notification.FLAG_AUTO_CANCEL;
    notificationManager.notify(downloadBean.getId(), n);
  }

  private void showCompleteNotification(DownloadBean downloadBean) {
    //不是完成/错误的
    if (!((downloadBean.getStatus() == 200 || downloadBean.getStatus() == 400))) {
      return;
    }
    //已经提醒过了
    if (downloadBean.isNotified()) {
      return;
    }
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
    String title = downloadBean.getDisplayName();
    if (title == null || title.length() == 0) {
      title = context.getResources().getString(R.string.download_missing_title);
    }
    String description;
    Intent notificationIntent = new Intent(context, DownloadReceiver.class);
    // Status 400 uses the error text and receiver action 1, the same action as the progress
    // notification; 200 uses the complete text and action 2.
    if (downloadBean.getStatus() == 400) {
      description = context.getResources().getString(R.string.download_error);
      notificationIntent.putExtra("action", 1);
    } else {
      description = context.getResources().getString(R.string.download_complete);
      notificationIntent.putExtra("action", 2);
    }
    notificationIntent.putExtra("download_item", downloadBean);
    builder.setWhen(downloadBean.getTimestamp());
    builder.setContentTitle(title);
    builder.setContentText(description);
    PendingIntent pendingIntent = PendingIntent
        .getBroadcast(context, downloadBean.getId(), notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pendingIntent);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      builder.setChannelId(channelId);
    }
    Notification n = builder.build();
    n.flags |= Notification.FLAG_AUTO_CANCEL;
    notificationManager.notify(downloadBean.getId(), n);
    // The bean is marked and persisted only after notify, and a bean already marked returns at the
    // top, so the completion notification is posted once for it.
    downloadBean.setNotified(true);
    callback.updateNotifyComplete(downloadBean);
  }


  /**
   * Percent of bytes done, or 0 when the total is unknown; 250 of 1000 bytes gives 25. The product
   * is taken in long, so it overflows only above about 9.2e16 bytes done.
   */
  public int computePercent(long byteTotal, long byteSoFar) {
    //use long to avoid overflow
    long progress = byteSoFar;
    if (byteTotal <= 0) {
      return 0;
    }
    return (int) ((progress * 100) / byteTotal);
  }


  /**
   * Cancels by the raw id, the same id used when posting.
   */
  public void cancelById(int id) {
    notificationManager.cancel(id);
  }

  public void showNotification(DownloadBean downloadBean) {
    // The config is read through getInstance, so this throws if DownloadManager.init has not run.
    if (DownloadManager.getInstance().config.isNotificationEnabled()) {
      showProgressNotification(downloadBean);
      showCompleteNotification(downloadBean);
      cancelNotification(downloadBean);
    }
  }
}
