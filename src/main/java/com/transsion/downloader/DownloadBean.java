/*
 * Carries one download between the service and the client: the Parcel constructor reads the fields
 * in exactly the order and types writeToParcel writes them, so a field added to one must go into
 * the other at the same place. Many getters and setters are aliases over one field, grouped under
 * the comments below. progressTime is written to the parcel, while startTime, progress and
 * selected are not, so those three are back at 0 or false after each transfer.
 */
package com.transsion.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the downloads table, as the service hands it to the client. The engine reads some
 * fields under more than one name; each group of names below reads and writes one field.
 */
public class DownloadBean implements Parcelable {

    /**
     * The creator the platform uses to read beans back out of a Parcel.
     */
    public static final Parcelable.Creator<DownloadBean> CREATOR = new DownloadBeanCreator();

    /**
     * The request this bean answers, while it has no row yet (see DownloadRequest.toDownloadBean).
     */
    public long requestId;
    private int id;
    private int status;
    private String title;
    private String description;
    private long currentBytes;
    /**
     * -1 when the length is unknown (DownloadConnection stores that); any value of 0 or less turns
     * off byte-based progress and slicing.
     */
    private long totalBytes;
    private boolean deleted;
    private boolean hasNotifyComplete;
    private int errorCode;
    private String etag;
    private String referer;
    private String uri;
    private String localUri;
    private long lastModified;
    private int numFailed;
    private String mimeType;
    private int connectionType;
    private boolean canResume;
    private String cookie;
    private String sliceStatus;
    private String m3u8Info;
    private String m3u8Status;
    // client side only
    private long progressTime;
    private long startTime;
    private int progress;
    private boolean selected;

    public DownloadBean() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order; booleans travel as ints.
     */
    public DownloadBean(Parcel in) {
        requestId = in.readLong();
        id = in.readInt();
        status = in.readInt();
        title = in.readString();
        description = in.readString();
        currentBytes = in.readLong();
        totalBytes = in.readLong();
        // Any non-zero int reads back as true.
        deleted = in.readInt() != 0;
        hasNotifyComplete = in.readInt() != 0;
        errorCode = in.readInt();
        etag = in.readString();
        referer = in.readString();
        uri = in.readString();
        localUri = in.readString();
        lastModified = in.readLong();
        numFailed = in.readInt();
        mimeType = in.readString();
        connectionType = in.readInt();
        canResume = in.readInt() != 0;
        cookie = in.readString();
        sliceStatus = in.readString();
        m3u8Info = in.readString();
        m3u8Status = in.readString();
        // startTime, progress and selected are not read here and keep their defaults.
        progressTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // requestId goes first; this order is the layout the Parcel constructor expects.
        dest.writeLong(requestId);
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(currentBytes);
        dest.writeLong(totalBytes);
        dest.writeInt(deleted ? 1 : 0);
        dest.writeInt(hasNotifyComplete ? 1 : 0);
        dest.writeInt(errorCode);
        dest.writeString(etag);
        dest.writeString(referer);
        dest.writeString(uri);
        dest.writeString(localUri);
        dest.writeLong(lastModified);
        dest.writeInt(numFailed);
        dest.writeString(mimeType);
        dest.writeInt(connectionType);
        dest.writeInt(canResume ? 1 : 0);
        dest.writeString(cookie);
        dest.writeString(sliceStatus);
        dest.writeString(m3u8Info);
        dest.writeString(m3u8Status);
        dest.writeLong(progressTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    // id (the row id, also the task id)
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return id;
    }

    // status
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return status;
    }

