/*
 * Parcelable creator that rebuilds a DownloadBean through its Parcel constructor and allocates
 * DownloadBean arrays of the requested size.
 */
package com.transsion.downloader;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadBeanCreator implements Parcelable.Creator<DownloadBean> {

    @Override
    public DownloadBean createFromParcel(Parcel source) {
        return new DownloadBean(source);
    }

    @Override
    public DownloadBean[] newArray(int size) {
        return new DownloadBean[size];
    }

}
