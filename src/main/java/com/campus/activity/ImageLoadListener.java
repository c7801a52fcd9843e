package com.campus.activity;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides a web image page's loading bar once its image is ready.
 */
class ImageLoadListener implements com.bumptech.glide.f.f<String, com.bumptech.glide.load.c.b.b_2> {
    final PicBrowserActivity.ImagePagerAdapter adapter;
    final ProgressBar progressBar;

    ImageLoadListener(PicBrowserActivity.ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }
    /**
     * On failure the loading bar stays visible; both callbacks return false.
     */
    @Override
    public boolean a(Exception e, String model,
            com.bumptech.glide.f.b.j<com.bumptech.glide.load.c.b.b_2> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(com.bumptech.glide.load.c.b.b_2 resource, String model,
            com.bumptech.glide.f.b.j<com.bumptech.glide.load.c.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
