/*
 * Applies a fetched AVObject of remote settings. It records the fetch time, refreshes the launcher
 * image URL through Glide, stores the praise flag and version name, and starts AdConfigService
 * when the remote ad config version is newer than the stored one.
 */
package com.campus.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.service.AdConfigService;
import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;

class AppConfigCallback extends GetCallback<AVObject> {
    final BrowserActivity activity;

    AppConfigCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVObject avObject, AVException avException) {
        // Written before the error check, so it is updated even when the fetch failed.
        PreferenceHelper.put("key_start_time", System.currentTimeMillis());
        if (avException == null) {
            try {
                final String launcherUrl = avObject.getString("launcher");
                // The URL is saved only by LauncherIconTarget after Glide loads it, so a URL that
                // fails to load is tried again on the next fetch.
                if (!AppSettings.getLauncherUrl().equals(launcherUrl)) {
                    com.bumptech.glide.Glide.with(activity).load(launcherUrl).
                            into(new LauncherIconTarget(this, launcherUrl));
                }

                JSONObject control = JSON.parseObject(avObject.getString("control"));
                PreferenceHelper.put("key_praise_status", control.getBoolean("praise").booleanValue());
                final int adConfigVersion = control.getInteger("ad_config_version");
                final int localVersion = PreferenceHelper.get("key_ad_config_version", 0);
                // E.g. stored 3 and remote 4 starts the service with version 4; with nothing
                // stored, the default 0 lets any positive remote version start it.
                if (localVersion < adConfigVersion) {
                    Intent intent = new Intent(activity, AdConfigService.class);
                    intent.putExtra("version", adConfigVersion);
                    activity.startService(intent);
                }
                AppSettings.setVersionName(avObject.getString("version"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
