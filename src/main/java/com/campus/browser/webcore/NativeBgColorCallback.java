/*
 * Native ValueCallback for BgColorTask: only a result equal to "true", in any case, makes it
 * inject a call to window.wkchangeBackground.changeBgColor with the task's colour.
 */
package com.campus.browser.webcore;

import android.text.TextUtils;
import android.webkit.ValueCallback;

class NativeBgColorCallback implements ValueCallback<String> {

    final BgColorTask task;

    NativeBgColorCallback(BgColorTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase("true")) {
                String formatter = "var funChangecolor = window.wkchangeBackground;if(funChangecolor != undefined && funChangecolor != null){funChangecolor.changeBgColor(\"%s\");}";
                // bgColor is placed between the quotes as is, e.g. red gives changeBgColor("red").
                String script = String.format(formatter, task.bgColor);
                task.webView.loadUrlWithExtras(script, null);
            }
        }
    }
}
