/*
 * Saves an in-memory byte array to the pictures directory under a file name worked out from a URL.
 * doInBackground picks the name, probing the server only when the URL alone gives an unknown MIME
 * type. onPostExecute writes the bytes and shows a success or error toast.
 */
package com.campus.service;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.campus.base.R;
import com.campus.util.ImageFileUtils;
import com.campus.widget.ToastUtil;
import com.transsion.downloader.DownloadHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

public class SaveFileTask extends AsyncTask<String, Void, String> {

    public byte[] data;

    public SaveFileTask(byte[] data) {
        this.data = data;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public final static String TAG = "h";

    /**
     * Returns a resolved file name rather than a type. The content type comes from a data URL's
     * prefix or from the headers of a GET response, and it goes to resolveFileName together with
     * any Content-Disposition.
     */
    public static String getContentType(String url) {
        boolean isDataUrl = url.startsWith("data");
        String urlContentType = null;
        String contentDisposition = null;
        if (isDataUrl) {
            // For a data URL such as data:image/png;base64,... the text between the first colon
            // and the first semicolon gives image/png.
            String mimeType = url.substring(url.indexOf(":") + 1, url.indexOf(";"));
            if (mimeType == null) {
                Log.i(TAG, "unknown data type");
                return null;
            }
            urlContentType = mimeType.trim();

        } else {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("User-Agent", DownloadHelpers.getUserAgent());
                conn.connect();
                // A non-200 response or a connection error leaves both the type and the
                // disposition null; the connection is disconnected in every case.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    urlContentType = conn.getHeaderField("Content-Type");
                    if (urlContentType != null) {
                        // Parameters are dropped, so text/html; charset=utf-8 becomes text/html.
                        int semicolonIndex = urlContentType.indexOf(';');
                        if (semicolonIndex != -1) {
                            urlContentType = urlContentType.substring(0, semicolonIndex);
                        }
                    }
                    String newContentDisposition = conn.getHeaderField("Content-Disposition");
                    if (newContentDisposition != null) {
                        contentDisposition = newContentDisposition;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "add request error", e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // These generic types say nothing about the file, so the type guessed from the URL is used
        // instead.
        boolean needFallback =
            ( "text/plain".equalsIgnoreCase(urlContentType)
                    || "application/octet-stream".equalsIgnoreCase(urlContentType)
                    || "application/x-download".equalsIgnoreCase(urlContentType));
        String mimeTypeFallback;
        mimeTypeFallback = needFallback ? DownloadHelpers.getMimeType(url) : urlContentType;

        String filename = DownloadHelpers.resolveFileName(url, contentDisposition, mimeTypeFallback);
        return filename;
    }

    @Override
    protected String doInBackground(String... params) {
        try{
            String downloadUrl = params[0];
            String mimeType = DownloadHelpers.getMimeType(downloadUrl);
            // Only an unknown type from the URL triggers the network probe. Any exception yields
            // null, which onPostExecute reports as a save error.
            if ("application/unknown".equals(mimeType)) {
                return getContentType(params[0]);
            } else {
                return DownloadHelpers.resolveFileName(downloadUrl, null, mimeType);
            }
        }catch (Exception ex){
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        int resId ;
        // An empty name or missing data both end in the error toast without writing anything.
        if(TextUtils.isEmpty(s) || data == null){
            resId = R.string.msg_save_error;
        }else {
            ImageFileUtils.saveToPicturesDir(s,data);
            resId = R.string.msg_save_success;

        }
        ToastUtil.showToast(resId);
    }


}