    // title (the file name shown)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return title;
    }

    public String getFileName() {
        return title;
    }

    /**
     * setFileName overwrites title, so getTitle and getDisplayName return the new name too.
     */
    public void setFileName(String fileName) {
        this.title = fileName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // bytes
    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    /**
     * Same value as getCurrentBytes.
     */
    public long getDownloadedBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    // flags
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * A deleted download keeps no notification.
     */
    public boolean shouldCancelNotification() {
        return deleted;
    }

    public boolean hasNotifyComplete() {
        return hasNotifyComplete;
    }

    public void setHasNotifyComplete(boolean hasNotifyComplete) {
        this.hasNotifyComplete = hasNotifyComplete;
    }

    public boolean isNotified() {
        return hasNotifyComplete;
    }

    /**
     * setNotified and setHasNotifyComplete write the same flag, so either one marks completion as
     * notified.
     */
    public void setNotified(boolean notified) {
        this.hasNotifyComplete = notified;
    }

    // error code (DownloadException code of the last failure)
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns whatever setErrorCode or setReason stored last.
     */
    public int getReason() {
        return errorCode;
    }

    public void setReason(int reason) {
        this.errorCode = reason;
    }

    public int getFlags() {
        return errorCode;
    }

    // ETag, sent back as If-Match
    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getUserAgent() {
        return etag;
    }

    public void setUserAgent(String etag) {
        this.etag = etag;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    // the URL fetched
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return uri;
    }

    public void setUrl(String url) {
        this.uri = url;
    }

    public String getContentType() {
        return uri;
    }

    // the file (a file:// URI)
    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    /**
     * getFileUri and getDownloadPath both return the same file URI as getLocalUri.
     */
    public String getFileUri() {
        return localUri;
    }

    public String getDownloadPath() {
        return localUri;
    }

    // last change
    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Same value as getLastModified.
     */
    public long getTimestamp() {
        return lastModified;
    }

    public void setNumFailed(int numFailed) {
        this.numFailed = numFailed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    // network when added or confirmed: 0 none, 1 mobile data allowed, 2 Wi-Fi
    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * getNetType and setNetType share the field that setConnectionType writes.
     */
    public int getNetType() {
        return connectionType;
    }

    public void setNetType(int netType) {
        this.connectionType = netType;
    }

    public int getPriority() {
        return connectionType;
    }

    // whether the server takes ranges
    public boolean canResume() {
        return canResume;
    }

    public void setCanResume(boolean canResume) {
        this.canResume = canResume;
    }

    /**
     * isResumable, setResumable, canResume and setCanResume all read or write the one range flag
     * that DownloadConnection sets.
     */
    public boolean isResumable() {
        return canResume;
    }

    public void setResumable(boolean resumable) {
        this.canResume = resumable;
    }

    public boolean canPauseDirectly() {
        return canResume;
    }

    /**
     * Slices need ranges and a known length.
     */
    public boolean isSplittable() {
        // Both must hold: a server that takes ranges but sent no length (totalBytes -1) gives
        // false.
        return canResume && totalBytes > 0;
    }

    /**
     * Downloads are all shown in the list, so each one gets the retries.
     */
    public boolean isVisible() {
        return true;
    }

    // cookie
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Returns the cookie, which DownloadConnection sends as the Cookie header.
     */
    public String getExtra() {
        return cookie;
    }

    // slices: "index|offset|downloaded|total;..."
    public String getSliceStatus() {
        return sliceStatus;
    }

    public void setSliceStatus(String sliceStatus) {
        this.sliceStatus = sliceStatus;
    }

    /**
     * getSlices and setSlices are the same field as getSliceStatus and setSliceStatus.
     */
    public String getSlices() {
        return sliceStatus;
    }

    public void setSlices(String slices) {
        this.sliceStatus = slices;
    }

    // m3u8: segment URLs joined by "|", and "segment index|offset"
    public String getM3u8Info() {
        return m3u8Info;
    }

    public void setM3u8Info(String m3u8Info) {
        this.m3u8Info = m3u8Info;
    }

    public String getM3u8Status() {
        return m3u8Status;
    }

    public void setM3u8Status(String m3u8Status) {
        this.m3u8Status = m3u8Status;
    }

    public void setProgressTime(long progressTime) {
        this.progressTime = progressTime;
    }

    // list state
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getProgress() {
        // With a known length the percent comes from the bytes and setProgress is ignored: 250 of
        // 1000 bytes gives 25. Otherwise the stored progress is returned. The product is taken in
        // long before dividing, so large byte counts do not overflow.
        return totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Selection state of the list row; it is not written to the parcel.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
