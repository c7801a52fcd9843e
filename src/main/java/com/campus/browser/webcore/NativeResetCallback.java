/*
 * Native ValueCallback that, on a result of "true" in any case, asks the page to restore its
 * default background through window.wkchangeBackground.resetDefault().
 */
package com.campus.browser.webcore;

import android.text.TextUtils;
import android.webkit.ValueCallback;

class NativeResetCallback implements ValueCallback<String> {

    final BgColorInjector task;

    NativeResetCallback(BgColorInjector task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase("true")) {
                // The script checks that the hook exists first, so pages without
                // window.wkchangeBackground are left unchanged.
                String script = "var funChangecolor = window.wkchangeBackground;if(funChangecolor != undefined && funChangecolor != null){funChangecolor.resetDefault();}";
                task.webView.loadUrlWithExtras(script, null);
            }
        }
    }
}
