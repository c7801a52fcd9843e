/*
 * Downloads one task into its file, either by decoding an inline data string or by an HTTP(S)
 * request that resumes after the bytes already stored. Each pass of run() goes through
 * createConnection, connectAndCheck, openStream, openOutputFile and readStream in that order.
 * Every failure becomes a DownloadException whose code run() maps to a task status; codes 4 and 5
 * loop back for another pass. State kept across passes lives in the task (current and total bytes,
 * URL, ETag) and in redirectCount and retryCount.
 */
package com.transsion.downloader;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class DownloadThread extends BaseDownloadThread {

    /**
     * Counts 301, 302 and 303 responses across passes; run() stops following them after 10.
     */
    private int redirectCount = 0;
    /**
     * Counts consecutive retries; readStream resets it after every successful read, so only
     * failures with no progress in between count toward the limit of 5. It also scales the
     * back-off sleep in run().
     */
    private int retryCount = 0;

    /**
     * Opened on each pass by openOutputFile and closed in run()'s finally block.
     */
    private RandomAccessFile outputFile;

    final String logTag = "DownloadThread";

    public DownloadThread(DownloadInfo task, ThreadCallback callback) {
        super(task, callback);
    }

    /**
     * handleError always throws, so the trailing return exists only because Java requires one on
     * that path.
     */
    private InputStream openStream(HttpURLConnection connection) throws DownloadException {
        try {
            return connection.getInputStream();
        } catch (Exception e) {
            handleError(e);
        }
        return null;
    }

    /**
     * Copies the stream into outputFile in 4096-byte chunks, advancing the task's current byte
     * count, then checks the final length against the expected total.
     */
    private void readStream(InputStream inputStream) throws DownloadException {

        try {
            byte[] buffer = new byte[4096];
            int count;
            long lastReportSize = 0;
            long lastReportTime = System.currentTimeMillis();

            while (true) {
                count = inputStream.read(buffer);
                // Checked after every read, so a cancel stops the copy within one read; bytes
                // already written stay in the file.
                if (cancelled) {
                    return;
                }
                if (count < 0) {
                    break;
                }
                writeBytes(buffer, count);
                task.updateCurrentBytes(task.getCurrentBytes() + count);
                retryCount = 0;

                // Both limits must be passed. A chunk bringing the count from 0 to 8192 after 2 s
                // triggers a report; the same bytes after 1 s wait for a later chunk.
                if (task.getCurrentBytes() - lastReportSize > 1024 * 4) {
                    if (System.currentTimeMillis() - lastReportTime > 1500) {
                        reportProgress();
                        lastReportTime = System.currentTimeMillis();
                        lastReportSize = task.getCurrentBytes();
                    }
                }
            }

            // An unknown total (0 or -1) takes the byte count read, so the length check below
            // passes.
            if (task.getTotalBytes() <= 0) {
                task.updateTotalBytes(task.getCurrentBytes());
            }

            // A body that is too short or too long fails with code 6 for visible tasks and code 5
            // otherwise; run() sends code 5 through updateRetryState.
            if (task.getTotalBytes() > 0) {
                if (task.getTotalBytes() != task.getCurrentBytes()) {
                    if (task.isVisibleFlag()) {
                        throw new DownloadException(6, "mismatched content length");
                    } else {
                        throw new DownloadException(5, "mismatched content length");
                    }
                }
            }
        } catch (DownloadException e) {
            throw e;
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Sleeps 1 s, then throws on every branch, checked in order. No network, or canDownloadNow()
     * with a priority other than 1, gives code 1. Timeouts, unknown hosts, protocol errors and
     * socket errors while retryCount < 5 give 5. Screen off with Wi-Fi connected gives 8; anything
     * else gives 6. For example, a SocketException with retryCount at 5 and the screen on falls
     * through to 6.
     */
    private void handleError(Exception e) throws DownloadException {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignore) {
        }
        Log.i(logTag, "throw Download Exception is " + e.getClass().getName() + ", Network is " + DownloadHelpers.isNetworkAvailable() + ", Screen is " + callback.isScreenON() + ", ID=" + task.getId());

        if (!DownloadHelpers.isNetworkAvailable() || (DownloadHelpers.canDownloadNow() && task.getPriority() != 1)) {
            throw new DownloadException(1, "no available network");
        } else if (e instanceof SocketTimeoutException || e instanceof UnknownHostException
                || e instanceof ProtocolException || (e instanceof SocketException && retryCount < 5)) {
            throw new DownloadException(5, "time out or unexpected socket error, need to start retry");
        } else if (!callback.isScreenON() && DownloadHelpers.isWifiConnected()) {
            throw new DownloadException(8, "unexpected socket exception");
        } else {
            throw new DownloadException(6, "http data error");
        }
    }

    /**
     * Writes at outputFile's current position, which openOutputFile set to the resume offset. A
     * failed write gives code 7 when the chunk is larger than the free storage reported, and 3
     * otherwise.
     */
    private void writeBytes(byte[] buffer, int count) throws DownloadException {
        if (count <= 0) {
            return;
        }
        try {
            outputFile.write(buffer, 0, count);
        } catch (Exception e) {
            if (count > DownloadHelpers.getAvailableStorageSize()) {
                throw new DownloadException(7, "no enough space");
            } else {
                throw new DownloadException(3, "write file error");
            }
        }
    }

    /**
     * Checks the response before any body is read. Redirects store the Location header as the
     * task's URL and throw code 4, so run() builds a new connection; any status of 400 or above
     * gives code 6.
     */
    private void connectAndCheck(HttpURLConnection connection) throws DownloadException {
        try {
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || connection.getResponseCode() == HttpURLConnection.HTTP_SEE_OTHER) {
                task.setContentType(connection.getHeaderField("Location"));
                redirectCount++;
                throw new DownloadException(4, "redirect count=" + redirectCount + ", max=10");
            }
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new DownloadException(6, "http data error, response code=" + connection.getResponseCode());
            }
            String requestId = connection.getHeaderField("ETag");
            String contentLength = connection.getHeaderField("Content-Length");
            // The first ETag seen is kept and sent as If-Match by createConnection. If the
            // resource has changed, the server answers 412, which becomes code 6 here.
            if (requestId != null && task.getUserAgent() == null) {
                task.setUserAgent(requestId);
            }
            // Content-Length sets the total only while it is still 0. A resumed Range response
            // covers just the rest of the file, so it must not replace the full size.
            if (contentLength != null) {
                if (task.getTotalBytes() == 0) {
                    try {
                        task.updateTotalBytes(Long.parseLong(contentLength));
                    } catch (NumberFormatException e) {
                        // -1 marks the size unknown; readStream later replaces it with the byte
                        // count.
                        task.updateTotalBytes(-1L);
                    }
                    if (task.getTotalBytes() >= DownloadHelpers.getAvailableStorageSize()) {
                        throw new DownloadException(7, "no enough space");
                    }
                }
            } else {
                // A missing header marks the size unknown even on a resume, so the next
                // createConnection sends no Range header.
                task.updateTotalBytes(-1L);
            }
            // Status 192 is set and reported once; later passes that find it already set do not
            // report again.
            if (task.getStatus() != 192) {
                task.setStatus(192);
                reportFinished();
            }
        } catch (DownloadException e) {
            throw e;
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Builds, without connecting, a request for the URL returned by task.getContentType().
     * Redirects are not followed automatically, so connectAndCheck can count them.
     */
    private HttpURLConnection createConnection() throws DownloadException {
        try {
            URL url = new URL(task.getContentType());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if ("https".equals(url.getProtocol())) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                // HTTPS connections use PermissiveHostnameVerifier, which returns the platform
                // default check's answer.
                httpsConnection.setHostnameVerifier(new PermissiveHostnameVerifier(this));
            }
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", DownloadHelpers.getUserAgent());
            if (!TextUtils.isEmpty(task.getUrl())) {
                connection.setRequestProperty("Referer", task.getUrl());
            }
            if (task.getUserAgent() != null) {
                connection.setRequestProperty("If-Match", task.getUserAgent());
            }
            if (task.getTotalBytes() > 0) {
                long startBytes, endBytes;

                // Both ends are shifted by getProgressTime(). With an offset of 1000, 300 bytes
                // stored and a total of 800, the request is bytes=1300-1799.
                startBytes = task.getProgressTime() + task.getCurrentBytes();
                endBytes = task.getProgressTime() + task.getTotalBytes() - 1;
                connection.setRequestProperty("Range", "bytes=" + startBytes + "-" + endBytes);

                Log.d(logTag, "slice " + task.getRetryCount() + " request range bytes=" + startBytes + "-" + endBytes);
            }

            // getExtra() is sent as a Cookie header only on API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                String extra = task.getExtra();
                if (extra != null && !extra.isEmpty()) {
                    connection.addRequestProperty("Cookie", extra);
                }
            }

            return connection;
        } catch (Exception e) {
            handleError(e);
        }
        return null;
    }

    private void reportProgress() {
        if (cancelled) {
            return;
        }
        callback.onProgress(task);
    }

    /**
     * Like reportProgress, this stays silent once cancelled, so a cancelled task emits no more
     * callbacks.
     */
    private void reportFinished() {
        if (cancelled) {
            return;
        }
        callback.onFinished(task);
    }

    /**
     * Creates the file if needed and seeks to the current byte count, so resumed data lands where
     * the last pass stopped. Any failure, including a file that can't be created, becomes code 3.
     */
    private void openOutputFile() throws DownloadException {
        try {
            File file = task.getFile();
            if (!file.exists() && !file.createNewFile()) {
                throw new DownloadException(3, "cant create download file");
            }
            Log.d(logTag, "slice " + task.getRetryCount() + " download to " + file.getPath());
            outputFile = new RandomAccessFile(file, "rw");
            outputFile.seek(task.getCurrentBytes());
        } catch (Exception e) {
            throw new DownloadException(3, "get download file error");
        }
    }

    /**
     * Visible tasks get up to 5 retries, each marked with status 194; after that, or at once for
     * tasks that are not visible, the status is 400 and run() returns.
     */
    private void updateRetryState() {
        if (task.isVisibleFlag()) {
            if (retryCount < 5) {
                retryCount++;
                task.setStatus(194);
            } else {
                task.setStatus(400);
            }
        } else {
            task.setStatus(400);
        }
    }

    /**
     * Each pass either succeeds and returns, or maps its error code to a status, then loops again
     * (codes 4 and 5) or reports and returns.
     */
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        InputStream inputStream = null;
        int errorCode;

        HttpURLConnection connection = null;
        retryCount = 0;

        while (true) {
            try {
                // Inline "data:" URLs are decoded directly instead of being fetched
                if (task.getContentType().startsWith("data")) {
                    String data = task.getContentType();
                    // Only the text after the first comma is decoded; with no comma, indexOf gives
                    // -1 and the whole string is decoded.
                    byte[] imageBytes = Base64.decode(data.substring(data.indexOf(",") + 1).getBytes(), Base64.DEFAULT);
                    InputStream imageStream = new ByteArrayInputStream(imageBytes);
                    task.updateTotalBytes(imageBytes.length);
                    inputStream = imageStream;
                } else {
                    // These checks run before every network pass, and code 1 maps to status 195.
                    if (!DownloadHelpers.isNetworkAvailable()) {
                        throw new DownloadException(1, "unavailable network, wifi only=" + DownloadManager.getInstance().config.isWifiOnly());
                    }
                    if (task.getPriority() == 2 && DownloadHelpers.canDownloadNow()) {
                        throw new DownloadException(1, "only data available, waiting for wifi");
                    }
                    // A file already complete from an earlier pass finishes without sending a
                    // request.
                    if (task.getTotalBytes() > 0 && task.getCurrentBytes() == task.getTotalBytes()) {
                        task.setStatus(200);
                        Log.i(logTag, "Download Success");
                        reportFinished();
                        return;
                    }
                    connection = createConnection();
                    connectAndCheck(connection);
                    inputStream = openStream(connection);
                }
                openOutputFile();
                readStream(inputStream);
                // A cancelled read returns with no status change and no report.
                if (cancelled) {
                    return;
                }
                task.setStatus(200);
                Log.i(logTag, "Download Success");
                reportFinished();
                return;
            } catch (DownloadException error) {
                // An error that arrives after a cancel is dropped without any status change or
                // report.
                if (cancelled) {
                    return;
                }
                Log.e(logTag, error.getMessage());
                errorCode = error.code;
            } finally {
                // The file, the stream and the connection are released on every pass, retries
                // included.
                try {
                    if (outputFile != null) {
                        outputFile.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // The raw error code is stored with setFlags before it is mapped to a status.
            task.setFlags(errorCode);
            Log.i(logTag, "Download failed, errorCode=" + errorCode);

            switch (errorCode) {
                case 4: {
                    // Redirects loop back with no delay and no report until 10 have been seen.
                    if (redirectCount < 10) {
                        continue;
                    } else {
                        task.setStatus(400);
                        break;
                    }
                }
                // Code 8 gives status 196; code 1 gives 195; codes 3, 6 and 7 and any others give
                // 400.
                case 8:
                    task.setStatus(196);
                    break;
                case 5: {
                    updateRetryState();
                    Log.i(logTag, "retry count=" + retryCount);
                    // Each retry is reported before the sleep, which grows linearly: 5 s after the
                    // first retry, then 10 s, up to 25 s after the fifth.
                    reportFinished();
                    if (task.getStatus() == 400) {
                        return;
                    }
                    try {
                        Thread.sleep(retryCount * 5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                case 1:
                    task.setStatus(195);
                    break;
                default:
                    task.setStatus(400);
                    break;
            }
            reportFinished();
            return;
        }
    }
}
