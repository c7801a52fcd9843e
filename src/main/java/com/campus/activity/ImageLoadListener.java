/*
 * Glide listener that hides a page's loading bar once its network image is ready.
 */
package com.campus.activity;

import android.view.View;
import android.widget.ProgressBar;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final PicBrowserActivity.ImagePagerAdapter adapter;
    final ProgressBar progressBar;

    ImageLoadListener(PicBrowserActivity.ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }
    /**
     * Returning false leaves failure handling to Glide, and the progress bar stays visible after a
     * failed load.
     */
    @Override
    public boolean onException(Exception e, String model,
            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false still lets Glide put the drawable into the target; this listener only
        // hides the bar.
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
