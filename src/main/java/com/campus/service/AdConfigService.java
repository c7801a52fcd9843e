/*
 * Runs on the IntentService worker thread: reads the requested config version from the intent and
 * starts a background fetch of one fixed AdConfig record, handing the result to AdConfigCallback.
 */
package com.campus.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;

public class AdConfigService extends IntentService {

    public AdConfigService() {
        super("ad_config");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        int version = intent.getIntExtra("version", 0);
        AVQuery<AVObject> adConfig = new AVQuery<>("AdConfig");
        adConfig.getInBackground("5b34826a67f356005b7cace8", new AdConfigCallback(this, version));
    }
}
