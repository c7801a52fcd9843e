/*
 * Records each touch on the download file list as the popup position used by
 * ListFileItemLongClickListener. It returns false, so scrolling, clicks and long presses still
 * receive the event.
 */
package com.campus.activity.download;

import android.view.MotionEvent;
import android.view.View;

/**
 * 列表文件触摸监听器类，处理下载文件列表的触摸事件
 *
 * <p>该类实现了 {@link View.OnTouchListener} 接口，负责处理下载文件列表的触摸事件。
 * 当用户在列表区域触摸时，会记录触摸点的位置信息（纵坐标加上标题栏高度），
 * 供长按弹出菜单定位使用。触摸事件本身不被消费。
 */
class ListFileTouchListener implements View.OnTouchListener {
    final DownloadListFileActivity activity;

    ListFileTouchListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.unusedIndex = (int) event.getX();
        // The title bar height is added to y. Example: a touch at y 120 with a 56-pixel title bar
        // stores 176.
        activity.unusedCount = (int) event.getY() + activity.titleBarHeight;
        return false;
    }
}
