/*
 * Copies the clicked view's Integer tag into the activity's paletteSizeIndex, calls applyShape,
 * then hides palettelayout; a missing or non-Integer tag makes the cast throw.
 */
package com.campus.capture;

import android.view.View;

class PenColorListener implements View.OnClickListener {
    final CaptureEditActivity activity;

    PenColorListener(CaptureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        activity.paletteSizeIndex = index;
        activity.applyShape();
        activity.palettelayout.setVisibility(View.GONE);
    }
}
