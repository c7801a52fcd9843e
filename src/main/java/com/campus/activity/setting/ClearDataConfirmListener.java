/*
 * Confirm handler for the clear-data screen. It walks the adapter's checkbox items by fixed index
 * and runs a WebCacheCleaner call for each checked one. It then shows a success toast.
 */
package com.campus.activity.setting;

import java.util.ArrayList;

import com.campus.base.R;
import com.campus.bean.StringFlagItem;
import com.campus.browser.webcore.MixedWebView;
import com.campus.browser.webcore.WebCacheCleaner;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;

final class ClearDataConfirmListener implements CustomDialog.ButtonClickListener {
    final ClearDataActivity activity;

    ClearDataConfirmListener(ClearDataActivity clearDataActivity) {
        this.activity = clearDataActivity;
    }

    @Override
    public final void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
        // A temporary MixedWebView gives the WebView-based cleaner calls something to act on. It
        // is destroyed after all selected clears have run.
        MixedWebView mixedWebView = new MixedWebView(this.activity);
        // Indices 0 through 5 are read directly, so the adapter list must hold at least six items
        // or get throws IndexOutOfBoundsException.
        ArrayList<StringFlagItem> items = this.activity.clearDataAdapter.getClearDataInfos();
        if (items.get(0).checked) {
            WebCacheCleaner.clearSecondaryData();
        }
        if (items.get(1).checked) {
            WebCacheCleaner.clearDefaultData();
        }
        if (items.get(2).checked) {
            WebCacheCleaner.clearJsInterfaces(mixedWebView);
        }
        if (items.get(3).checked) {
            WebCacheCleaner.clearWebViewData(mixedWebView);
        }
        if (items.get(4).checked) {
            WebCacheCleaner.clearWebViewData(mixedWebView);
        }
        if (items.get(5).checked) {
            WebCacheCleaner.clearGeolocationPermissions(mixedWebView);
        }
        mixedWebView.destroyWebView();
        // The toast is skipped if the activity is already finishing.
        if (!this.activity.isFinishing()) {
            ToastUtil.showToast(R.string.setting_clear_data_suc);
        }
    }
}
