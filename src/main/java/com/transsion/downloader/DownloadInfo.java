/*
 * Builds a per-slice view of a download from a DownloadBean and a DownloadSlice, and resolves the
 * local file that the slice writes to. The bean's fields are copied once in the constructor, so
 * later changes to the bean do not show up here. Byte counts and the offset are not copied: they
 * are read and written through the slice object, so progress set here is seen by every holder of
 * that slice.
 */
package com.transsion.downloader;

import android.net.Uri;

import java.io.File;

public class DownloadInfo {

  private final int id;
  private String title;
  private String description;
  private String userAgent;
  private final String url;
  private String contentType;
  private File file;
  private final int priority;
  private int status;
  private int flags;
  private String extra;
  private boolean isVisible;
  private DownloadSlice slice;

  public DownloadInfo(DownloadBean downloadBean, DownloadSlice slice) {
    this.slice = slice;
    this.id = downloadBean.getId();
    this.contentType = downloadBean.getContentType();
    // For a URI that is not a file URI this needs an initialised DownloadManager, because
    // resolveFile reads its download directory.
    this.file = resolveFile(downloadBean, slice);
    this.priority = downloadBean.getPriority();
    this.userAgent = downloadBean.getUserAgent();
    // The url field is filled from the bean's referer value, and title and description from its
    // m3u8 getters, so those getters return these values.
    this.url = downloadBean.getReferer();
    this.status = downloadBean.getStatus();
    this.flags = downloadBean.getFlags();
    this.extra = downloadBean.getExtra();
    this.isVisible = downloadBean.isVisible();
    this.title = downloadBean.getM3u8Info();
    this.description = downloadBean.getM3u8Status();
  }

  /**
   * Adds a ".index" suffix only when the index is zero or more and the total is positive. Index 2
   * with total 5 turns "/x/a.mp4" into "/x/a.mp4.2", while index -1 or total 0 leaves the path
   * unchanged. A file scheme keeps the path as absolute; any other scheme, including none, puts it
   * under the download directory.
   */
  private File resolveFile(DownloadBean downloadBean, DownloadSlice slice) {
    Uri parsed = Uri.parse(downloadBean.getFileUri());
    String extraSuffix = "";
    if (slice.getIndex() >= 0 && slice.getTotal() > 0) {
      extraSuffix += ("." + Integer.toString(slice.getIndex()));
    }
    File file;
    if ("file".equals(parsed.getScheme())) {
      file = new File(parsed.getPath() + extraSuffix);
    } else {
      // File(parent, child) joins the two, so the path "/a.mp4" becomes download-dir/a.mp4.
      file = new File(DownloadManager.getInstance().config.getDownloadDir(),
          parsed.getPath() + extraSuffix);
    }
    return file;
  }

  public int getPriority() {
    return priority;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  /**
   * Writes through to the slice, not to a field here, so getCurrentBytes reflects it at once.
   */
  public void updateCurrentBytes(long currentBytes) {
    DownloadLog.log("currentBytes=" + currentBytes);
    slice.setDownloaded(currentBytes);
  }

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  public String getExtra() {
    return extra;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void updateTotalBytes(long totalBytes) {
    this.slice.setTotal(totalBytes);
  }

  public long getCurrentBytes() {
    return slice.getDownloaded();
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getFlags() {
    return flags;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public File getFile() {
    return file;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Returns the slice index, not a separately stored count.
   */
  public int getRetryCount() {
    return slice.getIndex();
  }

  /**
   * Returns the slice offset.
   */
  public long getProgressTime() {
    return slice.getOffset();
  }

  public int getStatus() {
    return status;
  }

  public long getTotalBytes() {
    return slice.getTotal();
  }

  public String getContentType() {
    return contentType;
  }

  public boolean isVisibleFlag() {
    return isVisible;
  }
}
