/*
 * Static helpers for the downloader: storage and network checks, file naming, MIME lookup, status
 * text, size formatting, a user agent string, and launching a viewer for a finished download. Most
 * of them read the download directory and settings from DownloadManager.getInstance().config and
 * the context from DownloadManager.getContext(). openDownloadedFile builds on
 * createOpenFileIntent, which uses isUriAccessible. The MIME table is loaded once into a static
 * map that later calls share.
 */
package com.transsion.downloader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.core.util.PreferenceHelper;

public class DownloadHelpers {
    /**
     * Extension-to-MIME table. It is null until getMimeType loads it and is reset to null when
     * loading fails, so a later call tries again.
     */
    private static Map<String, String> mimeTypes = null;

    /**
     * Returns the bytes free in the download directory as block size times available blocks less
     * four. With 4096-byte blocks and 100 available, that is 4096 * 96 = 393216.
     */
    public static long getAvailableStorageSize() {
        long blockSize;
        int availableBlocks;
        try {
            StatFs statFs = new StatFs(DownloadManager.getInstance().config.getDownloadDir());
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } catch (Exception e) {
            // Any failure, such as a missing directory, reports zero bytes.
            return 0L;
        }
        // keeps a reserve of four blocks
        return blockSize * (availableBlocks - 4);
    }

