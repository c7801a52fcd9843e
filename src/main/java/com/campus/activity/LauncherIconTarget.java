package com.campus.activity;

import app.common.config.AppSettings;

/**
 * Stores the launcher URL only after its image has loaded. A failed load keeps the old URL, so the
 * next config fetch sees a difference and tries again.
 */
class LauncherIconTarget extends com.bumptech.glide.f.b.g<com.bumptech.glide.load.c.b.b_2> {
    final AppConfigCallback owner;

    final String launcherUrl;

    LauncherIconTarget(AppConfigCallback owner, String launcherUrl) {
        this.owner = owner;
        this.launcherUrl = launcherUrl;
    }

    @Override
    public void a(com.bumptech.glide.load.c.b.b_2 result,
            com.bumptech.glide.f.a.c_2<? super com.bumptech.glide.load.c.b.b_2> glideAnimation) {
        AppSettings.setLauncherUrl(launcherUrl);
    }
}
