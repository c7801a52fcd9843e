/*
 * Recreates DownloadQuery objects from a Parcel through its Parcel constructor, and builds typed
 * arrays for Android's Parcelable machinery.
 */
package com.transsion.downloader;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadQueryCreator implements Parcelable.Creator<DownloadQuery> {

  @Override
  public DownloadQuery createFromParcel(Parcel parcel) {
    return new DownloadQuery(parcel);
  }

  @Override
  public DownloadQuery[] newArray(int size) {
    return new DownloadQuery[size];
  }
}
