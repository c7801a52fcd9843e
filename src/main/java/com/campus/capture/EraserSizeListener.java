/*
 * Reads the clicked view's Integer tag as the eraser size index, applies it through the activity,
 * then hides the eraser size picker; a view without an Integer tag makes the cast throw.
 */
package com.campus.capture;

import android.view.View;

class EraserSizeListener implements View.OnClickListener {
    final CaptureEditActivity activity;

    EraserSizeListener(CaptureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int eraserSizeResId = (Integer) v.getTag();
        activity.eraserSizeIndex = eraserSizeResId;
        activity.applyEraserSize();
        activity.mEraserLayout.setVisibility(View.GONE);
    }
}
