package com.campus.util;

/** The answer of the storage permission asked for before a page capture. */
public class CaptureHelper {

    /** onCapture when the permission is granted, onCancel when it is denied. */
    public interface CaptureCallback extends PermissionUtils.CaptureCallback {
        void onCapture();

        void onCancel();

        @Override
        default void onGranted() {
            onCapture();
        }

        @Override
        default void onDenied() {
            onCancel();
        }
    }
}
