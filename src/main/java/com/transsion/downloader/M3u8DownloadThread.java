/*
 * Downloads an HLS playlist by expanding it into a flat list of segment URLs and fetching them one
 * after another into a single output file, each appended at the task's current byte count. In
 * run's loop, prepareSlices restores or builds the URL list and the position in it,
 * openSliceConnection and checkResponse open the current segment with a Range header, and
 * copyStream writes the body and moves to the next segment. Progress is kept in the task itself:
 * the URL list in the title joined by "|", and the position in the description as
 * "segmentIndex|byteOffset". handleException turns failures into DownloadException codes, which
 * run maps to waiting, retry, redirect or failed statuses.
 */
package com.transsion.downloader;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.net.ssl.HttpsURLConnection;

/**
 * Use this class to download m3u8 resource
 */
public class M3u8DownloadThread extends BaseDownloadThread {
    final String logTag = "M3u8DownloadThread";
    /**
     * Counts redirects over the thread's whole life; run retries a redirect only while this is
     * below 10.
     */
    private int redirectCount = 0;
    /**
     * Number of timeout retries in a row; copyStream resets it to 0 whenever data arrives.
     */
    private int retryCount = 0;
    /**
     * Position in urlList of the segment being downloaded; a value equal to urlList.size() means
     * every segment is done.
     */
    private int sliceIndex = 0;
    /**
     * Bytes already received of the current segment, sent as the Range start and reloaded from the
     * description on each pass of run.
     */
    private long rangeOffset = 0L;
    private RandomAccessFile file;
    private List<String> urlList = new ArrayList<>();
    /**
     * Time of the last progress report, used to limit reports to one per 1500 ms.
     */
    private long lastProgressTime = System.currentTimeMillis();

    public M3u8DownloadThread(DownloadInfo downloadTask, ThreadCallback callback) {
        super(downloadTask, callback);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        retryCount = 0;
        InputStream inputStream = null;
        // Each pass handles one segment: a finished copy continues to the next index, while a
        // DownloadException falls through to the code handling below the try.
        while (true) {
            int errorCode;
            try {
                if (!DownloadHelpers.isNetworkAvailable()) {
                    throw new DownloadException(1, "unavailable network, wifi only="
                            + DownloadManager.getInstance().config.isWifiOnly());
                }
                // A priority 2 task gets code 1 when canDownloadNow reports true, which leads to
                // the waiting status 195 below.
                if (task.getPriority() == 2
                        && DownloadHelpers.canDownloadNow()) {
                    throw new DownloadException(1, "only data available, waiting for wifi");
                }
                // Ends at once with status 200 when a known total has already been reached,
                // without opening a connection.
                if (task.getTotalBytes() > 0L && task.getCurrentBytes() == task.getTotalBytes()) {
                    task.setStatus(200);
                    Log.i(logTag, "Download Success");
                    notifyState();
                    break;
                }
                // Runs on every pass, so the segment index and offset are re-read from the
                // description and title that copyStream and checkResponse updated on the previous
                // pass.
                prepareSlices();
                if (cancelled) break;
                HttpURLConnection connection = openSliceConnection();
                checkResponse(connection);
                inputStream = openInputStream(connection);
                openOutputFile();
                copyStream(inputStream);
                if (cancelled) break;
                // copyStream has already advanced sliceIndex, so reaching the list size means the
                // last segment just finished.
                if (sliceIndex >= urlList.size()) {
                    task.setStatus(200);
                    Log.i(logTag, "Download Success");
                    notifyState();
                    break;
                }
                Log.i(logTag, "Download next url, index=" + sliceIndex);
                continue;
            } catch (DownloadException e) {
                if (cancelled) break;
                Log.e(logTag, e.getMessage());
                errorCode = e.code;
            } finally {
                // Runs on success, continue and failure alike, so the output file and response
                // stream are closed before the next segment or retry.
                StreamUtils.closeQuietly(file);
                StreamUtils.closeQuietly(inputStream);
            }
            // Reached only after a caught DownloadException, because every other pass ends with
            // continue or break.
            task.setFlags(errorCode);
            Log.i(logTag, "Download failed, errorCode=" + errorCode);
            if (errorCode == 1) {
                // no usable network, wait for wifi
                task.setStatus(195);
                notifyState();
                break;
            } else if (errorCode == 8) {
                task.setStatus(196);
                notifyState();
                break;
            } else if (errorCode == 4) {
                // retry with the redirected url
                if (this.redirectCount < 10) {
                    // The next pass rebuilds urlList from the title, which checkResponse already
                    // rewrote with the redirect target, so the retry requests the new location.
                    continue;
                }
                task.setStatus(400);
                notifyState();
                break;
            } else if (errorCode == 5) {
                // on time out, retry after a delay
                updateRetryStatus();
                // updateRetryStatus either raises retryCount and sets 194, or sets 400 once five
                // retries are used or the task is not visible; 400 stops the loop just below.
                Log.i(logTag, "retry count=" + this.retryCount);
                notifyState();
                // we need to quit this thread if exceed max retry count
                if (task.getStatus() == 400) {
                    break;
                }
                try {
                    // The delay grows with the attempt: the first retry waits 5000 ms, the third
                    // 15000 ms and the fifth 25000 ms.
                    Thread.sleep(this.retryCount * 5000); // wait for next retry
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Codes 3, 6, 7 and any other value end the thread with status 400.
                task.setStatus(400);
                notifyState();
                break;
            }
        }
    }

    /**
     * Any failure to get the stream goes to handleException, which throws on every path, so the
     * trailing null is not returned.
     */
    private InputStream openInputStream(HttpURLConnection connection) throws DownloadException {
        try {
            return connection.getInputStream();
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    /**
     * Builds the connection used for playlist fetches, with 30 s timeouts, the task URL as Referer
     * and the task extra as Cookie. Any exception yields null, which makes fetchContent return
     * null.
     */
    private HttpURLConnection openConnection(String urlStr) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if ("https".equals(url.getProtocol())) {
                ((HttpsURLConnection) connection).setHostnameVerifier(
                        new DownloadHostnameVerifier(this));
            }
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", DownloadHelpers.getUserAgent());
            if (!TextUtils.isEmpty(task.getUrl())) {
                connection.setRequestProperty("Referer", task.getUrl());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!TextUtils.isEmpty(task.getExtra())) {
                    connection.addRequestProperty("Cookie", task.getExtra());
                }
            }
            return connection;
        } catch (Exception e) {
            return null;
        }
    }

