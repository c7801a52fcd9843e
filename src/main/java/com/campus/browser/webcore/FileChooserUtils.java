/*
 * Builds the intents behind a web page file upload and routes the user's pick back to the page.
 * Two static fields carry state across the activity round trip: filePathCallback holds the page's
 * pending callback, and cameraImageUri holds the file the camera is asked to write.
 * openFileChooser requests permissions, and the permission callback fills these fields and starts
 * the chooser. The activity result then goes to onFileChooserResult, which shrinks a captured
 * photo or collects picked URIs and hands them to sendFileChooserResult. Every delivery clears
 * both fields, so a callback is dropped once it has received a value.
 */
package com.campus.browser.webcore;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;

import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.util.ImageFileUtils;
import com.campus.util.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;

import app.core.util.DensityUtils;
import app.core.util.Logger;

public class FileChooserUtils {

    /**
     * Set by createImageCaptureIntent and read in onFileChooserResult; it is null when no camera
     * capture is pending.
     */
    private static Uri cameraImageUri;
    /**
     * The pending platform or SDK ValueCallback. It is package-visible so
     * FileChooserPermissionCallback can set it.
     */
    static Object filePathCallback;

    public static Intent createVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    public static Intent createChooserIntent(Activity activity, Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        // The title comes from the activity's resources, so a non-null activity is required.
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.web_choose_upload));
        return chooser;
    }

    public static Intent createGetContentIntent(String acceptType, boolean isMultiple) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple);
        i.setType(acceptType);
        return i;
    }

    public static void onFileChooserResult(Activity activity, int resultCode, Intent intent) {
        // With no pending callback the result is ignored, and cameraImageUri is left as it was.
        if (filePathCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A null intent combined with a pending camera URI is taken as a camera capture
                // written to the EXTRA_OUTPUT file.
                if (intent == null && cameraImageUri != null) {
                    try {
                        File file;
                        // A file: URI maps straight to its path; any other URI has its path
                        // resolved under the external storage directory.
                        if ("file".equals(cameraImageUri.getScheme())) {
                            file = new File(cameraImageUri.getPath());
                        } else {
                            file = new File(Environment.getExternalStorageDirectory(), cameraImageUri.getPath());
                        }
                        // The photo is decoded using the screen width and height and written back
                        // over the same file as JPEG at quality 70. A failure here is only logged,
                        // and the URI is still sent.
                        Bitmap bitmap = ImageFileUtils.decodeSampledBitmap(file, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                    try {
                        // Opening the URI for reading checks that it can still be read; if that
                        // fails, the page gets null and the method returns.
                        ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(cameraImageUri, "r");
                        if (pfd != null) {
                            pfd.close();
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                        sendFileChooserResult(null);
                        return;
                    }

                    try {
                        // A lone Uri is tried first. If the callback throws, the photo is resent
                        // as a one-element array; this works because sendFileChooserResult clears
                        // the callback only after onReceiveValue returns.
                        sendFileChooserResult(cameraImageUri);
                    } catch (Exception e) {
                        // Fall back to delivering the photo as an array of Uris
                        sendFileChooserResult(new Uri[]{cameraImageUri});
                    }
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    Uri[] results = null;
                    // ClipData holds every item of a multiple selection and takes priority over
                    // the data string; for example, two picked files give a two-element array.
                    // With neither, results stays null and null is delivered.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    } else if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                    sendFileChooserResult(results);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                sendFileChooserResult(null);
            }
        } else {
            sendFileChooserResult(null);
        }
        // Reset on every path that reaches here, so no callback or URI carries over into the next
        // chooser.
        filePathCallback = null;
        cameraImageUri = null;
    }

    public static void openFileChooser(Activity activity, Object uploadFile, String acceptType, Object fileChooserParams) {
        // Only requests the permissions here; FileChooserPermissionCallback opens the chooser once
        // the request is granted.
        PermissionUtils.requestPermissions(activity, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new FileChooserPermissionCallback(uploadFile, acceptType, activity, fileChooserParams));
    }

    public static Intent createImageCaptureIntent() {
        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to a browser-photos folder under the public Downloads directory, each named by
        // System.currentTimeMillis() plus .jpg.
        File photoDirectory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "browser-photos");
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }
        File photoFile = new File(photoDirectory, System.currentTimeMillis() + ".jpg");
        // From Android N onward a FileProvider content URI is used, with the package name as the
        // authority; older versions pass a file: URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(BrowserApp.getAppContext(),
                    BrowserApp.getAppContext().getPackageName(), photoFile);
        } else {
            cameraImageUri = Uri.fromFile(photoFile);
        }
        captureImage.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Grants the receiving camera app read and write access to the output URI.
        captureImage.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return captureImage;
    }

    /**
     * Delivers null, a Uri or a Uri array to whichever callback type is pending, then clears both
     * fields. With no pending callback it does nothing.
     */
    public static void sendFileChooserResult(Object results) {
        if (filePathCallback != null) {
            if (filePathCallback instanceof ValueCallback) {
                ((ValueCallback) filePathCallback).onReceiveValue(results);
            } else if (filePathCallback instanceof com.tencent.smtt.sdk.ValueCallback) {
                ((com.tencent.smtt.sdk.ValueCallback) filePathCallback).onReceiveValue(results);
            }
            filePathCallback = null;
            cameraImageUri = null;
        }
    }

    public static Intent createSoundRecordIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }
}
