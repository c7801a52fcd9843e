/*
 * Glide target that AppConfigCallback uses only to learn that a launcher image loaded; on success
 * it stores the URL in AppSettings and ignores the drawable.
 */
package com.campus.activity;

import app.common.settings.AppSettings;

class LauncherIconTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final AppConfigCallback owner;

    final String launcherUrl;

    LauncherIconTarget(AppConfigCallback owner, String launcherUrl) {
        this.owner = owner;
        this.launcherUrl = launcherUrl;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable result,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        // onLoadFailed is not overridden, so a failed load leaves the stored URL unchanged.
        AppSettings.setLauncherUrl(launcherUrl);
    }
}
