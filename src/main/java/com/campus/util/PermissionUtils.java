package com.campus.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.core.permission.PermissionManager;

/**
 * Asks for runtime permissions and answers on a callback: granted at once when all are held,
 * otherwise after the system dialog (through a headless fragment of the activity).
 */
public class PermissionUtils {
    /** Asked for when the browser starts: the storage the downloads and pictures go to. */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String FRAGMENT_TAG = "permission_request";
    private static final int REQUEST_CODE = 0x5151;

    /**
     * The answer. onGranted and onDenied are called; each passes on to the other names the
     * callers implement (onPermissionGranted, onScanRequested / onPermissionDenied, onScanCancelled).
     */
    public interface CaptureCallback {
        default void onGranted() {
            onPermissionGranted();
        }

        default void onPermissionGranted() {
            onScanRequested();
        }

        default void onScanRequested() {
        }

        default void onDenied() {
            onPermissionDenied();
        }

        default void onPermissionDenied() {
            onScanCancelled();
        }

        default void onScanCancelled() {
        }
    }

    /** Asks for those of the permissions that are not held yet; the callback may be null. */
    public static void checkPermissions(Activity activity, String[] permissions, CaptureCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public static void requestPermission(Activity activity, String[] permissions, CaptureCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, CaptureCallback callback) {
        if (activity == null) {
            return;
        }
        if (PermissionManager.getInstance().hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (!manager.isStateSaved()) {
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = permissions;
                fragment.callback = callback;
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        // the result of this request cannot reach the callback: answer it now as not granted
        if (callback != null) {
            callback.onDenied();
        }
    }

    /** Headless fragment that asks and hands the result to the callback, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        CaptureCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without its request: nothing to answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<String>();
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            if (callback != null) {
                if (results.length > 0 && denied.isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