    /**
     * Builds a VIEW intent for the bean's local file. It logs and returns null when the file is
     * missing or unreadable, and throws URISyntaxException when the local URI cannot be parsed.
     */
    public static Intent createOpenFileIntent(Context context, DownloadBean downloadBean) throws URISyntaxException {
        String message;
        Intent intent = new Intent("android.intent.action.VIEW");
        File file = new File(new URI(downloadBean.getLocalUri()));
        String mimeType = downloadBean.getMimeType();
        Uri uriForFile = null;
        // The short APK type is widened to the full package-archive type, so the intent matches
        // package installers.
        if ("application/vnd.android".equals(mimeType)) {
            mimeType = "application/vnd.android.package-archive";
        }
        // From Android N, file URIs cannot be shared with other apps, so a FileProvider URI is
        // used, with the package name as its authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForFile = FileProvider.getUriForFile(context, context.getPackageName(), file);
        } else {
            uriForFile = Uri.fromFile(file);
        }
        if (TextUtils.isEmpty(downloadBean.getLocalUri()) || !file.exists()) {
            // A missing file also removes the download record for its task id.
            DownloadManager.getInstance().removeDownloads(new int[]{downloadBean.getTaskId()});
            message = "file not found";
        } else if (!isUriAccessible(context, uriForFile)) {
            message = "file cannot be readed";
        } else {
            intent.setDataAndType(uriForFile, mimeType);
            // NEW_TASK lets callers that are not activities start the intent, and the URI grants
            // let the receiving app read and write the FileProvider URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return intent;
        }
        Log.e("DownloadHelpers", message);
        return null;
    }

    /**
     * Turns the service's status codes into readable text; any other code gives an empty string.
     */
    public static String getStatusText(int status) {
        switch (status) {
            case 190:
                return "Status Pending";
            case 191:
                return "Status waiting for queue";
            case 192:
                return "Status Running";
            case 193:
                return "Status Paused";
            case 194:
                return "Status waiting for retry";
            case 200:
                return "Status Success";
            case 400:
                return "Status Failed";
            default:
                return "";
        }
    }

    /**
     * Formats a byte count with one decimal place and a binary unit. For 1048000 bytes: 1048000 /
     * 1024 = 1023.4375 KB, which is at least 1000, so it is divided again to about 0.9995 and
     * printed as 1.0MB.
     */
    public static String formatSize(long bytes) {
        double d = bytes;
        String[] units = {"TB", "GB", "MB", "KB", "B"};
        int length = units.length;
        int i = length - 1;
        // The thresholds are 1024 to the fourth, third, second and first power. Below 1024 the
        // unit stays B.
        if (d >= 1.099511627776E12d) {
            d /= 1.099511627776E12d;
            i = 0;
        } else if (d >= 1.073741824E9d) {
            d /= 1.073741824E9d;
            i = 1;
        } else if (d >= 1048576.0d) {
            d /= 1048576.0d;
            i = 2;
        } else if (d >= 1024.0d) {
            d /= 1024.0d;
            i = 3;
        }
        // show values of 1000 and above in the next larger unit
        if (i > 0 && d >= 1000.0d) {
            d /= 1024.0d;
            i--;
        }
        return String.format(Locale.getDefault(), "%.1f", Double.valueOf(d)) + units[i];
    }

    /**
     * Returns an absolute path in the download directory that no existing file uses, adding a
     * counter before the extension. If a.txt exists it tries a(1).txt, then a(2).txt, and so on.
     */
    public static String getUniqueFilePath(String fileName) {
        // Empty names, and names without a dot, come back unchanged rather than as a path.
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0) {
            return fileName;
        }
        String baseName = fileName.substring(0, dotIndex);
        String extension = fileName.substring(dotIndex);
        File file = new File(DownloadManager.getInstance().config.getDownloadDir());
        // Returns null when the download directory is absent and cannot be created.
        if (!file.isDirectory() && !file.mkdirs()) {
            return null;
        }
        File candidate = new File(file, fileName);
        int count = 0;
        while (candidate.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append(baseName);
            count++;
            sb.append("(" + count + ")");
            sb.append(extension);
            candidate = new File(file, sb.toString());
        }
        return candidate.getAbsolutePath();
    }

    /**
     * Derives a file name from the URL, Content-Disposition and MIME type, then strips it down to
     * letters, digits and dots. An empty URL gives an empty string.
     */
    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = URLUtil.guessFileName(url, contentDisposition, null);
        // A name ending in .bin is guessed again with the MIME type passed in, so URLUtil can
        // choose a matching extension.
        if (fileName != null && fileName.endsWith(".bin")) {
            fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            try {
                // Base64 encoded-word name: =?UTF-8?B?<data>?=.ext
                if (fileName.startsWith("=?UTF-8?B?")) {
                    // 46 is the character code of '.'. The minus two drops the closing ?= before
                    // the extension, and index 10 skips the 10-character prefix, so only the
                    // Base64 text is decoded. The decoded name is returned without the cleaning
                    // below.
                    int end = fileName.lastIndexOf(46) - 2;
                    if (end > 10) {
                        return new String(Base64.decode(fileName.substring(10, end), 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Names for URLs on this mail host are returned before any cleaning.
                if ("mail.google.com".equals(new URL(url).getHost())) {
                    return fileName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For image types, a name that contains JPEG, PNG or JPG anywhere but at its end keeps
        // only the text before its first dot plus that extension, checked in that order. For
        // example, pic.JPG.tmp becomes pic.jpg.
        if (mimeType != null && mimeType.contains("image/")) {
            String[] parts = fileName.split("[.]");
            String upperName = fileName.toUpperCase();
            if (upperName.contains("JPEG") && !upperName.endsWith("JPEG")) {
                if (parts.length > 0) {
                    fileName = parts[0] + ".jpeg";
                }
            } else if (upperName.contains("PNG") && !upperName.endsWith("PNG")) {
                if (parts.length > 0) {
                    fileName = parts[0] + ".png";
                }
            } else if (upperName.contains("JPG") && !upperName.endsWith("JPG") && parts.length > 0) {
                fileName = parts[0] + ".jpg";
            }
        }
        // Each run of characters other than ASCII letters, digits and dots is removed, so "my file
        // (1).pdf" becomes myfile1.pdf.
        String safeName = fileName.replaceAll("([^a-zA-Z0-9.]+)", "");
        if (safeName.startsWith(".")) {
            safeName = "downloadfile" + safeName;
        }
        // An m3u8 name gets an .mp4 extension instead, so list.m3u8 becomes list.mp4.
        return safeName.endsWith("m3u8") ? safeName.substring(0, safeName.lastIndexOf(46)) + ".mp4" : safeName;
    }

    /**
     * Sets the connection's hostname verifier to the default one, and its socket factory to one
     * from a new TLS context built with the default key and trust managers. Any failure is only
     * printed, and the connection keeps its previous factory.
     */
    public static void setTrustAllSsl(HttpsURLConnection httpsURLConnection) {
        httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        try {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
                httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that the URI can be read: file URIs by whether the file exists, content URIs by
     * opening and closing a read descriptor. Any other scheme gives false.
     */
    public static boolean isUriAccessible(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return new File(uri.getPath()).exists();
            }
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
                if (descriptor != null) {
                    descriptor.close();
                }
                return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a browser-style user agent with device details inserted after "Android ". Release 9,
     * locale en_US, model M and build id ABC give "9; en-us; M Build/ABC".
     */
    public static String getUserAgent() {
        Locale locale = Locale.getDefault();
        StringBuffer stringBuffer = new StringBuffer();
        String release = Build.VERSION.RELEASE;
        if (release.length() <= 0) {
            release = "1.0";
        }
        stringBuffer.append(release);
        stringBuffer.append("; ");
        String language = locale.getLanguage();
        if (language != null) {
            stringBuffer.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                stringBuffer.append("-");
                stringBuffer.append(country.toLowerCase());
            }
        } else {
            stringBuffer.append("en");
        }
        // The model is added only on release builds, where CODENAME is REL.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                stringBuffer.append("; ");
                stringBuffer.append(model);
            }
        }
        String buildId = Build.ID;
        if (buildId.length() > 0) {
            stringBuffer.append(" Build/");
            stringBuffer.append(buildId);
        }
        return String.format("Mozilla/5.0 (Linux; Android %s;) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.91 Mobile Safari/537.36", stringBuffer.toString());
    }

    /**
     * Finds a MIME type by matching the end of the URL path against the extension table. No match,
     * empty input or a failed table load gives application/unknown.
     */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "application/unknown";
        }
        if (mimeTypes == null) {
            try {
                DownloadManager.getInstance();
                // The table comes from the asset named type. Lines with fewer than two
                // tab-separated fields are skipped.
                InputStream inputStream = DownloadManager.getContext().getAssets().open("type");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                mimeTypes = new HashMap<>();
                // each line: extension<TAB>mime type
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] parts = line.split("\t");
                    if (parts != null && parts.length >= 2) {
                        mimeTypes.put(parts[0], parts[1]);
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                Log.e("DownloadHelpers", "get mime type from url error", e);
                mimeTypes = null;
                return "application/unknown";
            }
        }
        try {
            if (url.contains("://")) {
                // Full URLs are cut down to their lowercased path, so a query string does not hide
                // the extension. A malformed URL keeps its original text and is not lowercased.
                url = new URL(url).getPath().toLowerCase();
            } else {
                url = url.toLowerCase();
            }
        } catch (Exception e) {
        }
        // The first key, in HashMap iteration order, that the path ends with wins.
        for (String extension : mimeTypes.keySet()) {
            if (url.endsWith(extension)) {
                return mimeTypes.get(extension);
            }
        }
        return "application/unknown";
    }

    /**
     * Opens a finished download in a viewer chosen by MIME type: text in the app's browser
     * activity, video after a playback check, images through a gallery action, and anything else
     * through createOpenFileIntent. It returns false for images and for failed video setup, and
     * true otherwise, including after a caught failure that shows a no-application toast.
     */
    public static boolean openDownloadedFile(Context context, DownloadBean downloadBean) {
        try {
            File file = new File(new URI(downloadBean.getLocalUri()));
            Intent openIntent = createOpenFileIntent(context, downloadBean);
            // A null intent means a missing or unreadable file. It becomes an exception so the
            // catch below shows the toast.
            if (openIntent == null) {
                throw new IllegalArgumentException("load download file error");
            }
            String mimeType = downloadBean.getMimeType();
            if ("application/vnd.android".equals(mimeType)) {
                mimeType = "application/vnd.android.package-archive";
            }
            if (mimeType == null || !mimeType.contains("text/")) {
                if (mimeType == null || !mimeType.contains("video/")) {
                    if (mimeType != null && mimeType.contains("image")) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(downloadBean);
                        // The bean itself is sent as a one-element parcelable list under the info
                        // extra.
                        Intent galleryIntent = new Intent("phoenix.intent.action.gallery");
                        galleryIntent.putParcelableArrayListExtra("info", arrayList);
                        // Starting an activity from a context that is not an activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            galleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(galleryIntent);
                        return false;
                    }
                    context.startActivity(openIntent);
                    return true;
                }
                // videos are checked for playability before opening
                try {
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName(), file) : Uri.fromFile(file);
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // prepareAsync returns at once, so true is returned before preparation
                    // finishes. The two listeners receive the file and the open intent to act on
                    // the outcome.
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.setOnPreparedListener(new VideoIntentLauncher(file, context));
                    mediaPlayer.setOnErrorListener(new PlaybackErrorListener(context, openIntent));
                    mediaPlayer.prepareAsync();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            Intent browserIntent = new Intent("android.intent.action.VIEW");
            // Text files open in a fixed browser activity inside this app, which is given the raw
            // local URI.
            browserIntent.setComponent(new ComponentName(context.getPackageName(), "com.campus.activity.BrowserActivity"));
            browserIntent.setData(Uri.parse(downloadBean.getLocalUri()));
            if (!(context instanceof Activity)) {
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(browserIntent);
            // When called from an activity, that activity is finished after the browser starts.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.download_no_application_title), Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * Whether the new-download mark is up: set when a download starts, cleared when the download
     * list is opened.
     */
    public static boolean isNoticeShown() {
        return PreferenceHelper.getBoolean("key_download_notice");
    }

    /**
     * True only when isNetworkAvailable holds and the active network is not Wi-Fi.
     */
    public static boolean canDownloadNow() {
        return isNetworkAvailable() && !isWifiConnected();
    }

    /**
     * Tests whether the URL path ends with m3u8; a malformed URL gives false.
     */
    public static boolean isM3u8Url(String url) {
        try {
            boolean isM3u8 = new URL(url).getPath().endsWith("m3u8");
            DownloadLog.logWithTag("DownloadHelpers", "url is m3u8");
            return isM3u8;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkAvailable() {
        DownloadManager.getInstance();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) DownloadManager.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        // Network type 1 is ConnectivityManager.TYPE_WIFI. When the config is Wi-Fi only, a mobile
        // network does not count as available.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && (!DownloadManager.getInstance().config.isWifiOnly() || activeNetworkInfo.getType() == 1);
    }

    public static boolean isWifiConnected() {
        DownloadManager.getInstance();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) DownloadManager.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.getType() == 1;
    }
}
