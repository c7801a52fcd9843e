/*
 * Implements a capture callback that opens the screenshot activity when a capture is requested. It
 * first measures the visible frame of the activity's window and passes that rectangle along with
 * the current orientation. Cancelling does nothing.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Window;

import com.campus.capture.CapturePicActivity;
import com.campus.util.CaptureHelper;
import com.campus.util.ScreenUtils;

/** 以当前窗口可见区域启动截图页面 */
class CaptureActionListener implements CaptureHelper.CaptureCallback {

    final Activity activity;
    final MenuPopupDialog dialog;

    CaptureActionListener(MenuPopupDialog dialog,Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCapture() {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        // Fills rect with the visible display frame of the window, so the screenshot page receives
        // only that area.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        Intent intent = new Intent(activity, CapturePicActivity.class);
        // These flags bring an existing screenshot activity to the front instead of stacking a new
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Sends 1 for portrait and 0 otherwise.
        intent.putExtra("Orientation",ScreenUtils.isPortrait(activity) ? 1 : 0);
        intent.putExtra("rc", rect);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
