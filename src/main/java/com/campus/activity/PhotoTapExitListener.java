/*
 * Tapping a photo closes the picture browser through the pager adapter's activity and replaces the
 * default transition with the platform fade-in and fade-out animations.
 */
package com.campus.activity;

import android.view.View;

import com.campus.widget.photoview.PhotoViewAttacher;

class PhotoTapExitListener implements PhotoViewAttacher.OnViewTapListener {
    final PicBrowserActivity.ImagePagerAdapter adapter;

    PhotoTapExitListener(PicBrowserActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
        // overridePendingTransition follows finish so that it applies to the closing transition.
        adapter.activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
