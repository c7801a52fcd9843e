/*
 * Sends one GET with Range bytes=0-, reads only the status and headers, and disconnects. A 206
 * with a Content-Range total, or a 200 with Accept-Ranges: bytes, marks the download resumable;
 * the length comes from that total or from Content-Length. The result is put into the bean and
 * saved through the environment's DB helper even when the request fails, so a failed probe leaves
 * the length at -1.
 */
package com.transsion.downloader;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asks the server about a new download before its slices are laid out: the length (-1 when
 * unknown), the ETag and whether ranges are served. start() blocks until the answer is stored.
 */
class DownloadConnection {

    final DownloadBean bean;
    final DownloadContext environment;

    DownloadConnection(DownloadBean bean, DownloadContext environment) {
        this.bean = bean;
        this.environment = environment;
    }

    public void start() {
        // Defaults for any response not matched below: a 404, for example, leaves the length
        // unknown and ranges off.
        long total = -1;
        boolean canResume = false;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(bean.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            // 30-second connect and read limits, so a silent server cannot hold start() without
            // end.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new TrustAllHostnameVerifier2(this));
            }
            connection.setRequestProperty("User-Agent", DownloadHelpers.getUserAgent());
            if (!TextUtils.isEmpty(bean.getReferer())) {
                connection.setRequestProperty("Referer", bean.getReferer());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(bean.getExtra())) {
                connection.addRequestProperty("Cookie", bean.getExtra());
            }
            // A server that serves ranges answers 206 with "Content-Range: bytes 0-99/100".
            connection.setRequestProperty("Range", "bytes=0-");
            int code = connection.getResponseCode();
            String contentRange = connection.getHeaderField("Content-Range");
            if (code == HttpURLConnection.HTTP_PARTIAL && contentRange != null
                    && contentRange.lastIndexOf('/') >= 0) {
                canResume = true;
                // Takes the text after the last '/', so "bytes 0-99/100" gives 100; a total of "*"
                // fails to parse and ends in the catch with length -1.
                total = Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
            } else if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the Range header was ignored; ranges are still counted on when the
                // server announces Accept-Ranges: bytes.
                canResume = "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                String length = connection.getHeaderField("Content-Length");
                if (length != null) {
                    total = Long.parseLong(length.trim());
                }
            }
            // The ETag is stored only when sent; an earlier one on the bean is not cleared.
            String etag = connection.getHeaderField("ETag");
            if (etag != null) {
                bean.setEtag(etag);
            }
        } catch (Exception e) {
            // The download thread meets the same failure and files it under its error codes.
            Log.e("DownloadConnection", "probe headers error", e);
            // Any length parsed before the failure is dropped back to unknown.
            total = -1;
        } finally {
            if (connection != null) {
                // Releases the connection; the body is never read.
                connection.disconnect();
            }
        }
        // These run after the finally on success and failure alike, so the bean and its row get a
        // result either way.
        bean.setTotalBytes(total);
        bean.setCanResume(canResume);
        environment.getDBHelper().updateHeader(bean);
    }
}
