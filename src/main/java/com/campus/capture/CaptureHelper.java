/*
 * Turns a crop request posted on the EventBus into a bitmap and opens CaptureEditActivity to edit
 * it. The constructor registers the helper with the bus, so unregister must be called when the
 * owning activity goes away. onEventMainThread chooses by mode: 0 crops a window grab to the
 * user's rectangle, 1 passes the whole window grab, and 2 renders the current tab's entire web
 * page. The bitmap is handed over through the static pendingBitmap rather than the Intent. touchX
 * and touchY are also static, and CaptureScrollView writes them.
 */
package com.campus.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.campus.activity.BrowserActivity;
import com.campus.base.R;
import com.campus.browser.tab.TabManager;
import com.campus.browser.webcore.MixedWebView;
import com.campus.browser.webcore.bridge.WebViewBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 截取画面 */
public class CaptureHelper {
    /**
     * Set just before CaptureEditActivity is started, so the bitmap travels outside the Intent
     * extras.
     */
    public static Bitmap pendingBitmap;
    // ScrollView touch x, y
    public static int    touchX;
    public static int    touchY;
    private BrowserActivity activity;

    public CaptureHelper(BrowserActivity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * Grabs the decor view's drawing cache and cuts away the status bar at the top and the bottom
     * bar's height at the bottom. For example, with a 1920 px display height, a 72 px status bar
     * and a 144 px bottom bar, the result starts at y 72 and is 1704 px tall.
     */
    private Bitmap captureScreen(int top, int left, int right) {
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉标题栏
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight - activity.getResources()
                .getDimensionPixelOffset(R.dimen.bottom_bar_height));
        // The cache is released, and its bitmap recycled, only after the cut has been taken from
        // it.
        cv.destroyDrawingCache();

        if (bmp != null && ! bmp.isRecycled()) {
            bmp.recycle();
        }

        return bitmap;
    }

    /**
     *
     * 整页截图
     * @param webView
     * @return Bitmap
     */
    private Bitmap capturePage(WebViewBridge webView) {
        // A null bridge yields null, and the caller then opens no editor.
        if (null == webView) {
            return null;
        }
        Picture snapShot = null;
        /* 取得整个页面的截图 */
        if (webView instanceof WebView) {
            snapShot = ((WebView) webView).capturePicture();
        } else {
            snapShot = ((com.tencent.smtt.sdk.WebView) webView).capturePicture();
        }

        if (null == snapShot) {
            return null;
        }

        int width = snapShot.getWidth();
        int height = snapShot.getHeight();
        // An empty page gives no bitmap.
        if (width <= 0 || height <= 0) {
            return null;
        }

        try {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080×20000 page needs about 86 MB. That is
            // why OutOfMemoryError is caught and reported with a toast.
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            snapShot.draw(canvas);
            return bm;
        } catch (OutOfMemoryError ex) {
            Toast.makeText(activity, R.string.capture_too_large_capture_pic, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks the capture as whole when the bitmap is at least as tall or as wide as the visible
     * frame. It also passes the frame's top as TopHeight and parks the bitmap in pendingBitmap
     * before starting the editor.
     */
    private void openEditor(Bitmap bmp, boolean isWhole) {
        if (activity == null || activity == null) {
            return;
        }
        // 去掉标题栏
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Intent intent = new Intent(activity, CaptureEditActivity.class);
        // With a frame bottom of 1920, a 1080×1704 crop is not marked whole, while a 1080×6000
        // full-page bitmap is.
        if (bmp.getHeight() >= rect.bottom || bmp.getWidth() >= rect.right) {
            //标记为全屏截图
            intent.putExtra("Whole", true);
        }
        intent.putExtra("TopHeight", rect.top);
        pendingBitmap = bmp;
        activity.startActivity(intent);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** 处理截图请求 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropResult crop) {
        Bitmap bmp = null;
        int captureMode = crop.getMode();
        Rect imageRect = crop.getImageRect();

        // Mode 0, region: the crop rectangle is applied in the coordinates of the grabbed bitmap,
        // and the grab is recycled once the crop is made.
        if (captureMode == 0) {// 区域截图
            try {
                bmp = captureScreen(imageRect.top, imageRect.left, imageRect.right);
                Rect rect = crop.getCropRect();
                Bitmap cropBmp = Bitmap.createBitmap(bmp, rect.left, rect.top, rect.width(), rect.height(), null, true);
                bmp.recycle();
                openEditor(cropBmp, true);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }

        } else if (captureMode == 1) {
            try {
                bmp = captureScreen(imageRect.top, imageRect.left, imageRect.right);
                openEditor(bmp, false);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }

        } else if (captureMode == 2) {
            MixedWebView webview = TabManager.getInstance(activity).getCurrentTab().getWebView();
            if (webview != null) {
                bmp = capturePage(webview.getIWebView());
                if (bmp != null) {
                    openEditor(bmp, true);
                }
            }
        }
    }
}
