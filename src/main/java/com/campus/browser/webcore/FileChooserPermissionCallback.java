/*
 * Handles the outcome of the camera and storage permission request made for a web page file
 * chooser. On grant, it first resolves any earlier pending chooser callback with null. It then
 * stores the new callback in FileChooserUtils and builds capture intents that match the accept
 * type. It wraps those, together with a get-content intent, in a chooser started with request code
 * 1, and FileChooserUtils.onFileChooserResult later delivers the picked files. On denial, the
 * page's callback receives null at once.
 */
package com.campus.browser.webcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import com.campus.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

final class FileChooserPermissionCallback implements PermissionUtils.CaptureCallback {
    /**
     * Either a platform ValueCallback or a com.tencent.smtt.sdk ValueCallback; it is held as
     * Object so one class serves both web view kinds.
     */
    final Object callback;
    final String acceptType;
    final Activity activity;
    final Object fileChooserParams;

    FileChooserPermissionCallback(Object callback, String acceptType, Activity activity, Object fileChooserParams) {
        this.callback = callback;
        this.acceptType = acceptType;
        this.activity = activity;
        this.fileChooserParams = fileChooserParams;
    }

    @Override
    public void onPermissionGranted() {
        // This must run before createImageCaptureIntent: it clears cameraImageUri, so running it
        // after would wipe the URI just prepared for the camera.
        FileChooserUtils.sendFileChooserResult(null);
        FileChooserUtils.filePathCallback = callback;
        String accept = acceptType;
        List<Intent> list = new ArrayList<>();
        if (TextUtils.isEmpty(accept.trim())) {
            accept = "*/*";
        }
        if (accept.equals("*/*") || accept.contains("image")) {
            Intent imageIntent = FileChooserUtils.createImageCaptureIntent();
            list.add(imageIntent);
        }
        if (accept.equals("*/*") || accept.contains("video")) {
            Intent imageIntent = FileChooserUtils.createVideoCaptureIntent();
            list.add(imageIntent);
        }
        // Sound recording is offered for video types too, so video/mp4 yields both a video capture
        // intent and a sound record intent.
        if (accept.equals("*/*") || accept.contains("audio") || accept.contains("video")) {
            Intent soundIntent = FileChooserUtils.createSoundRecordIntent();
            list.add(soundIntent);
        }
        Intent captureIntent = FileChooserUtils.createChooserIntent(activity, list.toArray(new Intent[list.size()]));
        boolean isMultipe = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (fileChooserParams instanceof WebChromeClient.FileChooserParams) {
                isMultipe = ((WebChromeClient.FileChooserParams) fileChooserParams).getMode()
                        == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
            } else {
                // Params that are not the platform type are cast to the SDK type, whose mode value
                // 1 is treated as multiple selection.
                isMultipe = ((com.tencent.smtt.sdk.WebChromeClient.FileChooserParams) fileChooserParams).getMode()
                        == 1;
            }
        }
        if (accept == null) {
            accept = "*/*";
        }
        Intent contentIntent = FileChooserUtils.createGetContentIntent(accept, isMultipe);
        // The get-content intent becomes the chooser's main target, with the capture intents
        // listed as extra initial choices.
        captureIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        activity.startActivityForResult(captureIntent, 1);
    }

    @Override
    public void onPermissionDenied() {
        // No intent is started on denial; the page receives null as its selection.
        if (callback instanceof android.webkit.ValueCallback<?>) {
            ((android.webkit.ValueCallback<?>) callback).onReceiveValue(null);
        } else if (callback instanceof com.tencent.smtt.sdk.ValueCallback<?>) {
            ((com.tencent.smtt.sdk.ValueCallback<?>) callback).onReceiveValue(null);
        }
    }
}
