/*
 * Parcelable creator that rebuilds a DownloadConfig through its Parcel constructor and allocates
 * DownloadConfig arrays of the requested size.
 */
package com.transsion.downloader;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadConfigCreator implements Parcelable.Creator<DownloadConfig> {

    @Override
    public DownloadConfig createFromParcel(Parcel source) {
        return new DownloadConfig(source);
    }

    @Override
    public DownloadConfig[] newArray(int size) {
        return new DownloadConfig[size];
    }

}
