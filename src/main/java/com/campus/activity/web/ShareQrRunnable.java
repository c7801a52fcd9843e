package com.campus.activity.web;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.core.util.ResourceUtils;

import com.bumptech.glide.Glide;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.browser.tab.TabManager;
import com.campus.browser.tab.TabWindow;
import com.campus.widget.dialog.CustomDialog;

class ShareQrRunnable implements Runnable {
    final WebFragment fragment;
    ShareQrRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs after a delay, so the activity may already be gone. A current tab is assumed to
        // exist.
        if (fragment.isActivityAlive()) {
            TabWindow tab = TabManager.getInstance(fragment.getContext()).getCurrentTab();
            View view = ResourceUtils.inflate(R.layout.layout_share_dialog_content);
            ImageView imageView = view.findViewById(R.id.iv_qrcode);
            // the page url is a query parameter of the QR service and has to be encoded
            String url = String.format("http://qr.liantu.com/api.php?text=%s&w=400&h=400", new Object[]{Uri.encode(tab.getUrl())});
            Glide.with(BrowserApp.getAppContext()).load(url).into(imageView);
            CustomDialog.Builder customDialog = new CustomDialog.Builder(fragment.getActivity());
            // The dialog has no buttons and shows only the QR content without margin.
            customDialog.setButtonsVisibility(View.GONE);
            customDialog.setContentMargin(0);
            customDialog.setCustomView(view);
            customDialog.create().showDialog();
        }
    }

}
