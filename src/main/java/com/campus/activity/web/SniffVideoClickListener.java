/*
 * Click handler for the video-sniff pop. It first logs an analytics event carrying the host of the
 * current tab's URL, then either shows a toast when nothing was sniffed or hands the tab's sniffer
 * list to the download helper. The fragment's tab and webView fields supply the data.
 */
package com.campus.activity.web;

import app.analytics.AnalyticsManager;

import com.campus.base.R;
import com.campus.util.DownloadHelper;
import com.campus.widget.FloatPopView;
import com.campus.widget.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;

class SniffVideoClickListener implements FloatPopView.OnPopClickListener {
    final WebFragment fragment;
    SniffVideoClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPopClick() {
        try {
            // A URL that cannot be parsed only skips the analytics call; the download branch below
            // still runs.
            AnalyticsManager.logEventWithValue("sniff_video_click", "sniff_video_host", new URL(fragment.tab.getUrl()).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // A null list and an empty list are handled the same way, with the "nothing sniffed"
        // toast.
        if (fragment.tab.getSnifferList() == null || fragment.tab.getSnifferList().size() <= 0) {
            ToastUtil.showToast(R.string.msg_sniff_resource_none);
        } else {
            DownloadHelper.startSnifferDownload(fragment.getActivity(), fragment.webView, fragment.tab.getSnifferList());
        }
    }

}
