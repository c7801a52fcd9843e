package com.transsion.downloader;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A download the client asks for. It crosses to the service and comes back for the confirm dialog;
 * requestId keys the client's callback until the service reports the row id.
 */
public class DownloadRequest implements Parcelable {

    public static final Parcelable.Creator<DownloadRequest> CREATOR =
            new Parcelable.Creator<DownloadRequest>() {
                @Override
                public DownloadRequest createFromParcel(Parcel source) {
                    return new DownloadRequest(source);
                }

                @Override
                public DownloadRequest[] newArray(int size) {
                    return new DownloadRequest[size];
                }
            };

    private static long lastRequestId = System.currentTimeMillis();

    public long requestId;
    /**
     * Client only: the observer of this request, never parcelled.
     */
    public DownloadCallbackAdapter callback;
    private int id;
    private String url;
    private String mimeType;
    private String destination;
    private String fileName;
    private String title;
    private String description;
    private String referer;
    private String cookie;
    private boolean overwrite;

    public DownloadRequest(String url) {
        this.url = url;
        synchronized (DownloadRequest.class) {
            requestId = ++lastRequestId;
        }
    }

    DownloadRequest(Parcel in) {
        requestId = in.readLong();
        id = in.readInt();
        url = in.readString();
        mimeType = in.readString();
        destination = in.readString();
        fileName = in.readString();
        title = in.readString();
        description = in.readString();
        referer = in.readString();
        cookie = in.readString();
        overwrite = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(requestId);
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(mimeType);
        dest.writeString(destination);
        dest.writeString(fileName);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(referer);
        dest.writeString(cookie);
        dest.writeInt(overwrite ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setListener(DownloadCallbackAdapter callback) {
        this.callback = callback;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getUri() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * The full path of the file to write.
     */
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getFilePath() {
        return destination;
    }

    public void setFilePath(String filePath) {
        this.destination = filePath;
    }

    /**
     * A full path also becomes the destination; the bare name is what the dialog shows.
     */
    public void setFileName(String fileName) {
        if (fileName != null && fileName.contains(File.separator)) {
            destination = fileName;
        }
        this.fileName = fileName;
    }

    public String getFileName() {
        String name = fileName != null ? fileName : destination;
        return name == null ? null : new File(name).getName();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Callers hand the page URL in this slot; it is sent as the Referer.
     */
    public void setUserAgent(String referer) {
        this.referer = referer;
    }

    public String getReferer() {
        return referer;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * Confirmed from the duplicate-file dialog: the existing row for the same file is replaced.
     */
    public void setConfirmed(boolean confirmed) {
        this.overwrite = confirmed;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * The bean the confirm dialogs show while the request has no row.
     */
    public DownloadBean toDownloadBean() {
        DownloadBean bean = new DownloadBean();
        bean.requestId = requestId;
        bean.setUri(url);
        bean.setTitle(title != null ? title : getFileName());
        bean.setMimeType(mimeType);
        if (destination != null) {
            bean.setLocalUri(Uri.fromFile(new File(destination)).toString());
        }
        return bean;
    }
}
