/*
 * Callbacks that a download thread uses for screen state, status and progress reports.
 */
package com.transsion.downloader;

public interface ThreadCallback {
    boolean isScreenON();
    void onFinished(DownloadInfo info);
    void onProgress(DownloadInfo info);
}
