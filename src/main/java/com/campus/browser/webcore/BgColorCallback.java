/*
 * Runs a background-color script in the owning task's web view, but only when the evaluated script
 * result is the string true, ignoring case; null, empty or any other result does nothing.
 */
package com.campus.browser.webcore;

import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;

class BgColorCallback implements ValueCallback<String> {
    final SdkBgColorTask owner;
    BgColorCallback(SdkBgColorTask owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String value) {
        if(!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase("true")) {
                SdkBgColorTask task = owner;
                task.webView.loadUrlWithExtras(String.format("var funChangecolor = window.wkchangeBackground;if(funChangecolor != undefined && funChangecolor != null){funChangecolor.changeBgColor(\"%s\");}", task.bgColor), null);
            }
        }
    }
}
