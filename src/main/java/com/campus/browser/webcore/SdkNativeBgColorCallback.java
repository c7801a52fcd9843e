/*
 * Native ValueCallback for SdkBgColorTask: a result equal to "true", in any case, leads to a call
 * of window.wkchangeBackground.changeBgColor with the task's colour; other results are ignored.
 */
package com.campus.browser.webcore;

import android.text.TextUtils;
import android.webkit.ValueCallback;

class SdkNativeBgColorCallback implements ValueCallback<String> {

    final SdkBgColorTask task;

    SdkNativeBgColorCallback(SdkBgColorTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase("true")) {
                String formatter = "var funChangecolor = window.wkchangeBackground;if(funChangecolor != undefined && funChangecolor != null){funChangecolor.changeBgColor(\"%s\");}";
                // %s is filled with bgColor as is, e.g. #000000 gives changeBgColor("#000000").
                String script = String.format(formatter, task.bgColor);
                task.webView.loadUrlWithExtras(script, null);
            }
        }
    }
}
