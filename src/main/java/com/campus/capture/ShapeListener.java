/*
 * Copies the clicked view's Integer tag into the activity's colorIndex, calls applyColor, then
 * hides palettelayout2; the tag must be an Integer.
 */
package com.campus.capture;

import android.view.View;

class ShapeListener implements View.OnClickListener {
    final CaptureEditActivity activity;

    ShapeListener(CaptureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int colorResId = (Integer) v.getTag();
        activity.colorIndex = colorResId;
        activity.applyColor();
        activity.palettelayout2.setVisibility(View.GONE);
    }
}
