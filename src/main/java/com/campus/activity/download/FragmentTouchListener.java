/*
 * Records each touch position on the download list into the fragment's touchX and touchY, adding
 * touchOffsetY to y. Returning false lets the list go on handling the touch as usual.
 */
package com.campus.activity.download;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {

    final DownloadListFragment fragment;

    FragmentTouchListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.touchX = (int) event.getX();
        fragment.touchY = (int) event.getY() + fragment.touchOffsetY;
        return false;
    }

}
