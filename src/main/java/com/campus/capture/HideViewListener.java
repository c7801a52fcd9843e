/*
 * Hides the view given at construction, whichever view was actually clicked.
 */
package com.campus.capture;

import android.view.View;

class HideViewListener implements View.OnClickListener {
    final CaptureEditActivity activity;
    final View view;

    HideViewListener(CaptureEditActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
