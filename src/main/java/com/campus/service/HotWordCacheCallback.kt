/*
 * Saves a successful, non-empty hot-word response to the local cache, then starts
 * QuickSearchService so its notification is rebuilt. Failed or empty responses change nothing.
 */
package com.campus.service

import android.content.Intent
import android.text.TextUtils
import app.net.http.HttpRequest.DataCallback
import com.campus.base.BrowserApp
import com.campus.util.LocalCacheManager

class HotWordCacheCallback(val assistService: AssistService) : DataCallback() {

    override fun onResponse(isSuccess: Boolean, data: String) {
        if (isSuccess && !TextUtils.isEmpty(data)) {
            //cache
            LocalCacheManager.put("key_search_hot_word_cache", data)
            QuickSearchService.startService(BrowserApp.getAppContext(), Intent(assistService, QuickSearchService::class.java))
        }
    }
}
