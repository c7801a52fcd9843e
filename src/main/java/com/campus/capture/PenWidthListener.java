/*
 * Stores the clicked view's Integer tag as the activity's shapeIndex, calls applyShape, then hides
 * palettelayout; the tag must be an Integer.
 */
package com.campus.capture;

import android.view.View;

class PenWidthListener implements View.OnClickListener {
    final CaptureEditActivity activity;

    PenWidthListener(CaptureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int shapeResId = (Integer) v.getTag();
        activity.shapeIndex = shapeResId;
        activity.applyShape();
        activity.palettelayout.setVisibility(View.GONE);
    }
}
