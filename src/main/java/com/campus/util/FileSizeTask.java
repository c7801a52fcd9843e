/*
 * Looks up a download's size from its Content-Length header and shows it in the open download
 * dialog. doInBackground opens the URL, reads the header and disconnects, returning 0 when the
 * header is absent or anything fails. onPostExecute writes the formatted size into
 * tv_download_size when DownloadHelper.dialog has a root view; otherwise it stores the number in
 * pendingFileSize.
 */
package com.campus.util;

import android.widget.TextView;

import com.campus.base.R;

import app.task.AsyncTask2;
import app.core.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class FileSizeTask extends AsyncTask2<Long> {

    final String url;

    FileSizeTask(String url) {
        this.url = url;
    }

    @Override
    public void onPostExecute(Long result) {
        super.onPostExecute(result);
        // If the dialog or its root view is not available yet, the size is kept in pendingFileSize
        // instead.
        if (DownloadHelper.dialog != null && DownloadHelper.dialog.getRootView() != null) {
            String filesize = DeviceUtils.formatBytes(result);
            final TextView tvSize =
                    (TextView) DownloadHelper.dialog.getRootView().findViewById(R.id.tv_download_size);
            tvSize.setText(filesize);
        } else {
            DownloadHelper.pendingFileSize = result;
        }
    }

    @Override
    public Long doInBackground() {
        HttpURLConnection connection = null;
        try {
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            if ("https".equals(downloadUrl.getProtocol())) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                https.setHostnameVerifier(new FileSizeHostnameVerifier(this));
            }
            // getHeaderFields makes the connection send its request; only headers are read before
            // the disconnect, and the body is left unread.
            if (connection.getHeaderFields().containsKey("Content-Length")) {
                long size = Long.parseLong(connection.getHeaderField("Content-Length"));
                String msg = "sniffer file length=====" + size;
                Logger.debug(msg);
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Zero also stands for an unknown size, which onPostExecute formats as 0bytes.
        return Long.valueOf(0);
    }
}