    private void copyStream(InputStream inputStream) throws DownloadException {
        byte[] buffer = new byte[4096];
        try {
            while (true) {
                int count = inputStream.read(buffer);
                // Checked after every read, so a cancel returns without advancing sliceIndex, and
                // the saved description still points into the current segment.
                if (cancelled) return;
                if (count < 0) break;
                writeBytes(buffer, count);

                // Both counters grow together: rangeOffset within the segment for the next Range
                // header, and the task's current bytes over the whole file for the seek in
                // openOutputFile.
                rangeOffset += count;
                task.updateCurrentBytes(task.getCurrentBytes() + count);
                // backup progress
                task.setDescription(String.valueOf(sliceIndex) + "|" + rangeOffset);
                // this means continuously downloaded
                retryCount = 0;
                // report progress at most every 1500 ms
                if (System.currentTimeMillis() - lastProgressTime > 1500) {
                    notifyProgress();
                    lastProgressTime = System.currentTimeMillis();
                }
            }
            // a single url download finished
            sliceIndex++;
            if (sliceIndex < urlList.size()) {
                // reset offset
                task.setDescription(String.valueOf(sliceIndex) + "|" + 0);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Sleeps one second, then maps the exception to a code and throws on every path. It uses 1
     * when there is no network, or when canDownloadNow is true for a task not of priority 1. It
     * uses 5 for timeouts, unknown hosts, protocol errors and socket errors while fewer than five
     * retries have run, 8 when the screen is off on Wi-Fi, and 6 otherwise.
     */
    private void handleException(Exception e) throws DownloadException {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        Log.i(logTag, "throw Download Exception is "
                + e.getClass().getName() + ", Network is " + DownloadHelpers.isNetworkAvailable()
                + ", Screen is " + callback.isScreenON()
                + ", ID=" + task.getId());
        if (!DownloadHelpers.isNetworkAvailable()
                || (DownloadHelpers.canDownloadNow() && task.getPriority() != 1)) {
            throw new DownloadException(1, "no available network");
        } else if (e instanceof SocketTimeoutException
                || e instanceof UnknownHostException
                || e instanceof ProtocolException
                || (e instanceof SocketException && this.retryCount < 5)) {
            throw new DownloadException(5, "time out or unexpected socket error, need to start retry");
        } else if (!callback.isScreenON() && DownloadHelpers.isWifiConnected()) {
            throw new DownloadException(8, "unexpected socket exception");
        } else {
            throw new DownloadException(6, "http data error");
        }
    }

    /**
     * A failed write is code 7 when the chunk is larger than the free storage reported by
     * DownloadHelpers, and code 3 otherwise; run ends with status 400 for both.
     */
    private void writeBytes(byte[] bytes, int count) throws DownloadException {
        try {
            if (count > 0) {
                file.write(bytes, 0, count);
            }
        } catch (Exception e) {
            if (count > DownloadHelpers.getAvailableStorageSize()) {
                throw new DownloadException(7, "no enough space");
            } else {
                throw new DownloadException(3, "write file error");
            }
        }
    }

    // collect the segment urls of a m3u8 playlist, following nested playlists
    private List<String> parseM3u8Urls(String content) {
        // The value from getContentType serves both as the text to parse and as the base URL. A
        // single playlist URL stored there becomes a one-line list that is resolved and, if it
        // ends in m3u8, fetched and expanded.
        return parseM3u8Urls(content, task.getContentType());
    }

    private List<String> parseM3u8Urls(String content, String baseUrl) {
        List<String> list = new ArrayList<>();
        if (content != null) {
            //获取每个TS文件的url
            String[] str = content.replaceAll("#.*\n", "").split("\n");
            try {
                for (String s : str) {
                    // Catches a tag on the last line, which has no trailing newline and so
                    // survives the replaceAll above.
                    if (s.isEmpty() || s.startsWith("#")) {
                        continue;
                    }
                    // Relative entries are resolved against the URL of the playlist they came
                    // from.
                    if (!s.startsWith("http")) {
                        URL url = new URL(baseUrl);
                        s = new URL(url, s).toString();
                    }
                    URL url = new URL(s);
                    // Nested playlists are fetched and parsed recursively with their own URL as
                    // the base, so their segments are spliced in at this position, in order.
                    if (url.getPath().endsWith("m3u8")) {
                        String nested = fetchContent(s);
                        if (nested == null) {
                            throw new IllegalStateException("get m3u8 list failed");
                        }
                        list.addAll(parseM3u8Urls(nested, s));
                    } else {
                        list.add(s);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any failure, including a nested playlist that could not be fetched, aborts the
                // whole parse instead of returning a partial list.
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    private String fetchContent(String urlString) {
        // Returns null on any failure. parseM3u8Urls reports null for a nested playlist as an error.
        String content = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = openConnection(urlString);
            in = connection.getInputStream();
            // Decodes the body with the platform default charset.
            content = new String(StreamUtils.readBytes(in));
        } catch (Exception e) {
        } finally {
            StreamUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return content;
    }

    private void checkResponse(HttpURLConnection connection) throws DownloadException {
        try {
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                    || connection.getResponseCode() == HttpURLConnection.HTTP_SEE_OTHER) {
                // The redirect target is also stored as the content type, which prepareSlices
                // reads as the playlist source when no URL list is saved yet.
                task.setContentType(connection.getHeaderField("Location"));
                // The current slice URL is replaced by the redirect target.
                urlList.set(sliceIndex, new URL(connection.getURL(),
                        connection.getHeaderField("Location")).toString());
                // Saving the rewritten list in the title is what makes the redirect take effect,
                // because prepareSlices rebuilds urlList from the title on the next pass.
                task.setTitle(TextUtils.join("|", urlList));
                this.redirectCount++;
                throw new DownloadException(4, "redirect count="
                        + this.redirectCount + ", max=10");
            } else if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                // A status of 400 or above is code 6; codes below 400 other than the three
                // redirects go on to read the body.
                throw new DownloadException(6, "http data error, response code="
                        + connection.getResponseCode());
            }
            // the total size of a m3u8 task is unknown, so it is set to -1
            task.updateTotalBytes(-1L);
            // update running status
            if (task.getStatus() != 192) {
                // Status 192 is reported only when it changes, not once per segment.
                task.setStatus(192);
                notifyState();
            }
        } catch (DownloadException e) {
            // Rethrown unchanged, so the redirect and HTTP codes above are not reclassified by
            // handleException.
            throw e;
        } catch (Exception e) {
            handleException(e);
        }
    }

    private HttpURLConnection openSliceConnection() throws DownloadException {
        try {
            URL url = new URL(urlList.get(sliceIndex));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if ("https".equals(url.getProtocol())) {
                ((HttpsURLConnection) connection).setHostnameVerifier(
                        new CallbackHostnameVerifier(this));
            }
            // Redirects are not followed here, so that checkResponse can write the new location
            // into the URL list.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", DownloadHelpers.getUserAgent());
            if (!TextUtils.isEmpty(task.getUrl())) {
                connection.setRequestProperty("Referer", task.getUrl());
            }
            // The Range start is the resumed offset within this segment: bytes=81920- after 81920
            // bytes of it were saved, and bytes=0- for a fresh segment.
            connection.setRequestProperty("Range", "bytes="
                    + rangeOffset + "-");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String cookie = task.getExtra();
                if (null != cookie && !cookie.isEmpty()) {
                    connection.addRequestProperty("Cookie", cookie);
                }
            }
            return connection;
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    // prepare m3u8 slices
    private void prepareSlices() throws DownloadException {
        try {
            // An empty title means no list is saved yet. The playlist is parsed, its URLs are
            // saved joined by "|", and the position is reset to 0|0.
            if (EmptyChecks.isEmpty(task.getTitle())) {
                //On the first download, url is parsed into a collection
                urlList = parseM3u8Urls(task.getContentType());
                if (EmptyChecks.isEmpty(urlList)) {
                    throw new DownloadException(6, "get m3u8 list failed");
                }
                StringBuilder builder = new StringBuilder();
                //The list is saved in the task title
                ListIterator<String> iterator = urlList.listIterator();
                while (iterator.hasNext()) {
                    builder.append(iterator.next().toString());
                    if (iterator.hasNext()) {
                        builder.append("|");
                    }
                }
                task.setTitle(builder.toString());
                //The first download start index must be zero
                sliceIndex = 0;
                rangeOffset = 0;
                task.setDescription("0|0");
            } else {
                //Resume a previous download
                urlList = new ArrayList<>();
                //Restore the list from the task title
                String[] list = task.getTitle().split("\\|");
                // Restores the list in its saved order, so sliceIndex points at the same segment
                // across restarts.
                Collections.addAll(urlList, list);
                //Restore the saved slice index and offset
                if (!EmptyChecks.isEmpty(task.getDescription())) {
                    // The description must be exactly "index|offset", so "3|4096" resumes segment
                    // 3 at byte 4096. Any other shape or a non-number goes through the catch to
                    // handleException.
                    String[] status = task.getDescription().split("\\|");
                    if (status == null || status.length != 2) {
                        throw new IllegalArgumentException("wrong m3u8 status format");
                    }
                    sliceIndex = Integer.parseInt(status[0]);
                    rangeOffset = Long.parseLong(status[1]);
                } else {
                    sliceIndex = 0;
                    rangeOffset = 0;
                    task.setDescription("0|0");
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    // report this task's progress
    private void notifyProgress() {
        if (cancelled) return;
        callback.onProgress(task);
    }

    // report this task's state
    private void notifyState() {
        // After cancellation no callbacks are delivered, so the listener sees no further state for
        // this task.
        if (cancelled) return;
        callback.onFinished(task);
    }

    // open download file
    private void openOutputFile() throws DownloadException {
        try {
            File downloadFile = task.getFile();
            if (!downloadFile.exists() && !downloadFile.createNewFile()) {
                throw new DownloadException(3, "cant create download file");
            }
            Log.d(logTag, "slice " + task.getRetryCount() + " download to " + downloadFile.getPath());
            file = new RandomAccessFile(downloadFile, "rw");
            // Seeks to the byte count of the whole task, so each segment is appended after the
            // earlier ones in one file, and a resumed segment continues where its last write
            // stopped.
            file.seek(task.getCurrentBytes());
        } catch (Exception e) {
            // Every failure here, including the create failure thrown above, is reported as code
            // 3.
            throw new DownloadException(3, "get download file error");
        }
    }

    // update retry status for this task
    private void updateRetryStatus() {
        // Only tasks with the visible flag get retries, at most five. Status 194 marks a pending
        // retry, and 400 makes run stop.
        if (task.isVisibleFlag() && this.retryCount < 5) {
            this.retryCount++;
            task.setStatus(194);
        } else {
            task.setStatus(400);
        }
    }
}
