package com.transsion.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the engine, handed from the app to the service with every bind.
 */
public class DownloadConfig implements Parcelable {

    public static final Parcelable.Creator<DownloadConfig> CREATOR = new DownloadConfigCreator();

    /**
     * Folder new downloads go to; DownloadManager.setDownloadDir changes it.
     */
    public String downloadDir;
    /**
     * Downloads running at once; the rest wait in the queue.
     */
    public int maxDownloads;
    private int threadCount;
    private boolean wifiOnly;
    private boolean notificationEnabled;

    /**
     * @param threadCount slices a large file is fetched in
     * @param wifiOnly    no download over mobile data
     */
    public DownloadConfig(String downloadDir, int maxDownloads, int threadCount, boolean wifiOnly,
            boolean notificationEnabled) {
        this.downloadDir = downloadDir;
        this.maxDownloads = maxDownloads;
        this.threadCount = threadCount;
        this.wifiOnly = wifiOnly;
        this.notificationEnabled = notificationEnabled;
    }

    public DownloadConfig(Parcel in) {
        downloadDir = in.readString();
        maxDownloads = in.readInt();
        threadCount = in.readInt();
        wifiOnly = in.readInt() != 0;
        notificationEnabled = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadDir);
        dest.writeInt(maxDownloads);
        dest.writeInt(threadCount);
        dest.writeInt(wifiOnly ? 1 : 0);
        dest.writeInt(notificationEnabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }
}
