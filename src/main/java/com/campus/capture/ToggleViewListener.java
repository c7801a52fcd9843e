/*
 * On click it first calls the activity's hideAllPalettes, then shows its own view if that view is
 * gone and hides it otherwise. The visibility check reads the state left after hideAllPalettes has
 * run.
 */
package com.campus.capture;

import android.view.View;

class ToggleViewListener implements View.OnClickListener {
    final CaptureEditActivity activity;
    final View view;

    ToggleViewListener(CaptureEditActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.hideAllPalettes();
        // Toggle
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
