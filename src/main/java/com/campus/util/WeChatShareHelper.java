/*
 * Builds ACTION_SEND intents aimed at one of two share screens in a fixed app package, one for
 * chats and one for the timeline, and starts them from the held activity. base picks the
 * component, each share method adds the type and payload, and start checks that the package is
 * installed. When the package is missing, or the launch throws, start shows a toast instead. Each
 * getInstance call returns a new helper bound to the given activity.
 */
package com.campus.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.campus.base.R;
import com.campus.widget.ToastUtil;

import java.io.File;

/** Shares pictures and links to WeChat (chats or Moments) through its share screens. */
public class WeChatShareHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String SHARE_TO_CHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String SHARE_TO_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private final Activity activity;

    private WeChatShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static WeChatShareHelper getInstance(Activity activity) {
        return new WeChatShareHelper(activity);
    }

    /** Shares the picture file to a chat, or to Moments when timeline is set. */
    public void shareImage(String imagePath, boolean timeline) {
        Intent intent = base(timeline);
        intent.setType("image/*");
        // The picture is sent as the URI that FileUtils.getFileUri gives for the file, and the
        // read-grant flag lets the receiving app open it.
        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(activity, new File(imagePath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    /** Shares the page's title and address. */
    public void shareWebPage(String title, String url, boolean timeline) {
        Intent intent = base(timeline);
        intent.setType("text/plain");
        // With a null title only the address is sent; otherwise the title, a space and the
        // address, so title "News" and address U give "News U".
        intent.putExtra(Intent.EXTRA_TEXT, title == null ? url : title + " " + url);
        intent.putExtra("Kdescription", title);
        start(intent);
    }

    private Intent base(boolean timeline) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, timeline ? SHARE_TO_TIMELINE : SHARE_TO_CHAT));
        return intent;
    }

    private void start(Intent intent) {
        if (!DeviceUtils.isAppInstalled(WECHAT_PACKAGE)) {
            ToastUtil.showToast(R.string.msg_wechat_not_installed);
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(R.string.msg_wechat_not_installed);
        }
    }
}
