/*
 * X5 counterpart of NativeBgColorCallback, typed on the X5 SDK ValueCallback: a result of "true",
 * in any case, injects a changeBgColor call on window.wkchangeBackground with the task's colour.
 */
package com.campus.browser.webcore;

import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;

class X5BgColorCallback implements ValueCallback<String> {

    final BgColorTask task;

    X5BgColorCallback(BgColorTask task) {
        this.task = task;
    }
    @Override
    public void onReceiveValue(String value) {
        // TextUtils.isEmpty also covers a null result.
        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase("true")) {
                String formatter = "var funChangecolor = window.wkchangeBackground;if(funChangecolor != undefined && funChangecolor != null){funChangecolor.changeBgColor(\"%s\");}";
                String script = String.format(formatter, task.bgColor);
                task.webView.loadUrlWithExtras(script, null);
            }
        }
    }
}
