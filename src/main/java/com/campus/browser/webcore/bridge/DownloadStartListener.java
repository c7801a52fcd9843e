/*
 * Declares a single callback that receives a download's URL, user agent, content disposition, MIME
 * type and content length.
 */
package com.campus.browser.webcore.bridge;

public interface DownloadStartListener {
    void onDownloadStart(String url, String userAgent,
                         String contentDisposition, String mimetype,
                         long contentLength);
}
